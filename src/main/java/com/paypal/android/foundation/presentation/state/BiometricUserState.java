package com.paypal.android.foundation.presentation.state;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.config.BiometricCoreConfig;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.preferences.BasePreferences;
import com.paypal.android.foundation.core.security.BaseSecureKeyWrapper;
import com.paypal.android.foundation.presentation.config.PresentationConfig;

import javax.crypto.Cipher;

/**
 * Biometric enrollment state kept in the preference file named by PREF_NAME. Each value has its
 * own key, and every getter falls back to a fixed default when its key is absent. Changing a key
 * string orphans values already stored under the old one.
 */
public class BiometricUserState extends BasePreferences {

    private static final DebugLogger logger = DebugLogger.getLogger(BiometricUserState.class);

    private static final String PREF_NAME                                 = "FoundationPresentation.BiometricUserState";
    private static final String FINGERPRINT_REGISTRATION_PROMPT_SKIPPED_COUNTER = "FINGERPRINT_REGISTRATION_PROMPT_SKIPPED_COUNTER";
    private static final String FINGERPRINT_REGISTRATION_STATUS           = "FINGERPRINT_REGISTRATION_STATUS";
    private static final String NATIVE_BIOMETRIC_REGISTRATION_STATUS      = "NATIVE_BIOMETRIC_REGISTRATION_STATUS";
    private static final String NATIVE_BIOMETRIC_NEED_RE_ENROLLMENT_KEY   = "NATIVE_BIOMETRIC_NEED_REENROLLMENT";
    private static final String FINGERPRINT_REGISTRATION_AAID             = "FINGERPRINT_REGISTRATION_AAID";
    private static final String FINGERPRINT_REGISTRATION_KEYID            = "FINGERPRINT_REGISTRATION_KEYID";
    private static final String ENCRYPTED_BIOMETRIC_USER_BIND_TOKEN_KEY   = "keyUserBindTokenEncrypted";

    /**
     * Constructor.
     */
    protected BiometricUserState() {
        // Takes FoundationCore's application context at construction time.
        super(FoundationCore.appContext(), PREF_NAME);
    }

    //region Fingerprint Registration

    /**
     * Persists the fingerprint registration status together with the registration AAID and key id.
     * @param aaId registration AAID
     * @param keyId registration key id
     */
    public void persistAll(String aaId, String keyId) {
        // Both ids are validated before any of the three writes below.
        CommonContracts.requireNonEmptyString(aaId);
        CommonContracts.requireNonEmptyString(keyId);
        // Status, AAID and key id are written by three separate calls, status first.
        persistFingerprintRegistrationStatus(true);
        persistFingerprintRegistrationAaId(aaId);
        persistFingerprintRegistrationKeyId(keyId);
    }

    /**
     * Persists the fingerprint registration prompt skipped counter.
     * @param skippedCounter the counter value
     */
    @SuppressWarnings("SameParameterValue")
    private void persistFingerprintRegistrationSkippedCounter(int skippedCounter) {
        CommonContracts.requireNonNull(skippedCounter);
        setInt(FINGERPRINT_REGISTRATION_PROMPT_SKIPPED_COUNTER, skippedCounter);
    }

    /**
     * @return the skippedCounter
     */
    public int getFingerprintRegistrationSkippedCounter() {
        // Reads 0 when nothing was ever stored and after a wipe.
        return getInt(FINGERPRINT_REGISTRATION_PROMPT_SKIPPED_COUNTER, 0);
    }

    /**
     * Method to increment the fingerprint registration prompt skipped counter.
     */
    public void incrementFingerprintRegistrationSkippedCounter() {
        // A missing key counts as 0, so the first call stores 1; a stored 2 becomes 3.
        int skippedCounter = getInt(FINGERPRINT_REGISTRATION_PROMPT_SKIPPED_COUNTER, 0);
        skippedCounter += 1;
        persistFingerprintRegistrationSkippedCounter(skippedCounter);
        logger.debug("Persisting FINGERPRINT_REGISTRATION_PROMPT_SKIPPED_COUNTER = " + skippedCounter);
    }

    /**
     * Method to wipe skipped counter from local storage
     */
    public void wipeFingerprintRegistrationSkippedCounter() {
        // Writes 0 rather than removing the key; getters read 0 either way.
        setInt(FINGERPRINT_REGISTRATION_PROMPT_SKIPPED_COUNTER, 0);
        logger.debug("Wiping FINGERPRINT_REGISTRATION_PROMPT_SKIPPED_COUNTER to 0");
    }

