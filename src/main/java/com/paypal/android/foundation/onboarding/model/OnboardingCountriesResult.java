/*
 * Wraps the JSON answer listing onboarding countries as a read-only data object; no fields are
 * read in the constructor beyond what the base class does.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * The countries in which onboarding is offered.
 */
public class OnboardingCountriesResult extends DataObject {

    protected OnboardingCountriesResult(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return OnboardingCountriesResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // No mutable class is named for this result, so null is returned.
        return null;
    }

    /**
     * Defines no properties beyond those of the base PropertySet.
     */
    public static class OnboardingCountriesResultPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

        }
    }
}
