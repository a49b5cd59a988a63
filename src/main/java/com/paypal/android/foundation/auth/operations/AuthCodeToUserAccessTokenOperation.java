/*
 * Exchanges an auth code for a user access token by POSTing a JSON body to the code_to_token
 * endpoint. The constructor stores the auth code, nonce and code verifier in the body.
 * populateBody adds redirect URI, device and app info, the remember-me flag, the client id, risk
 * data and a valid client access token when the request is built, so those values reflect state at
 * send time. Query params are dropped, and success is judged by the stored user access token.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Objects of this class are responsible for updating the mBody with account specific information and
 * to make a REST call on the given endpoint using the mBody and headers.
 */
class AuthCodeToUserAccessTokenOperation extends UserAccessTokenOperation {
    private static final DebugLogger logger = DebugLogger.getLogger(AuthCodeToUserAccessTokenOperation.class);
    private final JSONObject body;

    public AuthCodeToUserAccessTokenOperation(@NonNull String authCode, @NonNull String nonce, @NonNull String codeVerifier) {
        CommonContracts.requireNonEmptyString(authCode);
        CommonContracts.requireNonEmptyString(nonce);
        CommonContracts.requireNonEmptyString(codeVerifier);

        this.body = new JSONObject();

        // A JSONException here is only logged, so the operation keeps a body that may lack some of
        // these fields.
        try {
            this.body.put("authCode", authCode);
            this.body.put("nonce", nonce);
            this.body.put("codeVerifier", codeVerifier);
        } catch (JSONException e) {
            logger.error("Error while forming JSON mBody: %s", e.getMessage());
        }

        CommonContracts.ensureNonNull(this.body);
    }

    private void populateBody() {
        try {
            body.put("redirectUri", FoundationPayPalCore.serviceConfig().getRedirectUri());
            // Device and app info are added only when the request params helper is available, each
            // encoded with DataUtils.encodeString first.
            if (FoundationServiceRequestHelper.params() != null) {
                body.put("deviceInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getDeviceInfoParameterValue()));
                body.put("appInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getAppInfoParameterValue()));
            }
            body.put("rememberMe", FoundationPayPalCore.isRememberMe());
            body.put("firstPartyClientId", FoundationPayPalCore.serviceConfig().getFirstPartyClientId());

            JSONObject deviceInfo = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
            if (deviceInfo != null) {
                body.put("riskData", DataUtils.encodeString(deviceInfo.toString()));
            }
            Token clientAccessToken = AuthenticationTokens.getInstance().getClientAccessToken();
            // An expired or missing client access token is simply left out instead of failing the
            // request.
            if (clientAccessToken != null && clientAccessToken.isValid()) {
                body.put("firstPartyClientAccessToken", clientAccessToken.getTokenValue());
            }
        } catch (JSONException e) {
            // On an error the fields written before it stay in the body and the request still goes
            // ahead.
            logger.error("Error while updating JSON mBody: %s", e.getMessage());
        }

    }

    /**
     * super is not called, so no base query parameters are added; all data travels in the JSON
     * body.
     */
    @Override
    public void updateParams(Map<String, String> params) {
        //no op
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/code_to_token";
    }

    @Override
    protected boolean shouldGeneratePairingId() {
        return true;
    }

    @Override
    protected boolean isValidTokenResult(TokenResult tokenResult) {
        // The tokenResult argument is ignored; validity is decided by the user access token
        // currently held in AuthenticationTokens.
        return Token.isValidToken(AuthenticationTokens.getInstance().getUserAccessToken());
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers,
                                                 Map<String, String> params) {

        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(params);
        CommonContracts.requireAny(headers);

        // populateBody writes into the same body field every time, so keys from an earlier call,
        // such as riskData, remain even if their source is null now.
        populateBody();

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, body);
    }

    @Override
    protected void handleTransactionFailure(DataTransaction transaction, OperationListener listener) {
        // super is not called; the listener gets the transaction's failure message directly.
        listener.onFailure(transaction.getAnyFailureMessage());
    }
}
