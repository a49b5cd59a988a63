/*
 * Stores authentication tokens and account flags in a named preferences file through one instance,
 * which the static initializer creates when the class loads. FoundationCore's app context must
 * therefore be set before this class is first used. Token objects are written as JSON strings by
 * saveToken and rebuilt by getToken. Id, adaptive and bind tokens are kept as plain strings.
 * Wiping a token writes null to its key, while flag resets write false. wipeUserTokens clears the
 * user-scoped entries and leaves the client access token, refresh token, adaptive token, policy
 * and flags in place.
 */
package com.paypal.android.foundation.auth.state;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.AuthDeveloperConfigState;
import com.paypal.android.foundation.auth.config.AuthFeatureConfig;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.utils.AuthBiometricHelper;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.preferences.BasePreferences;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Persists the authentication tokens and related account state in preferences.
 */

public class AccountState extends BasePreferences {

    /**
     * Keys for the four Token values, each stored as a serialized JSON string and read back
     * through getToken.
     */
    final static private String FIRST_PARTY_CLIENT_ACCESS_TOKEN = "clientAccessToken";
    final static private String FIRST_PARTY_USER_ACCESS_TOKEN = "userAccessToken";
    final static private String FIRST_PARTY_SESSION_TOKEN = "sessionToken";
    final static private String FIRST_PARTY_REFRESH_TOKEN = "refreshToken";

    /**
     * KMLI consent and KMLI opt-out are separate booleans, and both read as false when never
     * written.
     */
    private static final String KMLI_CONSENT_ACCEPTED = "kmliConsentAccepted";

    final static private String KMLI_OPT_OUT = "kmliOptOutFlag";

    private static final String KEY_USERPREVIEW_USER_BIND_TOKEN = "userPreviewUserBindToken";

    private static final String KEY_TPD_USER_BIND_TOKEN = "tpdUserBindToken";

    /**
     * Unlike the other flags, this one reads as true until setUserPreviewRebind writes a value.
     */
    private static final String KEY_USERPREVIEW_REBIND = "userPreviewRebind";

    private static final String KEY_POLICY = "policy";

    /**
     * Compared case-insensitively against the stored policy, so "SMSUNSUBSCRIBED" also counts as
     * unsubscribed.
     */
    private static final String SMS_UNSUBSCRIBED_POLICY = "smsUnsubscribed";

    private final static String ID_TOKEN = "idToken";
    private final static String SECURE_ID_TOKEN = "secureIdToken";
    private final static String ADAPTIVE_TOKEN = "adaptiveToken";

    private static final String PREF_NAME = "FoundationAccount.AccountState";

    final private static DebugLogger logger = DebugLogger.getLogger(AccountState.class);
    /**
     * Assigned once by the static initializer below; getInstance hands every caller this same
     * object.
     */
    private static AccountState s_instance;

    public static AccountState getInstance() {
        return s_instance;
    }

    static {
        // Checks the app context before building the instance, because the constructor passes that
        // context to BasePreferences.
        CommonContracts.requireNonNull(FoundationCore.appContext());
        s_instance = new AccountState();
    }

    private AccountState() {
        super(FoundationCore.appContext(), PREF_NAME);
    }

    public void persistClientAccessToken(@NonNull Token clientAccesstoken) {
        CommonContracts.requireNonNull(clientAccesstoken);
        saveToken(FIRST_PARTY_CLIENT_ACCESS_TOKEN, clientAccesstoken);
    }

    /**
     * In two cases this returns silently without writing: a debuggable build with the developer
     * setting on, or the feature config flag set. The caller gets no signal, and any token stored
     * earlier stays in place.
     */
    public void persistUserAccessToken(@NonNull Token userAccesstoken) {
        CommonContracts.requireNonNull(userAccesstoken);

        // User token does NOT get persisted for debug builds unless developer setting is explicitly unchecked.
        if (FoundationCore.appInfo().isDebuggable() && AuthDeveloperConfigState.getInstance().isNoUserTokenPersistenceAndExpiryCheck()){
            return;
        }

        // Check AuthFeatureConfig to find out if we should persist the token.
        if (AuthFeatureConfig.getInstance().isNoUserTokenPersistenceAndExpiryCheck()) {
            return;
        }

        saveToken(FIRST_PARTY_USER_ACCESS_TOKEN, userAccesstoken);
    }

