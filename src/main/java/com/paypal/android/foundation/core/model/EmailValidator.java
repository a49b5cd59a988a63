/*
 * Accepts only String values that fully match Android's built-in e-mail address pattern;
 * validatorList gives a new one-element list holding a fresh validator.
 */
package com.paypal.android.foundation.core.model;

import android.util.Patterns;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.ArrayList;
import java.util.List;

/**
 * Accepts a string that has the form of an e-mail address.
 */
class EmailValidator implements PropertyValidator {

    @Override
    public boolean isValidObject(Object object, ParsingContext context) {
        CommonContracts.requireAny(object);
        // Any non-String value yields false rather than an exception.
        return object instanceof String && Patterns.EMAIL_ADDRESS.matcher((String) object).matches();
    }

    static List<PropertyValidator> validatorList() {
        List<PropertyValidator> validators = new ArrayList<>();
        validators.add(new EmailValidator());
        return validators;
    }
}