    /**
     * The method returns if the user has exceeded the maximum skipped count given in the config
     * @return true if the skipped counter has reached the configured maximum
     */
    public boolean hasExceededFingerprintRegistrationSkippedCounterLimit() {
        // Uses >=, so with a configured maximum of 3 this turns true once the third skip is
        // stored. A maximum of 0 makes it true from the start. The config is read on every call.
        return getFingerprintRegistrationSkippedCounter() >=
                PresentationConfig.getInstance().getBiometricConfig().getFingerprintRegistrationMaxPromptCount();
    }

    /**
     * Methods to persist the status of fingerprint registration to local storage.
     *
     * @param status flag that is set to true when the user registers and false otherwise.
     */
    public void persistFingerprintRegistrationStatus(boolean status) {
        CommonContracts.requireNonNull(status);
        setBoolean(FINGERPRINT_REGISTRATION_STATUS, status);
    }

    /**
     * Method to return the status of fingerprint registration from local storage.
     *
     * @return flag that is set to true when the user registers and false otherwise.
     */
    public boolean getFingerprintRegistrationStatus() {
        // Defaults to false when the key was never written.
        return getBoolean(FINGERPRINT_REGISTRATION_STATUS, false);
    }

    /**
     * Method to wipe fingerprint registration status from local storage.
     */
    public void wipeFingerprintRegistrationStatus() {
        // Stores false rather than removing the key, so reads stay false.
        persistFingerprintRegistrationStatus(false);
        logger.debug("Wiping " + FINGERPRINT_REGISTRATION_STATUS + " to FALSE");
    }

    ///region Native biometric
    
    /**
     * Methods to persist the status of native biometric registration to local storage.
     *
     * @param status flag that is set to true when the user registers and false otherwise.
     */
    public void persistNativeBiometricRegistrationStatus(boolean status) {
        CommonContracts.requireNonNull(status);
        setBoolean(NATIVE_BIOMETRIC_REGISTRATION_STATUS, status);
    }
    
    /**
     * Method to return the status of native biometric registration from local storage.
     *
     * @return flag that is set to true when the user registers and false otherwise.
     */
    public boolean getNativeBiometricRegistrationStatus() {
        // Defaults to false when the key was never written.
        return getBoolean(NATIVE_BIOMETRIC_REGISTRATION_STATUS, false);
    }
    
    /**
     * Method to wipe native biometric registration status from local storage.
     */
    public void wipeNativeBiometricRegistrationStatus() {
        persistNativeBiometricRegistrationStatus(false);
        logger.debug("Wiping " + NATIVE_BIOMETRIC_REGISTRATION_STATUS + " to FALSE");
    }

    /**
     * Method to encrypt the user bind token and store it in local storage.
     *
     * @param userBindToken user bind token to store.
     * @param cipher cipher used to encrypt the token.
     */
    public void storeUserBindToken(String userBindToken, Cipher cipher) {
        logger.debug("storeUserTokenToken()");
        // Only the encrypted form is stored. The cipher is used as given, so the caller must
        // initialise it for encryption with a key that can later decrypt the value.
        setString(ENCRYPTED_BIOMETRIC_USER_BIND_TOKEN_KEY,
                BaseSecureKeyWrapper.encryptDataUsingCipher(userBindToken, cipher));
    }

    /**
     * Method to remove user bind token from local storage.
     */
    public void wipeUserBindToken() {
        // Writes null in place of the encrypted token.
        setString(ENCRYPTED_BIOMETRIC_USER_BIND_TOKEN_KEY, null);
    }

    /**
     * Method to get user bind token from local storage.
     *
     * @return Encrypted user token from cache only.
     */
    public String getEncryptedUserBindToken() {
        // Returns the stored ciphertext without decrypting it, or null when nothing was stored.
        return getString(ENCRYPTED_BIOMETRIC_USER_BIND_TOKEN_KEY, null);
    }
    
    /**
     * Method to return the user bind token from local storage.
     *
     * @return Decrypted user token from cache only.
     */
    public String getUserBindToken(Cipher cipher) {
        logger.debug("getUserBindToken()");
        // Passed to decryption exactly as read, including null when no token was stored. The
        // cipher must be initialised for decryption.
        String encryptedData = getString(ENCRYPTED_BIOMETRIC_USER_BIND_TOKEN_KEY, null);
        return BaseSecureKeyWrapper.decryptDataUsingCipher(encryptedData, cipher);
    }

    /**
     * Method to determine if the user is enrolled in biometric authentication.
     * For the native biometric protocol this requires the native registration status and
     * native fingerprint being enabled, otherwise the fingerprint registration status is used.
     *
     * @return true if the user is enrolled.
     */
    public boolean hasEnrolled() {
    	
    	// The active protocol decides which flag counts. Turning off native fingerprint in config
    	// makes this false without touching the stored status.
    	if (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC) {
    		return (getNativeBiometricRegistrationStatus() &&
                    BiometricCoreConfig.getInstance().isNativeFingerprintEnabled());
    	}
    	else {
    		// The fingerprint path ignores both the native status and the native config flag.
    		return getFingerprintRegistrationStatus();
    	}
    }

