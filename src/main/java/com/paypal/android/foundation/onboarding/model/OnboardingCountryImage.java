/*
 * Wraps the JSON of one country image as a read-only data object; it stores no fields of its own
 * and passes the JSON and parsing context straight to the base constructor.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * An image shown on the onboarding screens of a country.
 */
public class OnboardingCountryImage extends DataObject {

    protected OnboardingCountryImage(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return OnboardingCountryImagePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null here names no mutable class for this image.
        return null;
    }

    /**
     * Adds nothing to the properties of the base PropertySet.
     */
    public static class OnboardingCountryImagePropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

        }
    }
}
