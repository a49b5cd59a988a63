/*
 * Holds one address suggestion as four strings read from the JSON keys mainText, secondaryText,
 * completeAddress and id. The nested property set declares each of those keys required and
 * non-empty, which matches the @NonNull getters. The constructor reads the keys by the same names,
 * so renaming one means changing both places. Instances appear as the elements of
 * AddressAutocompleteResult's suggestions list.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Data Object that contains details of a single autocomplete address suggestion
 */
public class AddressAutocompleteSuggestion extends DataObject {

    private final String mainText;
    private final String secondaryText;
    private final String completeAddress;
    private final String id;

    protected AddressAutocompleteSuggestion(JSONObject json, ParsingContext context) {
        super(json, context);

        this.mainText = getString("mainText");
        this.secondaryText = getString("secondaryText");
        this.completeAddress = getString("completeAddress");
        this.id = getString("id");
    }

    @NonNull
    public String getMainText() {
        return mainText;
    }

    @NonNull
    public String getSecondaryText() {
        return secondaryText;
    }

    @NonNull
    public String getCompleteAddress() {
        return completeAddress;
    }

    @NonNull
    public String getId() {
        return id;
    }

    @Override
    protected Class propertySetClass() {
        return AddressAutocompleteSuggestionPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /* package */ static class AddressAutocompleteSuggestionPropertySet extends PropertySet {
        private AddressAutocompleteSuggestionPropertySet() {
        }

        /**
         * Calls super first so whatever the base set declares is kept, then adds the four string
         * keys.
         */
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // All four keys get identical traits, so a suggestion missing any one of them, or
            // holding it empty, does not meet these declared rules.
            addProperty(Property.stringProperty("mainText", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty("secondaryText", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty("completeAddress", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty("id", PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
