/*
 * Wraps the JSON answer of a credential verification request as a read-only data object; the
 * constructor only passes the JSON and parsing context to the base class and keeps no fields.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * Answer of a credential (email) verification request.
 */
public class OnboardingCredentialVerificationResult extends DataObject {

    protected OnboardingCredentialVerificationResult(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return OnboardingCredentialVerificationResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returns null, as no mutable form of this result is named.
        return null;
    }

    /**
     * Declares no properties beyond those the base PropertySet defines.
     */
    public static class OnboardingCredentialVerificationResultPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();

        }
    }
}
