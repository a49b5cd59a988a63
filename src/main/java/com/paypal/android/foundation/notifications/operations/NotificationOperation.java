package com.paypal.android.foundation.notifications.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

/**
 * Operation to perform a notification request.
 */
abstract class NotificationOperation<TResult extends DataObject> extends SecureServiceOperation<TResult> {

    protected String deviceId;

    /**
     * deviceId may be empty here. The factory wraps such operations so that setDeviceId supplies
     * the id before any request is sent.
     */
    protected NotificationOperation(Class<TResult> tClass, String deviceId) {
        super(tClass);
        CommonContracts.requireAny(deviceId);
        this.deviceId = deviceId;
    }

    /**
     * Allow the deviceId to be set once it has been created.
     * Used by DeviceRegistrationDependantOperation.
     */
    public void setDeviceId(String deviceId) {
        // Unlike the constructor, this rejects an empty id.
        CommonContracts.requireNonEmptyString(deviceId);
        this.deviceId = deviceId;
    }
}
