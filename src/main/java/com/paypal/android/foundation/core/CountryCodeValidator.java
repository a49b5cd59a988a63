package com.paypal.android.foundation.core;

import com.paypal.android.foundation.core.model.PropertyValidator;

import java.util.List;

/**
 * Validator list for two-letter country code properties; the check itself is
 * {@link com.paypal.android.foundation.core.model.CountryCodeValidator}.
 */
public class CountryCodeValidator {

    public static List<PropertyValidator> makeValidatorList() {
        return com.paypal.android.foundation.core.model.CountryCodeValidator.createValidators();
    }
}
