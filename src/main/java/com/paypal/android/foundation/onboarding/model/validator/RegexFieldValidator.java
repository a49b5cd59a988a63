/*
 * Accepts text in which the Pattern parsed from the regex property matches anywhere. It uses
 * RegexFieldValidatorPropertySet so that property is parsed alongside error.
 */
package com.paypal.android.foundation.onboarding.model.validator;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.ParsingContext;

import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * A model class describing a <code>RegexFieldValidator</code>.
 *
 */
public class RegexFieldValidator extends FieldValidator {

    private final Pattern regex;

    @Override
    protected Class propertySetClass() {
        return RegexFieldValidatorPropertySet.class;
    }

    protected RegexFieldValidator(JSONObject json, ParsingContext errorContext) {
        super(json, errorContext);
        // The translator in RegexFieldValidatorPropertySet has already turned the JSON string into
        // a Pattern.
        regex = (Pattern) getObject("regex");
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validate(@Nullable CharSequence text) {
        CommonContracts.requireAny(text);
        // find() matches a substring, so the pattern \d accepts a1b. A pattern must use ^ and $ to
        // constrain the whole input. Null returns false.
        return (text != null && regex.matcher(text).find());
    }

    public @NonNull Pattern getRegex() {
        return regex;
    }
}
