/*
 * Keeps one process-wide account profile and its permissions in memory, loading them from storage
 * when the class is initialized and writing them back on every change. Setting a profile takes the
 * permissions from it, stores it and then fires the update event. Wiping clears both fields,
 * deletes both stored files and fires the same event. On API 18 and above a save writes an
 * encrypted string file, and it falls back to a plain JSON file when encryption returns empty text
 * or on older devices. Loading tries the encrypted file first and reads the plain file only when
 * that gives no decrypted text.
 */
package com.paypal.android.foundation.paypalcore;

import android.os.Build;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.Storage;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.util.CryptoHelper;
import com.paypal.android.foundation.paypalcore.model.AccountPermissions;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * <p>Holds the current account's profile and permissions and persists them to storage.</p>
 */
public class AccountInfo {

    private static final DebugLogger logger = DebugLogger.getLogger(AccountInfo.class);

    /**
     * Assigned only by loadFromStorage, which runs in the static initializer and in
     * debug_loadDataFromStorage.
     */
    private static AccountInfo sInstance;
    /**
     * A single lock shared by the static code and the instance, guarding the two fields and the
     * storage writes and deletes.
     */
    private static Object s_lock = new Object();
    static {
        // Runs at class initialization, so the first use of AccountInfo reads storage before
        // getInstance can return.
        synchronized (s_lock) {
            loadFromStorage();
        }
    }

    private static final String ACCOUNT_INFO_FILENAME = "com.paypal.android.AccountInfo";
    private static final String SECURE_ACCOUNT_INFO_FILENAME = "com.paypal.android.AccountInfo.secure";

    private AccountProfile accountProfile;
    private AccountPermissions accountPermissions;

    /**
     * broadcast when AccountInfo is updated.
     */
    public static final String EVENT_ACCOUNT_INFO_UPDATE = "com.paypal.android.event.account_info_update";

    /**
     * Reads without the lock; the instance is already set once class initialization has finished.
     */
    public static AccountInfo getInstance() {
        return sInstance;
    }

    private AccountInfo() {
    }

    /**
     * Set the current AccountProfile.
     *
     * @param accountProfile The AccountProfile to use.
     */
    public void setAccountProfile(AccountProfile accountProfile) {

        // Checked before the lock is taken, so a null profile changes no state and fires no event.
        CommonContracts.requireNonNull(accountProfile);

        synchronized(s_lock) {
            this.accountProfile = accountProfile;
            // Permissions always come from the profile itself, so the two fields stay in step.
            this.accountPermissions = accountProfile.getPermissions();
            saveAccountProfileToStorage();
        }

        // Triggered after the lock is released, so listeners run without holding s_lock.
        sendUpdateEvent();
    }

    /**
     * Get the current AccountProfile.
     */
    public AccountProfile getAccountProfile() {
        synchronized (s_lock) {
            return accountProfile;
        }
    }

    /**
     * Get the current AccountPermissions for the current account.
     */
    public AccountPermissions getAccountPermissions() {
        synchronized (s_lock) {
            return accountPermissions;
        }
    }

    /**
     * Wipe all account info, including permissions.
     */
    public void wipe() {
        synchronized (s_lock) {
            this.accountProfile = null;
            this.accountPermissions = null;
            // Removes both the plain and the encrypted file, so a later load finds nothing and
            // yields a null profile.
            deleteAccountProfileFromStorage();
        }

        sendUpdateEvent();
    }

    // -------------------------------------------------------------------
    // Internal
    // -------------------------------------------------------------------

    private static void loadFromStorage() {

        // Replaces any earlier instance; its fields stay null when storage holds no profile.
        sInstance = new AccountInfo();

        AccountProfile accountProfile = loadAccountProfileFromStorage();
        if (accountProfile != null) {
            sInstance.accountProfile = accountProfile;
            sInstance.accountPermissions = accountProfile.getPermissions();
        }
    }

    /**
     * Returns the storage write result, which setAccountProfile does not use. For example, on API
     * 18 with encrypt returning an empty string, the check below fails and the plain JSON file is
     * written instead.
     */
    private boolean saveAccountProfileToStorage() {

        final JSONObject accountProfileJSON = accountProfile.serialize(ParsingContext.makeParsingContext("AccountProfileSave", this));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String encryptedAccountProfileJSONString = CryptoHelper.getInstance().encrypt(accountProfileJSON.toString());
            logger.debug("Encrypted Account profile to storage : " + encryptedAccountProfileJSONString);
            if (!TextUtils.isEmpty(encryptedAccountProfileJSONString)) {
                return Storage.writeStringToFile(SECURE_ACCOUNT_INFO_FILENAME, encryptedAccountProfileJSONString);
            }
        }

