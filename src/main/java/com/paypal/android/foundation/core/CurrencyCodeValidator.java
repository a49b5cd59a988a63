package com.paypal.android.foundation.core;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertyValidator;

import java.util.ArrayList;
import java.util.Currency;
import java.util.List;

/**
 * Accepts a three-letter ISO 4217 currency code that the platform knows, and gives the scale of a
 * currency: the power-of-ten factor between minor units and the major unit (USD 100, JPY 1).
 */
public class CurrencyCodeValidator implements PropertyValidator {

    /** Scale used when the code is not a known currency: two fraction digits. */
    private static final int DEFAULT_SCALE = 100;

    @Override
    public boolean isValidObject(Object objectToValidate, ParsingContext context) {
        CommonContracts.requireAny(objectToValidate);
        return objectToValidate instanceof String && currencyFor((String) objectToValidate) != null;
    }

    public static int scaleForCurrencyCode(String currencyCode) {
        Currency currency = currencyFor(currencyCode);
        if (currency == null) {
            return DEFAULT_SCALE;
        }
        int digits = Math.max(currency.getDefaultFractionDigits(), 0);
        int scale = 1;
        for (int i = 0; i < digits; i++) {
            scale *= 10;
        }
        return scale;
    }

    public static List<PropertyValidator> makeValidatorList() {
        List<PropertyValidator> validators = new ArrayList<>();
        validators.add(new CurrencyCodeValidator());
        return validators;
    }

    private static Currency currencyFor(String currencyCode) {
        if (currencyCode == null || currencyCode.length() != 3) {
            return null;
        }
        try {
            return Currency.getInstance(currencyCode);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }
}
