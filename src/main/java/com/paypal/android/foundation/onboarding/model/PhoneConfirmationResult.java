package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Hateoas;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Result of a phone confirmation, parsed from JSON. Every field is read by the same key its
 * property set defines, so renaming a key in one place requires the same change in the other.
 */
public class PhoneConfirmationResult extends DataObject {

    @NonNull private final String id;
    @NonNull private final State state;
    @NonNull private final String validation;
    @NonNull private final String phoneNumber;
    @NonNull private final PhoneConfirmationLocale locale;
    @NonNull private final String carrier;
    @NonNull private final String externalCustomerId;
    @NonNull private final List<Hateoas> links;

    protected PhoneConfirmationResult(JSONObject json, ParsingContext errorContext) {
        super(json, errorContext);
        id = getString("id");
        // An unrecognised state string becomes State.UNKNOWN through the translator below, not a
        // parse error.
        state = (State) getObject("state");
        // The field is named validation but is read from "valid_until", which is kept as a raw
        // string, not parsed as a time.
        validation = getString("valid_until");
        phoneNumber = getString("phone_number");
        locale = (PhoneConfirmationLocale) getObject("locale");
        // The carrier is read from "mobile_network_operator_string".
        carrier = getString("mobile_network_operator_string");
        externalCustomerId = getString("external_customer_id");
        // "links" is the only property declared optional, so it may be absent from the JSON. Then
        // the list is empty rather than null, so callers can iterate without a check.
        List<Hateoas> linkList = (List<Hateoas>)getObject("links");
        links = (null != linkList) ? linkList : new ArrayList<Hateoas>();
    }

    /**
     * Returns the unique id of the Phone Confirmation.
     * @return The unique id of the Phone Confirmation.
     */
    public @NonNull String getId() {
        return id;
    }

    /**
     * Returns the current state for phone confirmation process.
     * @return The current state for phone confirmation process.
     */
    public @NonNull State getState() {
        return state;
    }

    /**
     * Returns the time stamp until which the confirmation is valid
     * @return The time stamp until which the confirmation is valid.
     */
    public @NonNull String getValidation() {
        return validation;
    }

    /**
     * Returns the mobile phone number for confirmation.
     * @return The mobile phone number for confirmation.
     */
    public @NonNull String getPhoneNumber() {
        return phoneNumber;
    }

    /**
     * Returns the locale and country code of phone number that is verified.
     * @return Locale and country code of phone number that is verified.
     */
    public @NonNull PhoneConfirmationLocale getLocale() {
        return locale;
    }

    /**
     * Returns the mobile phone carrier associated with the phone number.
     * @return The mobile phone carrier associated with the phone number.
     */
    public @NonNull String getCarrier() {
        return carrier;
    }

    /**
     * Returns the external customer id that is mapped to the phone number.
     * @return The external customer id that is mapped to the phone number.
     */
    public @NonNull String getExternalCustomerId() {
        return externalCustomerId;
    }

    /**
     * Returns the list of Hateoas.
     * @return List of Hateoas.
     */
    public @NonNull List<Hateoas> getLinks() {
        return links;
    }


    @Override
    protected Class propertySetClass() {
        return PhoneVerificationResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // There is no mutable counterpart for this result.
        return null;
    }

    /**
     * Enum for phone number confirmation state.
     */
    public enum State {PENDING, CONFIRMED, UNKNOWN}

    static class PhoneVerificationResultPropertySet extends PropertySet {
        private PhoneVerificationResultPropertySet() {}

        @Override
        protected void defineProperties() {
            // The parent's properties must be defined before the ones added here.
            super.defineProperties();
            addProperty(Property.stringProperty("id", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.translatorProperty("state", new EnumPropertyTranslator<State>() {
                @Override
                public State getUnknown() {
                    return getUnknownState();
                }

                @Override
                public Class<State> getEnumClass() {
                    return State.class;
                }

                // UNKNOWN is what getUnknown() returns for unrecognised values.
                public State getUnknownState() {
                    return State.UNKNOWN;
                }
            }, PropertyTraits.traits().required(), null));
            // Unlike id, phone_number, carrier and external id, "valid_until" is required but not
            // nonEmpty, so an empty string is accepted.
            addProperty(Property.stringProperty("valid_until", PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty("phone_number", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.modelProperty("locale", PhoneConfirmationLocale.class, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty("mobile_network_operator_string", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty("external_customer_id", PropertyTraits.traits().required().nonEmpty(), null));
            // Links may be omitted; every other property here is required.
            addProperty(Property.listProperty("links", Hateoas.class, PropertyTraits.traits().optional(), null));
        }

    }
}