        return Storage.writeToFile(ACCOUNT_INFO_FILENAME, accountProfileJSON);
    }

    /**
     * Returns null when neither file yields a profile. The encrypted file wins only when it
     * exists, the device is on API 18 or above and decryption gives non-empty text; each other
     * case falls through to the plain file.
     */
    private static AccountProfile loadAccountProfileFromStorage() {

        AccountProfile accountProfile = null;
        // If the new secured file exists, try reading from that.
        if (Storage.fileExists(SECURE_ACCOUNT_INFO_FILENAME)) {
            String encryptedAccountInfo = Storage.readStringFromFile(SECURE_ACCOUNT_INFO_FILENAME);
            logger.debug("Encrypted Account profile from storage :" + encryptedAccountInfo);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                String decryptedAccountInfo = CryptoHelper.getInstance().decrypt(encryptedAccountInfo);
                logger.debug("Decrypted Account profile, empty : " + TextUtils.isEmpty(decryptedAccountInfo));
                if (!TextUtils.isEmpty(decryptedAccountInfo)) {
                    try {
                        JSONObject accountProfileJSON = new JSONObject(decryptedAccountInfo);
                        if (accountProfileJSON != null) {
                            accountProfile = AccountProfile.deserialize(AccountProfile.class, accountProfileJSON, ParsingContext.makeParsingContext("AccountContentsLoad", null));
                        }
                    } catch (JSONException e) {
                        logger.logException(DebugLogger.LogLevel.ERROR, e);
                    }
                    // Runs whenever decryption gave non-empty text, even if parsing threw, in
                    // which case the plain file is still removed and null is returned.
                    removeOldUnsecuredFile();
                    return accountProfile;
                }
            }
        }
        // accountProfile is still null here, because every branch that assigns it has already
        // returned.
        accountProfile = loadAccountProfileFromUnsecuredFile(accountProfile);
        return accountProfile;
    }

    /**
     * Returns the argument unchanged when the file is missing or readFromFile returns null,
     * otherwise the deserialized profile.
     */
    private static AccountProfile loadAccountProfileFromUnsecuredFile(AccountProfile accountProfile) {
        if (Storage.fileExists(ACCOUNT_INFO_FILENAME)) {
            JSONObject json = Storage.readFromFile(ACCOUNT_INFO_FILENAME);
            if (json != null) {
                accountProfile = AccountProfile.deserialize(AccountProfile.class, json, ParsingContext.makeParsingContext("AccountContentsLoad", null));
            }
        } else {
            logger.info("No file named %s exists", ACCOUNT_INFO_FILENAME);
        }
        return accountProfile;
    }

    private static void removeOldUnsecuredFile() {
        if (Storage.fileExists(ACCOUNT_INFO_FILENAME)) {
            Storage.deleteFile(ACCOUNT_INFO_FILENAME);
        }
    }

    /**
     * Deletes both files without first checking that they exist.
     */
    private static void deleteAccountProfileFromStorage() {
        Storage.deleteFile(ACCOUNT_INFO_FILENAME);
        Storage.deleteFile(SECURE_ACCOUNT_INFO_FILENAME);
    }

    // -------------------------------------------------------------------
    // Debugging
    // -------------------------------------------------------------------

    /**
     * Wipe only in memory account information not in the storage file.
     * @deprecated Should be used only for debug.
     */
    @Deprecated
    protected void debug_wipeDataInMemoryOnly() {

        // Storage is untouched, so a later loadFromStorage brings the stored profile back.
        synchronized(s_lock) {
            sInstance.accountProfile = null;
            sInstance.accountPermissions = null;
        }

        sendUpdateEvent();
    }

    /**
     * Load all account information from storage file in to memory.
     * @deprecated Should only be used for debug.
     */
    @Deprecated
    protected static void debug_loadDataFromStorage() {

        // Code still holding the previous instance keeps seeing its old fields, because
        // loadFromStorage builds a new object.
        AccountInfo prevInstance = sInstance;
        loadFromStorage();
    }
    private void sendUpdateEvent() {
        Events.trigger(EVENT_ACCOUNT_INFO_UPDATE);
    }
}