    public void persistSessionToken(@NonNull Token sessionToken) {
        CommonContracts.requireNonNull(sessionToken);
        saveToken(FIRST_PARTY_SESSION_TOKEN, sessionToken);
    }

    public void persistRefreshToken(@NonNull Token refreshToken) {
        CommonContracts.requireNonNull(refreshToken);
        saveToken(FIRST_PARTY_REFRESH_TOKEN, refreshToken);
    }

    public void persistIdToken(@NonNull String idToken) {
        CommonContracts.requireNonNull(idToken);
        setString(ID_TOKEN, idToken);
    }

    public void persistSecureIdToken(@NonNull String secureIdToken) {
        CommonContracts.requireNonNull(secureIdToken);
        setString(SECURE_ID_TOKEN, secureIdToken);
    }

    public void persistAdaptiveToken(@NonNull String adaptiveToken) {
        CommonContracts.requireNonNull(adaptiveToken);
        setString(ADAPTIVE_TOKEN, adaptiveToken);
    }

    public void persistUserPreviewUserBindToken(@NonNull String userPreviewUserBindToken) {
        CommonContracts.requireNonNull(userPreviewUserBindToken);
        setString(KEY_USERPREVIEW_USER_BIND_TOKEN, userPreviewUserBindToken);
    }

    public void setKmliState(@NonNull boolean kmliState) {
        CommonContracts.requireNonNull(kmliState);
        setBoolean(KMLI_CONSENT_ACCEPTED, kmliState);
    }

    public boolean getKmliState() {
        return getBoolean(KMLI_CONSENT_ACCEPTED, false);
    }

    public boolean getKmliOptOutState() {
        return getBoolean(KMLI_OPT_OUT, false);
    }

    public void setKmliOptOutState(@NonNull boolean kmliOptOutState) {
        CommonContracts.requireNonNull(kmliOptOutState);
        setBoolean(KMLI_OPT_OUT, kmliOptOutState);
    }

    public void wipeClientAccessToken() {
        wipeToken(FIRST_PARTY_CLIENT_ACCESS_TOKEN);
    }

    public void wipeUserAccessToken() {
        wipeToken(FIRST_PARTY_USER_ACCESS_TOKEN);
    }

    public void wipeSessionToken() {
        wipeToken(FIRST_PARTY_SESSION_TOKEN);
    }

    public void wipeRefreshToken() {
        wipeToken(FIRST_PARTY_REFRESH_TOKEN);
    }

    /**
     * Clears both the id token and the secure id token, because they are issued together.
     */
    public void wipeIdToken() {
        wipeToken(ID_TOKEN);
        wipeToken(SECURE_ID_TOKEN);
    }

    public void wipeAdaptiveToken() {
        wipeToken(ADAPTIVE_TOKEN);
    }

    /**
     * Writes false instead of removing the key; with the false default in getKmliState the result
     * reads the same as never set.
     */
    public void wipeKmliState() {
        setBoolean(KMLI_CONSENT_ACCEPTED, false);
    }

    public void wipeUserPreviewBindToken() {
        wipeToken(KEY_USERPREVIEW_USER_BIND_TOKEN);
    }

    public void resetKmliOptOutState() {
        setBoolean(KMLI_OPT_OUT, false);
    }

    @Nullable
    public Token getClientAccessToken() {
        return getToken(FIRST_PARTY_CLIENT_ACCESS_TOKEN);
    }

    @Nullable
    public Token getUserAccessToken() {
        return getToken(FIRST_PARTY_USER_ACCESS_TOKEN);
    }

    @Nullable
    public Token getSessionToken() {
        return getToken(FIRST_PARTY_SESSION_TOKEN);
    }

    @Nullable
    public Token getRefreshToken() {
        return getToken(FIRST_PARTY_REFRESH_TOKEN);
    }

    @Nullable
    public String getIdToken() {
        return getString(ID_TOKEN, null);
    }

    @Nullable
    public String getSecureIdToken() {
        return getString(SECURE_ID_TOKEN, null);
    }

    @Nullable
    public String getAdaptiveToken() {
        return getString(ADAPTIVE_TOKEN, null);
    }

