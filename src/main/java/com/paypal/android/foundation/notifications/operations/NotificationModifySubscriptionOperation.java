/*
 * Base for notification requests that change a subscription. It sends a POST whose JSON body holds
 * only the device token, and subclasses supply the endpoint path. The constructor rejects an empty
 * token and hands the device ID to NotificationOperation, where it can later be replaced through
 * setDeviceId.
 */
package com.paypal.android.foundation.notifications.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

abstract class NotificationModifySubscriptionOperation<TResult extends DataObject>
        extends NotificationOperation<TResult> {
    private String deviceToken;

    /**
     * Initializes the operation using specified parameters.
     *
     * @param deviceId    the device Id
     * @param deviceToken the device Token
     */
    protected NotificationModifySubscriptionOperation(String deviceId, String deviceToken, Class<TResult> tClass) {
        super(tClass, deviceId);
        CommonContracts.requireNonEmptyString(deviceToken);
        this.deviceToken = deviceToken;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map headers, Map params) {
        CommonContracts.requireNonEmptyString(endpoint);
        // headers must be non-empty here, so the base class has to fill them before this is called.
        CommonContracts.requireNonEmptyMap(headers);
        // params is checked but never sent, because the request carries only the headers and the
        // token body.
        CommonContracts.requireAny(params);

        // The body is rebuilt on every call from the stored token.
        JSONObject body = buildRequestBody();

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers, body);
    }

    private JSONObject buildRequestBody() {
        JSONObject body = new JSONObject();
        try {
            body.put("deviceToken", deviceToken);
        } catch (JSONException e) {
            // put with a non-null key and a String value has no JSON error case, so this branch is
            // treated as a contract breach. If it returns, the body lacks deviceToken.
            CommonContracts.ensureShouldNeverReachHere();
        }
        return body;
    }
}
