/*
 * Checks that a value is a phone-number-like string, for use in a Property's validator list.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.ArrayList;
import java.util.List;

public class PhoneNumberValidator implements PropertyValidator {
    public boolean isValidObject(Object object, ParsingContext context) {
        CommonContracts.requireAny(object);
        boolean isValidClass = object != null && object.getClass().isAssignableFrom(String.class);
        if (isValidClass) {
            // The whole string must match: a leading +, digit or (, then at least two digits,
            // hyphens, parentheses, dots or spaces. "(12) 34" passes; "12" fails.
            isValidClass = object.toString().matches("^[+0-9(][0-9-()\\. ]{2,}");
        }
        return isValidClass;
    }

    public static List<PropertyValidator> makeValidatorList() {
        List<PropertyValidator> validatorList = new ArrayList();
        validatorList.add(new PhoneNumberValidator());
        return validatorList;
    }
}
