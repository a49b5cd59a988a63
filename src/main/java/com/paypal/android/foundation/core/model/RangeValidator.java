/*
 * Accepts a value only if it is an Integer within inclusive bounds, for use as a
 * PropertyValidator.
 */
package com.paypal.android.foundation.core.model;

import java.util.ArrayList;
import java.util.List;

public class RangeValidator implements PropertyValidator
{
    private final int minValue;
    private final int maxValue;

    /**
     * The default bounds accept every Integer.
     */
    public RangeValidator()
    {
        this.minValue = Integer.MIN_VALUE;
        this.maxValue = Integer.MAX_VALUE;
    }

    public RangeValidator(int min, int max)
    {
        this.minValue = min;
        this.maxValue = max;
    }

    @Override
    public boolean isValidObject(Object objectToValidate, ParsingContext parsingContext)
    {
        boolean result = false;
        // Only an Integer can pass: a Long or Double inside the range still fails, and so does
        // null. With bounds 1 and 10, both 1 and 10 pass and 11 fails.
        if(objectToValidate instanceof Integer)
        {
            Integer i = (Integer) objectToValidate;
            if(this.minValue <= i && i <= this.maxValue)
            {
                result = true;
            }
        }

        return result;
    }

    /**
     * Wraps one validator in a new list.
     */
    public static List<PropertyValidator> makeValidatorList(int min, int max)
    {
        List<PropertyValidator> result = new ArrayList<PropertyValidator>();
        result.add(new RangeValidator(min, max));
        return result;
    }
}
