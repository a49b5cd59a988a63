/*
 * Fetches the pending payment details of one cross-currency activity with a GET under an
 * authenticated user token. The constructor takes the string value out of the activity id and
 * requires it to be non-empty. getEndpoint puts that value in the last path segment, and
 * getDataRequestWithPath builds a simple GET from the path and headers. The response is read as
 * PendingPaymentDetails.
 */
package com.paypal.android.foundation.activity.operation;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.PendingPaymentDetails;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

/**
 * Retrieves the pending payment details of a Cross-Currency Activity.
 *
 */
class CrossCurrencyGetPendingPaymentDetailsOperation extends SecureServiceOperation<PendingPaymentDetails> {
    private static final DebugLogger logger = DebugLogger.getLogger(CrossCurrencyGetPendingPaymentDetailsOperation.class);
    private final String activityId;

    CrossCurrencyGetPendingPaymentDetailsOperation(@NonNull ActivityItem.Id activityId) {
        super(PendingPaymentDetails.class);

        // The Id object is checked before getValue is called on it; the extracted value is checked
        // for emptiness after assignment.
        CommonContracts.requireNonNull(activityId);
        this.activityId = activityId.getValue();

        CommonContracts.ensureNonEmptyString(this.activityId);
    }

    @Override
    public AuthenticationTier getTier() {
        // Needs a user access token in the authenticated state for this request.
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        // For example, an id value of "ABC" gives
        // "/v1/mfsconsumer/cross-currency-activity-details/ABC".
        return String.format("/v1/mfsconsumer/cross-currency-activity-details/%s", this.activityId);
    }

    /**
     * Builds data request object based on the supplied http request parameters.
     * @param endPoint Endpoint for the request.
     * @param headers Headers map.
     * @param parameters Parameters map.
     * @return Build DataRequest object.
     */
    @Override
    protected DataRequest getDataRequestWithPath(String endPoint, Map headers, Map parameters) {
        CommonContracts.requireNonEmptyString(endPoint);
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(parameters);
        // The parameters map is checked above but never sent, so this GET carries only the path
        // and headers.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), endPoint, headers);
    }
}
