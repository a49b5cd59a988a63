/*
 * Sends a PUT that marks a funding source as the user's payment preference for one channel, online
 * or offline, with an empty Void result. The constructor attaches the flow context provider,
 * captures the funding source's unique id and checks that the source is eligible for the chosen
 * channel. getDataRequestWithPath later builds the JSON body from the stored id and channel.
 */
package com.paypal.android.foundation.wallet.operations;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperation;
import com.paypal.android.foundation.wallet.model.FundingSource;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

class PaymentPreferencesUpdateOperation extends SecureServiceOperation<com.paypal.android.foundation.core.model.Void> {
    /**
     * Per-instance logger, used only to report failures while building the JSON body.
     */
    DebugLogger logger = DebugLogger.getLogger(PaymentPreferencesUpdateOperation.class);
    private PaymentPreference.Channel channel;
    private UniqueId uniqueId;

    protected PaymentPreferencesUpdateOperation(@NonNull FundingSource fundingSource, @NonNull PaymentPreference.Channel channel, @Nullable ServiceOperation.FlowContextProvider flowContextProvider) {
        super(com.paypal.android.foundation.core.model.Void.class);

        setFlowContextProvider(flowContextProvider);

        // Contracts.
        CommonContracts.requireNonNull(fundingSource);
        // Only the id is kept from the funding source. Its preferability flags are read once below
        // and are not checked again when the request is sent.
        this.uniqueId = fundingSource.getUniqueId();
        CommonContracts.requireNonNull(this.uniqueId);
        CommonContracts.requireNonNull(channel);

        // Keep.
        this.channel = channel;

        // Each channel has its own eligibility check: OFFLINE requires isUserOfflinePreferable and
        // ONLINE requires isUserOnlinePreferable. Any other channel value goes to the
        // should-never-reach-here contract.
        switch (this.channel) {
            case OFFLINE:
                DesignByContract.require(fundingSource.isUserOfflinePreferable(), "Funding source is not UserOfflinePreferable");
                break;
            case ONLINE:
                DesignByContract.require(fundingSource.isUserOnlinePreferable(), "Funding source is not UserOnlinePreferable");
                break;
            default:
                CommonContracts.requireShouldNeverReachHere();
                break;
        }
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/wallet/payment-preferences";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String requestPath, Map<String, String> requestHeaders, Map<String, String> requestParams) {
        CommonContracts.requireNonEmptyString(requestPath);
        CommonContracts.requireNonEmptyMap(requestHeaders);
        CommonContracts.requireAny(requestParams);
        // The body is built at request time from the fields captured in the constructor: the id's
        // value under uniqueId and the channel enum under channel.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Put(), requestPath, requestHeaders, buildJsonBody());
    }

    private JSONObject buildJsonBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("uniqueId", this.uniqueId.getValue());
            body.put("channel", this.channel);
        } catch (JSONException exception) {
            this.logger.warning("error while creating JSON body: %s", exception.getMessage());
        }
        CommonContracts.ensureNonNull(body);
        return body;
    }
}
