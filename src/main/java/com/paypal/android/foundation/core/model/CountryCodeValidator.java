/*
 * Checks that a country code is a two-character string and answers, per country, whether an
 * address needs a city, state or postal code; Address's property set uses both. Countries are
 * looked up in three fixed tables, and a code missing from a table counts as not required.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CountryCodeValidator implements PropertyValidator {

    @Override
    public boolean isValidObject(Object objectToValidate, ParsingContext context) {

        CommonContracts.requireAny(objectToValidate);

        String string = null;
        // String is final, so only a String passes this class check; null or any other type fails.
        // Only the length is then tested: "US" and "12" pass, while "USA" and "" fail.
        boolean isSuccessful = (objectToValidate != null) && (objectToValidate.getClass().isAssignableFrom(String.class));

        if (isSuccessful) {
            string = (String)objectToValidate;
            int length = string.length();
            isSuccessful = (length == 2);
        }

        return isSuccessful;
    }

    private static boolean lookupRequired(Map<String, Boolean> requiredCountries, String countryCode) {
        CommonContracts.requireNonNull(requiredCountries);
        CommonContracts.requireNonEmptyString(countryCode);

        // Keys are matched exactly, so "us" or "FR" find no entry and give false.
        Boolean returnValue = requiredCountries.get(countryCode);
        return returnValue == null ? false : returnValue;
    }

    public static boolean isCityRequired(String countryCode) {
        return lookupRequired(cityRequiredCountries, countryCode);
    }

    public static boolean isStateRequired(String countryCode) {
        return lookupRequired(stateRequiredCountries, countryCode);
    }

    public static boolean isPostalCodeRequired(String countryCode) {
        return lookupRequired(postalCodeRequiredCountries, countryCode);
    }

    //region Static factories

    public static List<PropertyValidator> createValidators() {
        // Each call returns a new list holding one validator.
        List<PropertyValidator> validators = new ArrayList<>();
        validators.add(new CountryCodeValidator());
        return validators;
    }

    //endregion

    //region Member properties

    private static Map<String, Boolean> cityRequiredCountries = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
        {
            // The tables are wrapped unmodifiable, so they cannot change at run time. "ZZ" is
            // listed as false in all three, the same answer an absent code gets.
            put("ZZ", false);
            put("DE", true);
            put("US", true);
        }
    });


    private static Map<String, Boolean> stateRequiredCountries = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
        {
            put("ZZ", false);
            put("DE", false);
            put("US", true);
        }
    });

    private static Map<String, Boolean> postalCodeRequiredCountries = Collections.unmodifiableMap(new HashMap<String, Boolean>() {
        {
            put("ZZ", false);
            put("DE", true);
            put("US", true);
        }
    });

    //endregion
}
