/*
 * Base class for auth service operations that put a common set of request parameters into a string
 * map. Static helpers each write one key: the client id and redirect URI are required non-empty,
 * tokens are added only when present and valid, and app info, device info, the remember-me flag
 * and risk data are read from shared singletons. updateParams applies the common set after the
 * parent's parameters and triggers risk pairing-id generation before the risk data is read.
 * updateJsonParams reruns updateParams into a fresh map and copies the result into a JSON body.
 * Subclasses can skip pairing-id generation by overriding shouldGeneratePairingId.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.auth.utils.AuthBiometricHelper;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class SecurityOperation<TResult extends DataObject> extends ServiceOperation<TResult> {
    /**
     * Parameter names exactly as placed in the request map, shared with subclasses so they write
     * the same keys.
     */
    protected static final String KEY_SecurityOperation_key_firstPartyClientAccessToken = "firstPartyClientAccessToken";
    protected static final String KEY_SecurityOperation_key_firstPartyUserAccessToken = "firstPartyUserAccessToken";
    protected static final String KEY_SecurityOperation_key_firstPartyRefreshToken = "firstPartyRefreshToken";
    protected static final String KEY_SecurityOperation_key_firstPartyClientId = "firstPartyClientId";
    protected static final String KEY_SecurityOperation_key_redirectUri = "redirectUri";
    protected static final String KEY_SecurityOperation_key_idToken = "idToken";
    protected static final String KEY_SecurityOperation_key_rememberMe = "rememberMe";
    protected static final String KEY_SecurityOperation_key_nonce = "nonce";
    protected static final String KEY_SecurityOperation_key_signature = "signature";
    private static final DebugLogger logger = DebugLogger.getLogger(SecurityOperation.class);

    /**
     * Each constant maps to the wire string returned by getValue. That string does not always
     * match the constant name (FidoBiometric sends "fido_password"), so callers must use getValue
     * and not name().
     */
    enum GrantType {
        ClientCredentials("client_credentials"),
        RefreshToken("refresh_token"),
        Password("password"),
        FidoBiometric("fido_password"),
        PartnerPin("pin_verified_by_partner"),
        TwoLa("auth_verification"),
        UniqueDeviceIdentifier("unique_device_identifier"),
        FuturePaymentConsent("third_party_consent"),
        RememberMe("set_remember_me"),
        BiometricFingerprint("biometric_fingerprint"),
        UserPreview("user_preview");

        private String value;

        GrantType(String value) {
            this.value = value;
        }

        public String getValue() {
            return value;
        }
    }

    protected SecurityOperation(Class<TResult> resultClass) {
        super(resultClass);
    }

    public static void setClientIdInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        // The client id is read from service config twice, once for the non-empty check and once
        // for the put.
        CommonContracts.requireNonEmptyString(FoundationPayPalCore.serviceConfig().getFirstPartyClientId());
        paramsBuilder.put(KEY_SecurityOperation_key_firstPartyClientId, FoundationPayPalCore.serviceConfig().getFirstPartyClientId());
    }

    public static void setClientAccessTokenInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        Token clientAccessToken = AuthenticationTokens.getInstance().getClientAccessToken();
        // An absent or invalid token leaves the key out without any error. The same pattern
        // applies to the user access and refresh token helpers below.
        if ((clientAccessToken != null) && clientAccessToken.isValid()) {
            paramsBuilder.put(KEY_SecurityOperation_key_firstPartyClientAccessToken, clientAccessToken.getTokenValue());
        }
    }

    public static void setUserAccessTokenInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        Token userAccessToken = AuthenticationTokens.getInstance().getUserAccessToken();
        if ((userAccessToken != null) && userAccessToken.isValid()) {
            paramsBuilder.put(KEY_SecurityOperation_key_firstPartyUserAccessToken, userAccessToken.getTokenValue());
        }
    }

    public static void setRefreshTokenInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        Token refreshToken = AuthenticationTokens.getInstance().getRefreshToken();
        if ((refreshToken != null) && refreshToken.isValid()) {
            paramsBuilder.put(KEY_SecurityOperation_key_firstPartyRefreshToken, refreshToken.getTokenValue());
        }
    }

    public static void setIdTokenInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        String idToken = AuthenticationTokens.getInstance().getIdToken();
        // An empty id token string is treated like a missing one and not added.
        if ((idToken != null) && (idToken.length() > 0)) {
            paramsBuilder.put(KEY_SecurityOperation_key_idToken, idToken);
        }
    }

    public static void setRememberMeInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        final AccountState accountState = AccountState.getInstance();
        final boolean kmliState = accountState.getKmliState();
        // Always writes the key, as the literal string "true" or "false".
        paramsBuilder.put(KEY_SecurityOperation_key_rememberMe, kmliState ? "true" : "false");
    }

    public static void setRedirectUriInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        CommonContracts.requireNonEmptyString(FoundationPayPalCore.serviceConfig().getRedirectUri());
        paramsBuilder.put(KEY_SecurityOperation_key_redirectUri, FoundationPayPalCore.serviceConfig().getRedirectUri());
    }

    public static void setAppInfoInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        // The raw app info value is added here without the encodeString step used by
        // SecureDeviceKeyRetrieveOperation.
        paramsBuilder.put("appInfo", FoundationServiceRequestHelper.params().getAppInfoParameterValue());
    }

    public static void setDeviceInfoInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        paramsBuilder.put("deviceInfo", FoundationServiceRequestHelper.params().getDeviceInfoParameterValue());
    }

    public static void setRiskDataInParams(Map<String, String> paramsBuilder) {
        CommonContracts.requireNonNull(paramsBuilder);

        // Add the bind scheme statuses to the Magnes data.

        JSONObject riskData = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();

        if (riskData != null) {
            try {
                // The bind-scheme fields are put into the object returned by getDeviceInfo before
                // it is serialized. If a put throws, the error is logged and riskData is still
                // added with the fields written so far.
                riskData.put("bindSchemeAvailable", AuthBiometricHelper.getBindSchemeAvailable());
                riskData.put("bindSchemeEnrolled", AuthBiometricHelper.getBindSchemeEnrolled());
            } catch (JSONException e) {
                logger.logException(DebugLogger.LogLevel.ERROR, e, "Failed to get available /enrolled bind schemes");
            }

            // Risk data is sent as one serialized JSON string value.
            paramsBuilder.put("riskData", riskData.toString());
        }
        else {
            // This is bad so make it noticeable in log output
            logger.error("\n***\nNO RISK DATA; this is bad..\n***\n");
        }
    }

    @Override
    protected void updateHeaders(Map<String, String> headersBuilder) {
        // Only the proxy client-id authorization header is added here. Subclasses that send JSON
        // bodies must add a content type themselves.
        headersBuilder.putAll(FoundationServiceRequestHelper.headers().getProxyClientIdAuthorizationHeader());
    }

    @Override
    public void updateParams(Map<String, String> paramsBuilder) {
        // The parent's parameters are written first. The common keys below overwrite any parent
        // entry with the same name.
        super.updateParams(paramsBuilder);

        CommonContracts.requireNonNull(paramsBuilder);

        setClientIdInParams(paramsBuilder);
        setRedirectUriInParams(paramsBuilder);
        setAppInfoInParams(paramsBuilder);
        setDeviceInfoInParams(paramsBuilder);

        // Pairing-id generation is triggered before the risk data is read and serialized into the
        // map.
        generateRiskPairingId();
        setRiskDataInParams(paramsBuilder);
    }

    /**
     * Runs the full updateParams, including any subclass override and the pairing-id step, into a
     * new map. It then copies every entry into jsonParams. A failing put is logged and only that
     * key is skipped.
     */
    protected void updateJsonParams(JSONObject jsonParams) {
        Map<String, String> params = new HashMap<>();
        updateParams(params);
        for (String key : params.keySet()) {
            try {
                jsonParams.put(key, params.get(key));
            } catch (JSONException e) {
                logger.logException(DebugLogger.LogLevel.ERROR, e);
            }
        }
    }

    private void generateRiskPairingId() {
        if (shouldGeneratePairingId()) {
            FoundationPayPalCore.risk().generatePairingIdAndNotifyDyson();
        }
    }

    /**
     * Defaults to true, so every request generates a pairing id unless a subclass returns false.
     */
    protected boolean shouldGeneratePairingId() {
        return true;
    }

}
