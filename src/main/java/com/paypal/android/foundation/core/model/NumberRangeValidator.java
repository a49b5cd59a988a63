/*
 * Validator that accepts a value only when it lies inclusively between a fixed, non-null minimum
 * and maximum of one Comparable Number type.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.ArrayList;
import java.util.List;

public class NumberRangeValidator<T extends Number & Comparable<T>> extends RangeValidator {

    private final T minRangeValue;
    private final T maxRangeValue;

    public NumberRangeValidator(T minRangeValue, T maxRangeValue) {
        CommonContracts.requireNonNull(minRangeValue);
        CommonContracts.requireNonNull(maxRangeValue);

        this.minRangeValue = minRangeValue;
        this.maxRangeValue = maxRangeValue;
    }

    @Override
    public boolean isValidObject(Object value, ParsingContext pc) {
        return value != null
                && ((Comparable) (Number) value).compareTo(maxRangeValue) <= 0
                && ((Comparable) (Number) value).compareTo(minRangeValue) >= 0;
    }

    /**
     * Wraps the given validator in a new single-element list; the receiver's own bounds play no
     * part.
     */
    public List<PropertyValidator> makeValidatorList(NumberRangeValidator propertyValidator) {

        List<PropertyValidator> list = new ArrayList<PropertyValidator>();
        list.add(propertyValidator);
        return list;
    }
}
