/*
 * Reads one device's push-notification settings with a GET request to a path built from the device
 * ID. The ID may be null when the operation is built and filled in later through setDeviceId. For
 * that reason it is checked for emptiness only when getEndpoint builds the path.
 */
package com.paypal.android.foundation.notifications.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.notifications.model.NotificationPreferencesResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

/**
 * Operation of getting the current notification preferences
 */
class NotificationPreferencesGetOperation extends NotificationOperation<NotificationPreferencesResult> {

    private static final DebugLogger logger = DebugLogger.getLogger(NotificationPreferencesGetOperation.class);

    NotificationPreferencesGetOperation(String deviceId) {
        super(NotificationPreferencesResult.class, deviceId);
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
        // params is checked but not sent.
        CommonContracts.requireAny(params);

        // A plain GET with headers only and no body.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), endPoint, headers);
    }
}