    /**
     * Reading has a side effect. When the device has no lock and is not a simulator, the stored
     * token is deleted and null is returned. A later read then stays null even after a lock is set
     * up, until the token is persisted again.
     */
    @Nullable
    public String getUserPreviewUserBindToken() {

        String userPreviewUserBindToken = null;

        /*
             Unless there is any device lock setup (either PIN, pattern or password), which is required
             to display any user sensitive data, the user preview bind token is cleared when read.
             Simulators are exempt from this check.
         */

        if (AuthBiometricHelper.isDeviceLockOn() || FoundationCore.deviceInfo().isSimulator()) {
            userPreviewUserBindToken = getString(KEY_USERPREVIEW_USER_BIND_TOKEN, null);
        } else {
            wipeUserPreviewBindToken();
        }

        return userPreviewUserBindToken;
    }

    /**
     * Takes no null check, so passing null writes null just as wipeTPDUserBindToken does.
     */
    public void persistTPDUserBindToken(String tpdUserBindToken) {
        setString(KEY_TPD_USER_BIND_TOKEN, tpdUserBindToken);
    }

    public String getTPDUserBindToken() {
        return getString(KEY_TPD_USER_BIND_TOKEN, null);
    }

    public void wipeTPDUserBindToken() {
        wipeToken(KEY_TPD_USER_BIND_TOKEN);
    }

    /**
     * The parsing context is labelled with the key, for example "SaveclientAccessToken". If
     * serialize returns null, nothing is written and any earlier value for the key remains.
     */
    private void saveToken(@NonNull String key, @NonNull Token token) {
        CommonContracts.requireNonNull(key);
        CommonContracts.requireNonNull(token);

        JSONObject tokenJson = token.serialize(new ParsingContext("Save" + key));
        if (tokenJson != null) {
            setString(key, tokenJson.toString());
        }
    }

    /**
     * Also used for the plain string keys (id, adaptive, bind tokens), since clearing either kind
     * only means writing null.
     */
    private void wipeToken(@NonNull String key) {
        CommonContracts.requireNonNull(key);
        setString(key, null);
    }

    /**
     * Returns null when nothing is stored or the stored string is not valid JSON; the parse error
     * is logged at ERROR level.
     */
    @Nullable
    private Token getToken(@NonNull final String key) {
        CommonContracts.requireNonNull(key);

        JSONObject tokenJson = null;
        try {
            String value = getString(key, null);
            if (value != null) {
                tokenJson = new JSONObject(value);
            }
        } catch (JSONException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
        }

        Token restoredToken = null;
        if (tokenJson != null) {
            try {
                // Every restored token gets expirationInSeconds forced to 0 before deserializing,
                // so the stored expiration value is not carried over. If the put fails, the error
                // is logged and deserialization still proceeds with the original JSON.
                tokenJson.put("expirationInSeconds", 0);
            } catch (JSONException e) {
                logger.error("unable to update expirationInSeconds while restoring token: %s",
                        e.getMessage());
            }
            restoredToken = DataObject.deserialize(Token.class, tokenJson, new ParsingContext("Load" + key));
        }

        return restoredToken;
    }

    public boolean shouldRebindUserPreview() {
        return getBoolean(KEY_USERPREVIEW_REBIND, true);
    }

    public void setUserPreviewRebind(boolean userPreviewRebind) {
        setBoolean(KEY_USERPREVIEW_REBIND, userPreviewRebind);
    }

    /**
     * Order does not matter here, since each step only clears its own key.
     */
    public void wipeUserTokens() {
        wipeUserPreviewBindToken();
        wipeUserAccessToken();
        wipeSessionToken();
        wipeIdToken();
        wipeTPDUserBindToken();
    }

    public void setPolicy(String policy) {
        setString(KEY_POLICY, policy);
    }

    /**
     * Returns false when no policy is stored and true only for a case-insensitive match with
     * SMS_UNSUBSCRIBED_POLICY.
     */
    public boolean isSmsUnsubscribed() {
        boolean smsUnsubscribed = false;

        String storedPolicy = getString(KEY_POLICY, null);
        if (storedPolicy != null) {
            smsUnsubscribed = SMS_UNSUBSCRIBED_POLICY.equalsIgnoreCase(storedPolicy);
        }

        return smsUnsubscribed;
    }

    public void wipePolicy() {
        setString(KEY_POLICY, null);
    }
}
