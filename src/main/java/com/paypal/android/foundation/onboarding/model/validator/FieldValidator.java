/*
 * Abstract base for validators built from JSON. The constructor reads the error message that
 * FieldValidatorPropertySet declares as required. Subclasses implement validate and may override
 * propertySetClass to add their own properties.
 */
package com.paypal.android.foundation.onboarding.model.validator;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * An abstract superclass describing a {@code FieldValidator}.
 */
public abstract class FieldValidator extends DataObject {

    private final String error;

    @Override
    protected Class propertySetClass() {
        return FieldValidatorPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // There is no mutable counterpart for validators.
        return null;
    }

    protected FieldValidator(JSONObject json, ParsingContext errorContext) {
        super(json, errorContext);
        // Parsing fails earlier if error is missing or empty, per FieldValidatorPropertySet.
        error = getString("error");
    }

    public String getError() {
        return error;
    }

    /**
     * Returns whether this field validator accepts the <code>text</code> input.
     */
    public abstract boolean validate(CharSequence text);
}
