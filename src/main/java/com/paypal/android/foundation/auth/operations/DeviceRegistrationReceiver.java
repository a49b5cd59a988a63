/*
 * Reacts to a broadcast by checking whether the DeviceState singleton holds a device id. If it
 * does, it asks the service for that device's push notification subscription. A missing id, or any
 * failure while fetching the subscription, leads to a fresh device registration. Registration
 * clears the stored id first, then runs the registration operation and fires an app event when it
 * succeeds. Both network calls report back through listeners, so onReceive hands off the work and
 * does not itself wait for either outcome.
 */
package com.paypal.android.foundation.auth.operations;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.DeviceRegistrationResult;
import com.paypal.android.foundation.auth.model.NotificationSubscription;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.state.DeviceState;

public class DeviceRegistrationReceiver extends BroadcastReceiver {
    private static final DebugLogger logger = DebugLogger.getLogger(DeviceRegistrationReceiver.class);

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!TextUtils.isEmpty(DeviceState.getInstance().getDeviceId())) {
            logger.debug("Device Id is not empty and hence we will try to get Push notification subscription.");
            new GetNotificationSubscriptionOperation(DeviceState.getInstance().getDeviceId()).operate(new OperationListener() {
                @Override
                public void onSuccess(Object obj) {
                    // A successful fetch only casts the result to NotificationSubscription and
                    // logs. Nothing else is done with it, and no registration happens on this
                    // path.
                    handleSubscription((NotificationSubscription) obj);
                }

                public void handleSubscription(NotificationSubscription subscription) {
                    logger.debug("Successfully fetched notification subscription.");
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    DeviceRegistrationReceiver.logger.debug("Failure while getting notification subscription and hence will do a device registration. Failure Message:%s",
                            failureMessage.getMessage());
                    // Every subscription failure, whatever its message, is treated as a reason to
                    // register the device again.
                    DeviceRegistrationReceiver.this.doDeviceRegistration();
                }
            });
        } else if (TextUtils.isEmpty(DeviceState.getInstance().getDeviceId())) {
            logger.debug("Device Id not present and hence will do a device registration.");
            doDeviceRegistration();
        }
    }

    private void doDeviceRegistration() {
        logger.debug("Performing device registration operation.");
        // Clearing the id before the request means a failed registration leaves no id behind.
        // Unless something else stores one, the next broadcast then goes straight to registration.
        DeviceState.getInstance().wipeDeviceId();
        new DeviceRegistrationOperation().operate(new OperationListener() {
            @Override
            public void onSuccess(Object obj) {
                handleRegistration((DeviceRegistrationResult) obj);
            }

            public void handleRegistration(DeviceRegistrationResult deviceRegistrationResult) {
                DeviceRegistrationReceiver.logger.debug("Device Registration successfull. Firing event to notify app.");
                // Only a successful registration fires this event. A failure below just logs a
                // warning with the message and the suggestion.
                Events.trigger("EVENT_deviceRegistationSuccess");
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                DeviceRegistrationReceiver.logger.warning("Device registration failed, message:%s suggestion:%s", failureMessage.getMessage(), failureMessage.getSuggestion());
            }
        });
    }
}
