/*
 * Adapts the shared PersonName model to a snake_case given name. The inherited property set loses
 * its givenName key, surname becomes optional, and an optional, sensitive given_name key is added.
 * The constructor reads given_name into the field that backs the overridden getGivenName.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PersonName;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Customer name
 */

public class CarrierCustomerName extends PersonName {

    private final String mGivenName;


    @Nullable
    @Override
    public String getGivenName() {
        return mGivenName;
    }


    @Override
    protected Class propertySetClass() {
        return CarrierCustomerNamePropertySet.class;
    }


    protected CarrierCustomerName(JSONObject json, ParsingContext context) {
        super(json, context);

        mGivenName = getString("given_name");
    }

    /* package */ static class CarrierCustomerNamePropertySet extends PersonNamePropertySet {
        private CarrierCustomerNamePropertySet() {
        }

        @Override
        protected void defineProperties() {
            // Runs first so that givenName and surname are already in the set when the lines below
            // remove or relax them.
            super.defineProperties();

            // Remove incompatible properties
            removeProperty("givenName");

            // Set optional
            getProperty("surname").getTraits().setOptional();

            // Add compatible properties
            addProperty(Property.stringProperty("given_name",
                    PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
