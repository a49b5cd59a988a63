/*
 * Runs device registration first and then a wrapped notification operation, so that a notification
 * request can go ahead when the device has no ID yet. operate builds a registration operation with
 * this operation's challenge presenter. On success it copies the returned device ID into the
 * wrapped operation and runs it with the caller's listener. On failure the caller's listener gets
 * the registration failure, and the wrapped operation never runs.
 */
package com.paypal.android.foundation.notifications.operations;

import com.paypal.android.foundation.auth.model.DeviceRegistrationResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;

@Deprecated
class DeviceRegistrationDependantOperation extends Operation {
    private NotificationOperation wrappedOperation;

    DeviceRegistrationDependantOperation(NotificationOperation operation) {
        CommonContracts.requireNonNull(operation);
        this.wrappedOperation = operation;
    }

    @Override
    public void operate(final OperationListener listener) {
        // Chain device registration to the wrapped operation and execute
        Operation deviceRegistrationOperation = AuthenticationOperationsFactory.newDeviceRegistrationOperation(
                getChallengePresenter());
        deviceRegistrationOperation.operate(new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleDeviceRegistration((DeviceRegistrationResult) result);
            }

            public void handleDeviceRegistration(DeviceRegistrationResult result) {
                wrappedOperation.setDeviceId(result.getDeviceId());
                // The caller's listener goes straight to the wrapped operation, so the caller's
                // onSuccess gets the notification result, never the registration result.
                wrappedOperation.operate(listener);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                listener.onFailure(failureMessage);
            }
        });
    }

}
