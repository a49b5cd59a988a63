/*
 * Accepts text that still has at least one character after trimming. It uses no properties beyond
 * the inherited error.
 */
package com.paypal.android.foundation.onboarding.model.validator;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * A model class describing a <code>NonEmptyFieldValidator</code>.
 */
public class NonEmptyFieldValidator extends FieldValidator {
    protected NonEmptyFieldValidator(JSONObject json, ParsingContext errorContext) {
        super(json, errorContext);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validate(@Nullable CharSequence text) {
        // getTrimmedLength ignores leading and trailing characters up to space, so three spaces
        // fail, a with spaces around it passes, and null fails.
        return (text != null && TextUtils.getTrimmedLength(text) > 0);
    }
}
