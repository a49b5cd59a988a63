package com.paypal.android.foundation.activity.operation;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.activity.model.ActivityItem;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * To be used to handle different actions performed on a Cross-Currency Activity.
 *
 */
class CrossCurrencyActionsOperation extends SecureServiceOperation<ActivityItem> {
    private static final DebugLogger logger = DebugLogger.getLogger(CrossCurrencyActionsOperation.class);
    private final String activityId;
    private final String action;
    private final String currencyCode;

    /**
     * The currency code may be null. It is only checked when the action is "accept".
     */
    CrossCurrencyActionsOperation(@NonNull ActivityItem.Id activityId, @NonNull String action, @Nullable String currencyCode) {
        super(ActivityItem.class);

        // The id is checked before getValue() is called on it.
        CommonContracts.requireNonNull(activityId);
        this.activityId = activityId.getValue();
        this.action = action;
        this.currencyCode = currencyCode;

        // Both the id value and the action must be non-empty, because each becomes a path segment.
        CommonContracts.ensureNonEmptyString(this.activityId);
        CommonContracts.ensureNonEmptyString(this.action);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        // Both values go into the path unescaped. For example, id "ABC" with action "accept" gives
        // ".../cross-currency-activity-details/ABC/accept".
        return String.format("/v1/mfsconsumer/cross-currency-activity-details/%s/%s",
                this.activityId, this.action);
    }

    /**
     * Builds an outgoing http body for different actions over Cross-Currency Activities.
     * @return Json Object.
     */
    protected JSONObject buildBody() {
        JSONObject bodyJson = new JSONObject();
        try {
            // The match ignores case, so "Accept" or "ACCEPT" also sends the currency code.
            if (acceptAction.equalsIgnoreCase(this.action)) {
                // A missing code for "accept" is found here, when the request is built, not in the
                // constructor.
                CommonContracts.ensureNonEmptyString(this.currencyCode);
                bodyJson.put("acceptanceCurrencyCode", this.currencyCode);
            }

        } catch (JSONException e) {
            logger.warning("error while creating JSON body: %s", e.getMessage());
        }
        CommonContracts.ensureNonNull(bodyJson);
        return bodyJson;
    }

    /**
     * Builds data request object based on the supplied http request parameters.
     * @param endPoint Endpoint for the request.
     * @param headers Headers map.
     * @param parameters Parameters map.
     * @return Build DataRequest object.
     */
    @Override
    protected DataRequest getDataRequestWithPath(String endPoint, Map<String, String> headers, Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(endPoint);
        CommonContracts.requireAny(headers);
        // parameters must be present, but neither branch sends them.
        CommonContracts.requireAny(parameters);

        // Only "accept" sends a JSON body. Every other action is a POST with no body.
        if (acceptAction.equalsIgnoreCase(this.action)) { // request goes as JSON
            return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endPoint, headers, this.buildBody());
        } else { // request is simple
            return DataRequest.createSimpleRequest(SimpleRequestMethod.Post(), endPoint, headers);
        }
    }

    /**
     * Action to be used to accept(option) for a cross-currency activity.
     */
    private final String acceptAction = "accept";
}
