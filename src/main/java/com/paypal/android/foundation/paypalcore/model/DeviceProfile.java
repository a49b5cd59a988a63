/*
 * Model built from JSON that exposes one value, a required, non-empty device token string marked
 * sensitive. The constructor reads the token through the key its property set declares, and the
 * getter returns it unchanged.
 */
package com.paypal.android.foundation.paypalcore.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Device profile holding the device token.
 *
 */
public class DeviceProfile extends DataObject {
    private String deviceToken;

    @Override
    protected Class propertySetClass() {
        return DeviceProfilePropertySet.class;
    }

    /**
     * Returns null, so this object names no mutable counterpart class.
     */
    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * The property set for {@link DeviceProfile}.
     */
    public static class DeviceProfilePropertySet extends PropertySet {
        public static final String KEY_DeviceProfile_deviceToken = "deviceToken";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The token is marked sensitive as well as required and non-empty.
            addProperty(Property.stringProperty(KEY_DeviceProfile_deviceToken, PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        }
    }

    protected DeviceProfile(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
        // The field is set once here from the parsed property, and the class offers no setter.
        this.deviceToken = getString(DeviceProfilePropertySet.KEY_DeviceProfile_deviceToken);
    }

    /**
     * Gets the token of the device as a String.
     */
    public String getDeviceToken() {
        return this.deviceToken;
    }

}
