/*
 * Performs the pay action on one payment activity with a POST to the transaction's pay endpoint
 * under an authenticated user token. The id's string value, required to be non-empty, is the only
 * state. getEndpoint puts it in the path, and getDataRequestWithPath builds a simple POST from the
 * path and headers, with no body. The response is read as an ActivityItem.
 */
package com.paypal.android.foundation.activity.operation;

import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

/**
 * To be used to perform pay action on a payment activity.
 *
 */
class PaymentActivityPayOperation extends SecureServiceOperation<ActivityItem>{
    private static final DebugLogger logger = DebugLogger.getLogger(PaymentActivityPayOperation.class);
    private final String activityId;

    PaymentActivityPayOperation(ActivityItem.Id activityId) {
        super(ActivityItem.class);
        CommonContracts.requireNonNull(activityId);
        this.activityId = activityId.getValue();
        CommonContracts.ensureNonEmptyString(this.activityId);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        // For example, an id value of "123" gives "/v1/mfsconsumer/payments/transaction/123/pay".
        return String.format("/v1/mfsconsumer/payments/transaction/%s/pay", this.activityId);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endPoint, Map<String, String> headers, Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(endPoint);
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(parameters);

        // The header is written into the map passed in, so the caller's own headers map is
        // changed, and any Content-Type already in it is replaced.
        headers.put("Content-Type", "application/json");
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Post(), endPoint, headers);
    }
}
