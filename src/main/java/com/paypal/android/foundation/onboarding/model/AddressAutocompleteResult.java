/*
 * Wraps one parsed autocomplete response. The constructor pulls the suggestions list out of the
 * JSON through the base DataObject. The nested property set declares that same key as a required
 * list of AddressAutocompleteSuggestion. Both places name the key as a string, so renaming it
 * means changing both.
 */
package com.paypal.android.foundation.onboarding.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Data object that contains the suggestions of an address autocomplete query
 */
public class AddressAutocompleteResult extends DataObject {

    private final List<AddressAutocompleteSuggestion> suggestions;


    protected AddressAutocompleteResult(JSONObject json, ParsingContext context) {
        super(json, context);

        // Raw unchecked cast: the element type comes from the listProperty declaration below, not
        // from this line.
        this.suggestions = (List) getObject("suggestions");
    }

    @NonNull
    public List<AddressAutocompleteSuggestion> getSuggestions() {
        return suggestions;
    }

    @Override
    protected Class propertySetClass() {
        return AddressAutocompleteResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returns null: no mutable counterpart is given, and the only field is final with no
        // setter.
        return null;
    }

    /* package */ static class AddressAutocompleteResultPropertySet extends PropertySet {
        private AddressAutocompleteResultPropertySet() {
        }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(
                    "suggestions",
                    AddressAutocompleteSuggestion.class,
                    PropertyTraits.traits().required(),
                    null));
        }
    }
}
