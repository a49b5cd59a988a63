/*
 * Holds carrier-supplied customer details read from snake_case JSON keys: an optional nested
 * CarrierCustomerName and CarrierCustomerAddress, an optional email and a required phone number.
 * The constructor casts the nested objects from getObject to the model types that the property set
 * declares via modelProperty. The @NonNull and @Nullable getters mirror the required and optional
 * traits.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Customer info
 */

public class CarrierCustomerInfo extends DataObject {

    // Optional
    private final CarrierCustomerName mName;
    private final CarrierCustomerAddress mAddress;
    private final String mEmail;

    // Required
    private final String mPhoneNumber;


    @Nullable
    public CarrierCustomerName getName() {
        return mName;
    }

    @Nullable
    public CarrierCustomerAddress getAddress() {
        return mAddress;
    }

    @NonNull
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @Nullable
    public String getEmail() {
        return mEmail;
    }


    @Override
    protected Class propertySetClass() {
        return CustomerInfoPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }


    protected CarrierCustomerInfo(JSONObject json, ParsingContext context) {
        super(json, context);

        // These casts rely on the modelProperty declarations below naming the same classes; a
        // mismatch would show up here as a ClassCastException.
        mName = (CarrierCustomerName) getObject("name");
        mAddress = (CarrierCustomerAddress) getObject("address");

        mPhoneNumber = getString("phone_number");
        mEmail = getString("email");
    }

    /* package */ static class CustomerInfoPropertySet extends PropertySet {
        private CustomerInfoPropertySet() {
        }

        /**
         * Declares its keys without first calling super.defineProperties, unlike the address and
         * name property sets.
         */
        @Override
        protected void defineProperties() {
            addProperty(Property.modelProperty("name",
                    CarrierCustomerName.class,
                    PropertyTraits.traits().optional().sensitive(), null));

            addProperty(Property.modelProperty("address",
                    CarrierCustomerAddress.class,
                    PropertyTraits.traits().optional().sensitive(), null));

            // phone_number is the only required, non-empty key in this set. Like the other three
            // keys here, it is marked sensitive.
            addProperty(Property.stringProperty("phone_number",
                    PropertyTraits.traits().required().nonEmpty().sensitive(), null));

            addProperty(Property.stringProperty("email",
                    PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
