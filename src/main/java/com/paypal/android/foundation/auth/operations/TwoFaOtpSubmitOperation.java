/*
 * Exchanges a one-time passcode for a user access token. The constructor fixes the nonce, OTP and
 * serialized target into a JSON body. Each time the request is built, the client, device, risk and
 * token fields and any third-party parameters are added, and the body is posted to the OTP
 * endpoint. Success is judged by the stored user access token, and further challenges go to the
 * challenge manager at the user-access-token authenticated tier.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.auth.model.TwoFaMethod;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.DataUtils;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.SecurityChallenge;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceRequestHelper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class TwoFaOtpSubmitOperation extends UserAccessTokenOperation {
    private static final DebugLogger logger = DebugLogger.getLogger(TwoFaOtpSubmitOperation.class);

    private final JSONObject body;

    public TwoFaOtpSubmitOperation(String otp, String nonce, TwoFaMethod method,
                                   ThirdPartyOperationParams thirdPartyOperationParams) {

        CommonContracts.requireNonEmptyString(otp);
        CommonContracts.requireNonEmptyString(nonce);
        CommonContracts.requireNonNull(method);
        CommonContracts.requireAny(thirdPartyOperationParams);

        body = new JSONObject();

        // If any put fails, the error is only logged and the body keeps whatever keys were set
        // before the failure.
        try {
            body.put("nonce", nonce);
            body.put("otp", otp);
            body.put("otpTarget", method.serialize(null));
        } catch (JSONException e) {
            logger.error("Error while forming JSON body: %s", e.getMessage());
        }

        CommonContracts.ensureNonNull(body);
        this.thirdPartyOperationParams = thirdPartyOperationParams;
    }

    /**
     * Runs on every request build. JSONObject.put replaces an existing key, so calling it again
     * refreshes values instead of duplicating them.
     */
    private void addClientFields() {
        try {
            body.put("redirectUri", FoundationPayPalCore.serviceConfig().getRedirectUri());
            body.put("deviceInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getDeviceInfoParameterValue()));
            body.put("appInfo", DataUtils.encodeString(FoundationServiceRequestHelper.params().getAppInfoParameterValue()));
            body.put("rememberMe", FoundationPayPalCore.isRememberMe());
            body.put("firstPartyClientId", FoundationPayPalCore.serviceConfig().getFirstPartyClientId());

            // riskData is added only when the current risk result carries device info; its JSON
            // text is encoded as a string.
            JSONObject deviceInfo = FoundationPayPalCore.risk().getCurrentMagnesResult().getDeviceInfo();
            if (deviceInfo != null) {
                body.put("riskData", DataUtils.encodeString(deviceInfo.toString()));
            }

            // The client access token is included only when one is stored and still valid;
            // otherwise the key is left out.
            Token clientAccessToken = AuthenticationTokens.getInstance().getClientAccessToken();
            if (clientAccessToken != null && clientAccessToken.isValid()) {
                body.put("firstPartyClientAccessToken", clientAccessToken.getTokenValue());
            }

            // Third-party parameters are merged into the body as-is.
            if (null != thirdPartyOperationParams) {
                // These keys are put after the client fields, so a third-party key with the same
                // name as one above replaces that value.
                CommonContracts.ensureNonEmptyMap(thirdPartyOperationParams.getParams());
                for (Map.Entry<String, String> entry : thirdPartyOperationParams.getParams().entrySet()) {
                    body.put(entry.getKey(), entry.getValue());
                }
            }
        } catch (JSONException e) {
            logger.error("Error while updating JSON body: %s", e.getMessage());
        }
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/2fa/otp_for_tokens";
    }

    @Override
    protected boolean shouldGeneratePairingId() {
        // A pairing id is requested only in the first-party flow, when no third-party parameters
        // were given.
        return thirdPartyOperationParams == null;
    }

    @Override
    protected boolean isValidTokenResult(TokenResult tokenResult) {
        // The tokenResult argument is ignored. The check reads the shared AuthenticationTokens
        // instance, so the result counts as valid only if a valid user access token is already
        // stored there.
        return Token.isValidToken(AuthenticationTokens.getInstance().getUserAccessToken());
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> requestParams, Map<String, String> headers) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(requestParams);
        // Client fields are added at request time, so they reflect the configuration, risk result
        // and client token current when the request is built.
        addClientFields();

        // The payload travels as a JSON POST body; requestParams are passed alongside it
        // unchanged.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, requestParams, body);
    }

    /**
     * Overridden without calling super, so nothing is added to the parameter map; every field this
     * operation sends lives in the JSON body.
     */
    @Override
    public void updateParams(Map<String, String> params) {
        // do nothing
    }

    @Override
    protected void handleChallenge(Challenge challenge, OperationListener<TokenResult> listener) {
        // The cast throws ClassCastException if the challenge is not a SecurityChallenge.
        AuthenticationChallengeManager.getInstance().handleChallengeForSecurityOperation(this, (SecurityChallenge) challenge, listener, AuthenticationTier.UserAccessToken_AuthenticatedState);
    }
}
