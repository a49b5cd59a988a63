/*
 * Converts property values between their JSON form, a String, and a java.util.Date, delegating
 * parsing and ISO 8601 formatting to DateUtil. Both directions check their input type and require
 * a non-null, non-empty result through CommonContracts.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.util.DateUtil;

import java.util.Date;

/**
 * Translate simple property object (string) to complex object (Date)
 */
public class DatePropertyTranslator implements PropertyTranslator {

    //region Static methods

    public static Date dateFromString(String string) {
        // An empty string is rejected by contract before DateUtil is asked to parse it, and a
        // string that DateUtil turns into null fails the ensureNonNull check.
        CommonContracts.requireNonEmptyString(string);

        Date date = DateUtil.dateFromString(string);

        CommonContracts.ensureNonNull(date);

        return date;
    }

    public static String stringFromDate(Date date) {
        CommonContracts.requireNonNull(date);

        String string = DateUtil.getISO8601String(date);

        CommonContracts.ensureNonEmptyString(string);

        return string;
    }

    //endregion

    //region PropertyTranslator implementation

    @Override
    public Class getSimpleType() {
        return String.class;
    }

    @Override
    public Class getComplexType() {
        return Date.class;
    }

    @Override
    public Object translateToComplexObject(Object simpleObject) {
        CommonContracts.requireNonNull(simpleObject);
        CommonContracts.requireTypeRelated(simpleObject, getSimpleType());

        Date complexObject =  null;

        // The cast below is reached only for String input; anything else leaves complexObject
        // null, which the closing ensureNonNull reports.
        boolean isValid = (simpleObject != null) && (getSimpleType().isAssignableFrom(simpleObject.getClass()));

        if (isValid)
        {
            String string = (String)simpleObject;

            if (string != null) {

                complexObject = dateFromString(string);
            }
        }

        CommonContracts.ensureNonNull(complexObject);

        return complexObject;
    }

    @Override
    public Object translateToSimpleObject(Object complexObject) {
        CommonContracts.requireNonNull(complexObject);
        CommonContracts.requireTypeRelated(complexObject, getComplexType());

        String simpleObject =  null;

        // The same guard applies for dates: a non-Date leaves the result null and fails
        // ensureNonEmptyString.
        boolean isValid = (complexObject != null) && (Date.class.isAssignableFrom(complexObject.getClass()));

        if (isValid)
        {
            Date date = (Date)complexObject;

            if (date != null) {

                simpleObject = stringFromDate(date);
            }
        }

        CommonContracts.ensureNonEmptyString(simpleObject);

        return simpleObject;
    }

    //endregion
}