    /**
     * Method to determine if the user is enrolled with the native biometric protocol.
     *
     * @return true if the protocol is native biometric, the native registration status is set
     * and native fingerprint is enabled.
     */
    public boolean hasEnrolledWithNativeBiometric() {
        // Same test as the native branch of hasEnrolled, but false under any other protocol even
        // when fingerprint registration is stored.
        return (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.NATIVE_BIOMETRIC
                && getNativeBiometricRegistrationStatus() &&
                BiometricCoreConfig.getInstance().isNativeFingerprintEnabled());
    }
    
    /**
     * Method to wipe all native biometric registration data.
     */
    public void wipeAllNativeBiometricRegistration() {
    	// Leaves fingerprint status, AAID, key id and the re-enrollment flag untouched.
    	wipeNativeBiometricRegistrationStatus();
    	wipeUserBindToken();
    	wipeFingerprintRegistrationSkippedCounter();
    }
    
    

	///endregion Native biometric

    /**
     * Method to persist whether this user needs to re-enroll onto the native biometric protocol.
     */
    public void persistNativeBiometricReEnrollment(boolean needsReEnrollment) {
        CommonContracts.requireNonNull(needsReEnrollment);
        // This flag survives wipeAll and wipeAllNativeBiometricRegistration. Only
        // wipeNativeBiometricReEnrollment and wipeAllData reset it.
        setBoolean(NATIVE_BIOMETRIC_NEED_RE_ENROLLMENT_KEY, needsReEnrollment);
    }

    /**
     * @return whether this user needs to re-enroll onto the native biometric protocol
     */
    public boolean getNativeBiometricReEnrollment() {
        return getBoolean(NATIVE_BIOMETRIC_NEED_RE_ENROLLMENT_KEY, false);
    }

    /**
     * Method to wipe native registration reenrollment status from local storage.
     */
    public void wipeNativeBiometricReEnrollment() {
        persistNativeBiometricReEnrollment(false);
        logger.debug("Wiping " + NATIVE_BIOMETRIC_NEED_RE_ENROLLMENT_KEY + " to FALSE");
    }
    

    /**
     * Methods to persist the registration AAID to local storage.
     *
     * @param aaId registration AAID.
     */
    public void persistFingerprintRegistrationAaId(String aaId) {
        // Unlike persistAll, no emptiness check is made here.
        setString(FINGERPRINT_REGISTRATION_AAID, aaId);
    }


    /**
     * Method to return the registration AAID from local storage.
     *
     * @return the registration AAID
     */
    public String getFingerprintRegistrationAaId() {
        // Defaults to an empty string when the key was never written.
        return getString(FINGERPRINT_REGISTRATION_AAID, "");
    }

    /**
     * Method clears the registration AAID from local storage.
     */
    public void wipeFingerprintRegistrationAaId() {
        persistFingerprintRegistrationAaId(null);
        logger.debug(String.format("Wiping %s", FINGERPRINT_REGISTRATION_AAID));
    }


    /**
     * Methods to persist the registration key id to local storage.
     *
     * @param keyId to persist
     */
    public void persistFingerprintRegistrationKeyId(String keyId) {
        setString(FINGERPRINT_REGISTRATION_KEYID, keyId);
    }


    /**
     * Method to return the registration key id from local storage.
     *
     * @return the registration key id
     */
    public String getFingerprintRegistrationKeyId() {
        return getString(FINGERPRINT_REGISTRATION_KEYID, "");
    }

    /**
     * Method clears the registration key id from local storage.
     */
    public void wipeFingerprintRegistrationKeyId() {
        persistFingerprintRegistrationKeyId(null);
        logger.debug(String.format("Wiping %s", FINGERPRINT_REGISTRATION_KEYID));
    }

    /**
     * Resets all fingerprint and native biometric registration values to their defaults.
     */
    public void wipeAll() {
        // Resets every value of this class except the re-enrollment flag.
        wipeFingerprintRegistrationSkippedCounter();
        wipeFingerprintRegistrationStatus();
        wipeFingerprintRegistrationAaId();
        wipeFingerprintRegistrationKeyId();
        // Native Biometric stuff too...
        wipeNativeBiometricRegistrationStatus();
        wipeUserBindToken();
    }
    
    /**
     * Method to clean all data from local cache.
     */
    public void wipeAllData()  {
        // Clears the whole preference file, including the re-enrollment flag that wipeAll keeps.
        clear();
    }

    //endregion
}
