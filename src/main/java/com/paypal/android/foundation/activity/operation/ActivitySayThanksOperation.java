/*
 * Sends a say-thanks tag for one activity as a JSON POST to a fixed endpoint, at the authenticated
 * user-token tier. operate first checks the activity type. Only Payment activities reach the base
 * operation, which then calls getDataRequestWithPath to build the request. Any other type
 * completes the listener with an Unknown client message and sends nothing. The body is built on
 * each request from the stored id and a single SAY_THANKS tag.
 */
package com.paypal.android.foundation.activity.operation;

import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.activity.model.ActivityTag;
import com.paypal.android.foundation.activity.model.ActivityTagRequestData;
import com.paypal.android.foundation.activity.model.ActivityType;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.EnumSet;
import java.util.Map;

import org.json.JSONObject;

/**
 * Say thanks for an activity. POST {@code /v1/mfsconsumer/activity-tags/say-thanks}
 */
class ActivitySayThanksOperation extends SecureServiceOperation<ActivityItem> {

    private static final DebugLogger logger = DebugLogger.getLogger(ActivitySayThanksOperation.class);
    /**
     * Set once in the constructor and checked non-null there, so operate and buildPayload can use
     * it without a null check.
     */
    private final ActivityItem.Id activityItemId;

    /**
     * Say thanks for an activity.
     */
    protected ActivitySayThanksOperation(ActivityItem.Id activityItemId) {
        super(ActivityItem.class);
        CommonContracts.requireNonNull(activityItemId);
        this.activityItemId = activityItemId;

    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }


    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/activity-tags/say-thanks";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map headers, Map queryParameters) {
        // Query parameters are ignored. Only the path, the headers and the tag payload go into the
        // request.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, buildPayload());
    }

    @Override
    public void operate(OperationListener<ActivityItem> listener) {
        // Checked before super.operate, so a non-Payment id never reaches the network. For
        // example, an id of type MoneyRequest ends with an error message naming that type.
        if (activityItemId.getActivityType() != ActivityType.Payment) {
            logger.warning("Looks like you are trying to Say thanks for a NON-Payment transaction. This operation is not supported. %s", activityItemId.getActivityType());
            completeWithMessage(ClientMessage.messageWithCode(ClientMessage.Code.Unknown, new Exception("Operation not supported for activity type: " + activityItemId.getActivityType())), listener);
        } else {
            super.operate(listener);
        }
    }

    /**
     * Form request payload for Say Thanks operation from an {@link ActivityTagRequestData} with the SAY_THANKS tag.
     *
     * @return JSONObject payload
     */
    private JSONObject buildPayload() {
        return new ActivityTagRequestData(activityItemId, EnumSet.of(ActivityTag.SAY_THANKS)).getPayLoad();
    }
}
