/*
 * Cancels a payment activity by POSTing a JSON body to the transaction's cancel endpoint under an
 * authenticated user token. The constructor keeps two values from the id: its string value and the
 * name() of its activity type. The id value goes into the path, and buildBody puts the type name
 * under "typeDescriptor". getDataRequestWithPath builds that body anew each time it creates the
 * POST, and the response is read as an ActivityItem.
 */
package com.paypal.android.foundation.activity.operation;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Cancels a payment Activity.
 */
class PaymentActivityCancelOperation extends SecureServiceOperation<ActivityItem> {
    private static final DebugLogger logger = DebugLogger.getLogger(PaymentActivityCancelOperation.class);
    private final String activityId;
    /**
     * Taken from name() on the id's activity type, and sent as is in the body.
     */
    private final String activityType;

    PaymentActivityCancelOperation(@NonNull ActivityItem.Id activityId) {
        super(ActivityItem.class);

        CommonContracts.requireNonNull(activityId);
        this.activityId = activityId.getValue();
        // The type is checked before name() is called on it, so an id without a type fails at this
        // contract check rather than at the call.
        CommonContracts.requireNonNull(activityId.getActivityType());
        this.activityType = activityId.getActivityType().name();

        // The id value is only ensured non-null here, while the type name must also be non-empty.
        CommonContracts.ensureNonNull(this.activityId);
        CommonContracts.ensureNonEmptyString(this.activityType);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        // For example, an id value of "123" gives
        // "/v1/mfsconsumer/payments/transaction/123/cancel".
        return String.format("/v1/mfsconsumer/payments/transaction/%s/cancel", this.activityId);
    }

    /**
     * Builds the JSON body for the cancellation request of a payment object.
     * @return JSON body.
     */
    protected JSONObject buildBody() {
        JSONObject bodyJson = new JSONObject();
        try {
            bodyJson.put("typeDescriptor", this.activityType);
        } catch (JSONException e) {
            // If the put fails, the warning is logged and an empty object is still returned and
            // sent as the body.
            logger.warning("error while creating JSON body: %s", e.getMessage());
        }
        CommonContracts.ensureNonNull(bodyJson);
        return bodyJson;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endPoint, Map<String, String> headers, Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(endPoint);
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(parameters);

        // Every cancel is sent as a JSON POST, and the parameters map is not included in it.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endPoint, headers, this.buildBody());
    }
}
