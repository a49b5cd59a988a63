/*
 * Parses a device registration response: super parses the JSON using the property set, and the
 * constructor then copies the device id and the confirmed flag into final fields that the getters
 * return.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Result of a device registration: the device id and whether the device is confirmed.
 */
public class DeviceRegistrationResult extends DataObject {

    private final String mDeviceId;
    private final boolean mDeviceConfirmed;

    protected DeviceRegistrationResult(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);
        this.mDeviceId = getString(DeviceRegistrationResultPropertySet.KEY_DeviceRegistrationResult_deviceId);
        // getBoolean returns a primitive. The key is declared required, so every parsed response
        // is expected to carry the flag.
        this.mDeviceConfirmed = getBoolean(DeviceRegistrationResultPropertySet.KEY_DeviceRegistrationResult_deviceConfirmed);
    }

    @NonNull
    @Override
    public Class propertySetClass() {
        return DeviceRegistrationResultPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    public String getDeviceId() {
        return mDeviceId;
    }

    public boolean isDeviceConfirmed() {
        return mDeviceConfirmed;
    }

    public static class DeviceRegistrationResultPropertySet extends PropertySet {
        /**
         * These keys are package-private, unlike the public keys in the challenge classes, so only
         * code in this package can refer to them.
         */
        static final String KEY_DeviceRegistrationResult_deviceId = "deviceId";
        static final String KEY_DeviceRegistrationResult_deviceConfirmed = "deviceConfirmed";

        public void defineProperties() {
            super.defineProperties();
            // The device id is required and non-empty; the flag is required only.
            addProperty(Property.stringProperty(KEY_DeviceRegistrationResult_deviceId, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.booleanProperty(KEY_DeviceRegistrationResult_deviceConfirmed, PropertyTraits.traits().required(), null));
        }
    }
}
