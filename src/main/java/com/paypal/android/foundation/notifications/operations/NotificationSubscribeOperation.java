package com.paypal.android.foundation.notifications.operations;

import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.core.CommonContracts;

/**
 * Operation to perform a notification subscribe request.
 */
class NotificationSubscribeOperation extends NotificationModifySubscriptionOperation<NotificationSubscription> {
    /**
     * Initializes the operation using specified parameters.
     *
     * @param deviceId    the device Id
     * @param deviceToken the device push notification Token
     */
    protected NotificationSubscribeOperation(String deviceId, String deviceToken) {
        super(deviceId, deviceToken, NotificationSubscription.class);
    }

    @Override
    protected String getEndpoint() {
        CommonContracts.ensureNonEmptyString(this.deviceId);
        // Same device path as unsubscribe except for the final segment, enable. deviceId must
        // already be set, either by the constructor or by registration.
        return String.format("/v1/mfsconsumer/wallet/devices/%s/push-notification/enable", this.deviceId);
    }
}
