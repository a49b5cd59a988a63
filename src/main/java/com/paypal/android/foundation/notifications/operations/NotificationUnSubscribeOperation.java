package com.paypal.android.foundation.notifications.operations;

import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.core.CommonContracts;

/**
 * Operation to perform a notification unsubscribe request.
 */
class NotificationUnSubscribeOperation extends NotificationModifySubscriptionOperation<NotificationSubscription> {
    /**
     * Initializes the operation using specified parameters.
     *
     * @param deviceId    the device Id
     * @param deviceToken the device push notification Token
     */
    protected NotificationUnSubscribeOperation(String deviceId, String deviceToken) {
        super(deviceId, deviceToken, NotificationSubscription.class);
    }

    @Override
    protected String getEndpoint() {
        CommonContracts.ensureNonEmptyString(this.deviceId);
        // Mirror of subscribe, ending in disable. The POST body is still the deviceToken, built by
        // the shared base class.
        return String.format("/v1/mfsconsumer/wallet/devices/%s/push-notification/disable", this.deviceId);
    }
}
