/*
 * Wraps the JSON answer of an onboarding eligibility check as a read-only data object; it keeps no
 * fields of its own and reads nothing in its constructor beyond what the base class does.
 */
package com.paypal.android.foundation.issuance.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Answer of an issuance onboarding eligibility check.
 */
public class OnboardingEligibilityResult extends DataObject {

    protected OnboardingEligibilityResult(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return OnboardingEligibilityResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null here means no mutable class is named for this result.
        return null;
    }

    /**
     * Adds no properties of its own to those of the base PropertySet.
     */
    public static class OnboardingEligibilityResultPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

        }
    }
}
