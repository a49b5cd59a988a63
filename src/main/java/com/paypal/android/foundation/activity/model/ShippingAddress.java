package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * This represents shipping address in an activity
 * <p>
 * It is a model class in an Activity. See ShippingInfo as a parent class.
 *
 */
public class ShippingAddress extends DataObject {

    /**
     * Field initializers run after super(json, context) returns, so both reads see the parsed
     * values. The address is required; confirmed is optional.
     */
    private final Address address = getObject(ShippingAddressPropertySet.KEY_ShippingAddress_address);
    private final Boolean isConfirmed = getBoolean(ShippingAddressPropertySet.KEY_ShippingAddress_confirmed);

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    // Start of property set.
    public static class ShippingAddressPropertySet extends PropertySet {
        public static final String KEY_ShippingAddress_address = "address";
        public static final String KEY_ShippingAddress_confirmed = "confirmed";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Only the address is required, so a shipping address without a confirmed flag still
            // matches the declaration.
            addProperty(Property.modelProperty(KEY_ShippingAddress_address, Address.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.booleanProperty(KEY_ShippingAddress_confirmed, PropertyTraits.traits().optional().sensitive(), null));
        }

    }

    @Override
    protected Class propertySetClass() {
        // Must return this class's own set so that both keys read above are defined.
        return ShippingAddress.ShippingAddressPropertySet.class;
    }

    // End of property set.

    // Start of constructor
    protected ShippingAddress(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    // End of constructor

    // Start of public getters

    /** @return the shipping address */
    public Address getAddress() {
        return address;
    }

    /** @return true if address is confirmed, false otherwise */
    public boolean isConfirmed() {
        return Boolean.TRUE.equals(isConfirmed);
    }
    // End of public getters

}
