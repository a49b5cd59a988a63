/*
 * Reports device-binding schemes as comma-separated risk keys. Availability checks three things in
 * a fixed order: a secure keyguard adds crypto:kmli, enrolled fingerprint hardware adds
 * biometric:fingerprint, and fingerprint support together with a stored encrypted bind token adds
 * crypto:tpd. Enrollment combines the stored token with the account's user preview bind token. All
 * state is static: a private preferences file opened at class load, plus system services reached
 * through the app context. An empty result becomes "none".
 */
package com.paypal.android.foundation.auth.utils;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;

public class AuthBiometricHelper {

    private static final DebugLogger L = DebugLogger.getLogger(AuthBiometricHelper.class);

    private static final String PREF_NAME = "FoundationPresentation.BiometricUserState";
    private static final String ENCRYPTED_BIOMETRIC_USER_BIND_TOKEN_KEY = "keyUserBindTokenEncrypted";
    private static final String BIOMETRIC_FINGERPRINT_RISK_KEY = "biometric:fingerprint";
    private static final String TPD_LOGIN_RISK_KEY = "crypto:tpd";
    private static final String USERREVIEW_LOGIN_RISK_KEY = "crypto:kmli";
    private static final String NONE_RISK_KEY = "none";

    /**
     * Opened during class initialization, so FoundationCore.appContext() must already be usable
     * before this class is first touched.
     */
    private static SharedPreferences preferences =
            FoundationCore.appContext().getSharedPreferences(PREF_NAME,
                    Context.MODE_PRIVATE);

    /**
     * True only on API 23 or higher when fingerprint hardware is detected and at least one
     * fingerprint is enrolled; any exception while querying the service yields false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private static boolean canEvaluateWithBiometric() {
        L.debug("canEvaluateWithBiometric()");
        boolean isBiometricEvaluatable = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            try {
                FingerprintManager fingerprintManager = (FingerprintManager) FoundationCore.appContext().getSystemService(Context.FINGERPRINT_SERVICE);
                boolean isFingerPrintCapable = fingerprintManager.isHardwareDetected();
                isBiometricEvaluatable = isFingerPrintCapable && fingerprintManager.hasEnrolledFingerprints();
            } catch (Exception ex) {
                isBiometricEvaluatable = false;
                L.warning("In case of exception on accessing device's fingerprint service return false");
            }
        }

        return isBiometricEvaluatable;
    }

    // check if device lock (key guard) is on either pattern, passcode
    public static boolean isDeviceLockOn() {
        boolean isDeviceLockOn = false;
        // isDeviceSecure needs API 23, so older devices report false even when a lock is set.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            KeyguardManager keyguardManager = (KeyguardManager) FoundationCore.appContext().getSystemService(Context.KEYGUARD_SERVICE);
            isDeviceLockOn = keyguardManager.isDeviceSecure();
        }
        return isDeviceLockOn;
    }

    public static boolean isBiometricUserBindTokenPresent() {
        L.debug("isUserBindTokenPresent()");
        // Only the presence of the stored value counts; it is neither decrypted nor validated.
        String userBindToken = preferences.getString(ENCRYPTED_BIOMETRIC_USER_BIND_TOKEN_KEY, null);

        return (userBindToken != null);
    }

    /**
     * Get all available bind schemes supported, "none" if there is no bind method available
     */
    public static String getBindSchemeAvailable() {

        // Example: lock set, fingerprint enrolled and token stored gives
        // "crypto:kmli,biometric:fingerprint,crypto:tpd"; only fingerprint gives
        // "biometric:fingerprint"; nothing gives "none".
        String result = new String();

        if (isDeviceLockOn()) {
            result = USERREVIEW_LOGIN_RISK_KEY;
        }
        if (canEvaluateWithBiometric()) {
            if (result!=null && !result.isEmpty())
                result += "," + BIOMETRIC_FINGERPRINT_RISK_KEY;
            else
                result = BIOMETRIC_FINGERPRINT_RISK_KEY;
        }

        // TPD needs both fingerprint support and a stored token, so the fingerprint service is
        // queried a second time here.
        if (canEvaluateWithBiometric() && isBiometricUserBindTokenPresent()) {
            if (result!=null && !result.isEmpty())
                result += "," + TPD_LOGIN_RISK_KEY;
            else
                result = TPD_LOGIN_RISK_KEY;
        }

        if (result == null || result.isEmpty())
            result = NONE_RISK_KEY;

        return result;
    }

    /**
     * Get available bind scheme for TPD, "none" if TPD is not applicable
     */
    public static String getBindSchemeAvailableTPD() {

        // Unlike getBindSchemeAvailable, this depends only on the stored token and does not check
        // fingerprint hardware.
        String result = NONE_RISK_KEY;

        if (isBiometricUserBindTokenPresent()) {
            result  = TPD_LOGIN_RISK_KEY;
        }

        return result;
    }

    /**
     * Get bind scheme enrolled on risk engine, "none" if there is no bind method available
     */
    public static String getBindSchemeEnrolled() {

        // Example: a stored token plus a user preview token gives
        // "biometric:fingerprint,crypto:kmli"; the preview token alone gives "crypto:kmli".
        String result = new String();

        if (isBiometricUserBindTokenPresent()) {
            // Use biometric fp
            result = BIOMETRIC_FINGERPRINT_RISK_KEY;
        }

        // A user preview bind token means KMLI is enrolled
        if (AccountState.getInstance().getUserPreviewUserBindToken()!=null) {
            if (result!=null && !result.isEmpty())
                result += "," + USERREVIEW_LOGIN_RISK_KEY;
            else
                result = USERREVIEW_LOGIN_RISK_KEY;
        }

        if (result == null || result.isEmpty())
            result = NONE_RISK_KEY;

        return result;
    }
}
