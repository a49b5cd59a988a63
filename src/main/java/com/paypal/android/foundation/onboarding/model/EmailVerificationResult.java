/*
 * Parses the result of an email verification call into a Status enum, using the translator
 * declared in EmailVerificationResultPropertySet. FoundationOnboarding registers this class under
 * the name UserDetailsResult.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Status of the Email Verification Call
 */
public class EmailVerificationResult extends DataObject {

    public enum Status {
        Unknown,
        Success,
        Failure
    }

    private final Status status;

    @Override
    protected Class propertySetClass() {
        return EmailVerificationResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected EmailVerificationResult(JSONObject json, ParsingContext context) {
        super(json, context);

        // The translator property supplies a Status value, with Unknown configured as the
        // translator's unknown value.
        status = (Status) getObject("status");
    }

    public Status getStatus() {
        return status;
    }
}
