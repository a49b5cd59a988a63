/*
 * Fetches the push notification subscription for one device id with an authenticated GET at the
 * user-access-token tier. The device id goes into the request path, and no body is sent.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

class GetNotificationSubscriptionOperation extends SecureServiceOperation<NotificationSubscription> {
    private static final DebugLogger logger = DebugLogger.getLogger(GetNotificationSubscriptionOperation.class);
    String deviceId;

    GetNotificationSubscriptionOperation(String deviceId) {
        super(NotificationSubscription.class);
        // The id must be non-empty because it becomes a path segment.
        CommonContracts.requireNonEmptyString(deviceId);
        this.deviceId = deviceId;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        CommonContracts.ensureNonEmptyString(this.deviceId);
        // For device id abc the path is /v1/mfsconsumer/wallet/devices/abc/push-notification. The
        // id is inserted as given, with no encoding.
        return String.format("/v1/mfsconsumer/wallet/devices/%s/push-notification", this.deviceId);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers, Map<String, String> body) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(body);
        // This is a simple GET with headers only. The body map is checked but not sent.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), endpoint, headers);
    }
}
