/*
 * Describes a carrier identity profile parsed from snake_case JSON. Id, identity provider name,
 * country code and account id are required and non-empty; phone number, mobile network operator,
 * state and a list of Hateoas links are optional. The constructor reads each key by the name the
 * nested property set declares, and the @NonNull and @Nullable getters follow those traits. All
 * fields are final and mutableObjectClass returns null, so an instance is not changed after
 * parsing.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Hateoas;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Carrier profile details
 */

public class CarrierProfile extends DataObject {

    // Required
    private final String mId;
    private final String mIdentityProviderName;
    private final String mCountryCode;
    private final String mAccountId;

    // Optional
    private final String mPhoneNumber;
    private final String mMobileNetworkOperator;
    private final String mState;
    private final List<Hateoas> mLinks;


    @NonNull
    public String getId() {
        return mId;
    }

    @NonNull
    public String getIdentityProviderName() {
        return mIdentityProviderName;
    }

    @Nullable
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @NonNull
    public String getCountryCode() {
        return mCountryCode;
    }

    @Nullable
    public String getMobileNetworkOperator() {
        return mMobileNetworkOperator;
    }

    @NonNull
    public String getAccountId() {
        return mAccountId;
    }

    @Nullable
    public List<Hateoas> getLinks() {
        return mLinks;
    }

    @Nullable
    public String getState() {
        return mState;
    }


    @Override
    protected Class propertySetClass() {
        return CarrierProfilePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // No mutable variant is provided for this model.
        return null;
    }


    protected CarrierProfile(JSONObject json, ParsingContext context) {
        super(json, context);

        mId = getString("id");
        mIdentityProviderName = getString("identity_provider_name");
        mPhoneNumber = getString("phone_number");
        mCountryCode = getString("country_code");
        // The operator is read from the key mobile_network_operator_string; the property set uses
        // the same name, so the two must change together.
        mMobileNetworkOperator = getString("mobile_network_operator_string");
        mAccountId = getString("account_id");
        mState = getString("state");

        // Raw cast: the element type Hateoas comes from the links list declaration, and the key is
        // optional, so getLinks is marked @Nullable.
        mLinks = (List) getObject("links");
    }

    /* package */ static class CarrierProfilePropertySet extends PropertySet {
        private CarrierProfilePropertySet() {
        }

        /**
         * Declares all eight keys directly, without first calling super.defineProperties.
         */
        @Override
        protected void defineProperties() {
            addProperty(Property.stringProperty("id",
                    PropertyTraits.traits().required().nonEmpty(), null));

            addProperty(Property.stringProperty("identity_provider_name",
                    PropertyTraits.traits().required().nonEmpty(), null));

            // The optional keys here are declared without nonEmpty, unlike the four required ones.
            addProperty(Property.stringProperty("phone_number",
                    PropertyTraits.traits().optional(), null));

            addProperty(Property.stringProperty("country_code",
                    PropertyTraits.traits().required().nonEmpty(), null));

            addProperty(Property.stringProperty("mobile_network_operator_string",
                    PropertyTraits.traits().optional(), null));

            addProperty(Property.stringProperty("account_id",
                    PropertyTraits.traits().required().nonEmpty(), null));

            addProperty(Property.stringProperty("state",
                    PropertyTraits.traits().optional(), null));


            addProperty(Property.listProperty("links",
                    Hateoas.class,
                    PropertyTraits.traits().optional(), null));
        }
    }
}
