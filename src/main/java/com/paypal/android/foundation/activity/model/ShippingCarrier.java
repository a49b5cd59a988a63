/*
 * Holds a shipping carrier's name, read from JSON through ShippingCarrierPropertySet, which
 * registers it as a required string under the key "name". The name initializer runs after
 * super(json, context) returns.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class ShippingCarrier extends DataObject {
    /**
     * This field is not final, unlike those in the other models, but nothing in this class assigns
     * it after the initializer.
     */
    private String name = getString(ShippingCarrierPropertySet.KEY_ShippingCarrier_name);
    private String displayName;

    public ShippingCarrier(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return ShippingCarrierPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public String getName() {
        return name;
    }

    /**
     * This is a single-key set, and getName reads exactly the key registered here.
     */
    public static class ShippingCarrierPropertySet extends PropertySet {
        public static final String KEY_ShippingCarrier_name = "name";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_ShippingCarrier_name, PropertyTraits.traits().required().sensitive(), null));
        }
    }
}
