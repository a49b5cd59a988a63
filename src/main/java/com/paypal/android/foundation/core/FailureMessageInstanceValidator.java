/*
 * A property validator that passes a value only when it is a FailureMessage or a subclass of it;
 * null fails, because instanceof is false for null.
 */
package com.paypal.android.foundation.core;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertyValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts a model property value only when it is a {@link FailureMessage}.
 */
public class FailureMessageInstanceValidator implements PropertyValidator {

    @Override
    public boolean isValidObject(Object objectToValidate, ParsingContext context) {
        CommonContracts.requireAny(objectToValidate);
        // The context argument is not read; the answer rests only on the value's runtime type.
        return objectToValidate instanceof FailureMessage;
    }

    /**
     * Each call builds a new one-element list holding a fresh validator.
     */
    public static List<PropertyValidator> makeValidatorList() {
        List<PropertyValidator> validators = new ArrayList<>();
        validators.add(new FailureMessageInstanceValidator());
        return validators;
    }
}
