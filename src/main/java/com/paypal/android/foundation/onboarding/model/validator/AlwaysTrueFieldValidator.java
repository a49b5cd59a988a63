/*
 * Field validator that accepts input only when it equals the string true, and adds nothing to the
 * inherited error message.
 */
package com.paypal.android.foundation.onboarding.model.validator;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * A model class describing an <code>AlwaysTrueFieldValidator</code>.
 */
public class AlwaysTrueFieldValidator extends FieldValidator {

    protected AlwaysTrueFieldValidator(JSONObject json, ParsingContext errorContext) {
        super(json, errorContext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validate(@Nullable CharSequence text) {
        // String.equals only matches a String argument, so null, false, TRUE, or a non-String
        // CharSequence holding true all return false.
        return Boolean.TRUE.toString().equals(text);
    }
}
