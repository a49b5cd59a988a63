/*
 * Writes a device's push-notification settings with a PUT to the same per-device settings path the
 * get operation uses. The body has the form {"preferences": [...]}, with each preference
 * serialized into the array in list order. The device ID is checked only when the path is built,
 * because setDeviceId can fill it in after construction.
 */
package com.paypal.android.foundation.notifications.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.notifications.model.MutableNotificationPreference;
import com.paypal.android.foundation.notifications.model.NotificationPreferencesResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Operation of setting the current notification preferences
 */
class NotificationPreferencesSetOperation extends NotificationOperation<NotificationPreferencesResult> {

    private static final DebugLogger logger = DebugLogger.getLogger(NotificationPreferencesSetOperation.class);
    private List<MutableNotificationPreference> preferences;

    NotificationPreferencesSetOperation(String deviceId, List<MutableNotificationPreference> preferences) {
        super(NotificationPreferencesResult.class, deviceId);

        // Only null is rejected here, so an empty list would send an empty preferences array. The
        // factory's set method rejects empty lists before it builds this operation.
        CommonContracts.requireNonNull(preferences);
        this.preferences = preferences;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        CommonContracts.ensureNonEmptyString(this.deviceId);
        // For device ID abc the path becomes
        // /v1/mfsconsumer/wallet/devices/abc/push-notification/settings.
        return String.format("/v1/mfsconsumer/wallet/devices/%s/push-notification/settings", this.deviceId);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endPoint, Map<String, String> headers,
                                                 Map<String, String> params) {
        CommonContracts.requireNonEmptyString(endPoint);
        CommonContracts.requireNonEmptyMap(headers);
        // params is checked but not sent, and all data goes in the body.
        CommonContracts.requireAny(params);

        JSONObject body = new JSONObject();
        try {
            JSONArray array = new JSONArray();
            for (MutableNotificationPreference preference : preferences) {
                // serialize is passed null, and each result becomes one array element.
                array.put(preference.serialize(null));
            }
            body.put("preferences", array);
        } catch (JSONException ex) {
            logger.logException(DebugLogger.LogLevel.WARNING, ex, "Failed to build set notification preferences request");
            // If this contract hook returns, the request is still built, with a body that may lack
            // preferences.
            CommonContracts.ensureShouldNeverReachHere();
        }

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Put(), endPoint, headers, body);
    }
}
