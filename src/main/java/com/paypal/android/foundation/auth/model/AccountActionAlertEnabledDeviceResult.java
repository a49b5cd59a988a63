/*
 * Response model holding one boolean, accountActionAlertEnabledDevice, declared in the nested
 * property set and read into a final field once the DataObject constructor has parsed the JSON.
 */
package com.paypal.android.foundation.auth.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

public class AccountActionAlertEnabledDeviceResult extends DataObject {
    private final boolean accountActionAlertEnabledDevice = getBoolean(AccountActionAlertEnabledDeviceResultPropertySet.KEY_AccountActionAlertEnabledDeviceResult_accountActionAlertEnabledDevice);

    protected AccountActionAlertEnabledDeviceResult(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return AccountActionAlertEnabledDeviceResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * The getter's name differs from the property it returns: it exposes
     * accountActionAlertEnabledDevice.
     */
    public boolean getAccountActionPermitDevice() {
        return accountActionAlertEnabledDevice;
    }

    public static class AccountActionAlertEnabledDeviceResultPropertySet extends PropertySet {
        public static final String KEY_AccountActionAlertEnabledDeviceResult_accountActionAlertEnabledDevice = "accountActionAlertEnabledDevice";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Registered with no PropertyTraits, unlike the other properties in these models,
            // which pass explicit required or optional traits.
            addProperty(Property.booleanProperty(
                    KEY_AccountActionAlertEnabledDeviceResult_accountActionAlertEnabledDevice,
                    null));
        }
    }
}
