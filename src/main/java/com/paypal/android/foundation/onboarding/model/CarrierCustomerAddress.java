/*
 * Adapts the shared Address model to snake_case JSON. The set inherited from AddressPropertySet
 * loses its countryCode, postalCode, primary and uniqueId keys, has line1 made optional, and gains
 * country_code and postal_code. The constructor reads those two new keys into fields that back the
 * overridden getters, so getCountryCode and getPostalCode return the snake_case values.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.Address;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Customer address
 */

public class CarrierCustomerAddress extends Address {

    // Optional
    private final String mCountryCode;
    private final String mPostalCode;

    @Nullable
    @Override
    public String getPostalCode() {
        return mPostalCode;
    }

    @Nullable
    @Override
    public String getCountryCode() {
        return mCountryCode;
    }


    @Override
    protected Class propertySetClass() {
        return CarrierCustomerAddressPropertySet.class;
    }


    protected CarrierCustomerAddress(JSONObject json, ParsingContext context) {
        super(json, context);

        mCountryCode = getString("country_code");
        mPostalCode = getString("postal_code");
    }

    /* package */ static class CarrierCustomerAddressPropertySet extends AddressPropertySet {
        private CarrierCustomerAddressPropertySet() {
        }

        @Override
        protected void defineProperties() {
            // Must run first, because the removals and the line1 change below act on properties
            // the inherited set declares.
            super.defineProperties();

            // Remove incompatible properties
            removeProperty("countryCode");
            removeProperty("postalCode");
            removeProperty("primary");
            removeProperty("uniqueId");

            // Set optional
            getProperty("line1").getTraits().setOptional();

            // Add compatible properties
            addProperty(Property.stringProperty("country_code",
                    PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty("postal_code",
                    PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
