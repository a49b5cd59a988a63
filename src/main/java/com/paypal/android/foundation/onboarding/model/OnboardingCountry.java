/*
 * Wraps the JSON of one onboarding country as a read-only data object; the constructor only hands
 * the JSON and parsing context to the base class.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * The country an onboarding fields result is for.
 */
public class OnboardingCountry extends DataObject {

    protected OnboardingCountry(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return OnboardingCountryPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returns null: this type has no mutable counterpart class.
        return null;
    }

    /**
     * Adds no properties of its own to the base PropertySet.
     */
    public static class OnboardingCountryPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

        }
    }
}
