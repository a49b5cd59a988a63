/*
 * Sends the chosen two-factor method to the proxy-auth service so that a one-time code is emitted,
 * and expects a TwoFaOtpChallenge in reply. The constructor builds the JSON body once from the
 * nonce and the serialized method. getDataRequestWithPath posts that body as it is. The reply goes
 * to AuthenticationChallengeManager at the authenticated-state tier, and the operation fails with
 * AuthenticationChallengeRequired when the manager cannot take it.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TwoFaMethod;
import com.paypal.android.foundation.auth.model.TwoFaOtpChallenge;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Submitting a {@link TwoFaMethod} to send a One-Time Code
 */
class TwoFaMethodSubmitOperation extends SecurityOperation {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(TwoFaMethodSubmitOperation.class);

    /**
     * Built once in the constructor and sent as it is with each request. Form params are never
     * merged into it.
     */
    private final JSONObject body;
    private final ThirdPartyOperationParams thirdPartyOperationParams;


    /**
     * Initializes a {@code TwoFaMethodSubmitOperation}
     */
    public TwoFaMethodSubmitOperation(final TwoFaMethod method, final String nonce, final ThirdPartyOperationParams params) {
        super(TwoFaOtpChallenge.class);
        CommonContracts.requireNonNull(method);
        CommonContracts.requireNonEmptyString(nonce);
        // params may be null. A null value makes shouldGeneratePairingId return true.
        CommonContracts.requireAny(params);
        this.body = new JSONObject();

        // If putting either field fails, the error is logged and construction still completes,
        // with the body holding whatever was put before the failure.
        try {
            // nonce
            body.put("nonce", nonce);

            // otp target
            body.put("otpTarget", method.serialize(null));


        } catch (JSONException e) {
            LOGGER.error("Error while forming JSON body: %s", e.getMessage());
        }

        CommonContracts.ensureNonNull(this.body);

        this.thirdPartyOperationParams = params;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/2fa/otp-target_to_emit-otp";
    }

    @Override
    protected void handleResult(final IDataObject result, final OperationListener operationListener) {
        handleChallenge((TwoFaOtpChallenge) result, operationListener);
    }

    /**
     * Empty, so no form parameters are added, and the request content comes only from the
     * constructor's body.
     */
    @Override
    public void updateParams(final Map formParams) {
    }

    @Override
    protected boolean shouldGeneratePairingId() {
        // A pairing id is generated only when no third party params were given.
        return (this.thirdPartyOperationParams == null);
    }

    // ===== Operation

    @Override
    protected DataRequest getDataRequestWithPath(final String path,
                                                 final Map headers,
                                                 final Map formParams) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(formParams);

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, this.body);
    }


    // ===== SECURITY CHALLENGE HANDLING

    /**
     * Analyse the challenge result and proceed to rectification.
     */
    protected void handleChallenge(final TwoFaOtpChallenge challenge, final OperationListener operationListener) {
        CommonContracts.requireNonNull(challenge);

        // The manager decides how to go on with the OTP challenge. A false return means it could
        // not take the challenge, and the operation then completes with
        // AuthenticationChallengeRequired and no cause.
        final boolean success =
                AuthenticationChallengeManager.getInstance().handleChallengeForSecurityOperation(this, challenge, operationListener, AuthenticationTier.UserAccessToken_AuthenticatedState);

        if (!success) {
            LOGGER.debug("%s is not able to handle challenge, failing operation: %s", AuthenticationChallengeManager.class.getSimpleName(), this);
            final ClientMessage message = ClientMessage.messageWithCode(ClientMessage.Code.AuthenticationChallengeRequired, null);
            completeWithMessage(message, operationListener);
        }
    }

    public ThirdPartyOperationParams getThirdPartyOperationParams() {
        return thirdPartyOperationParams;
    }
}
