package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.PropertyValidator;

import java.util.ArrayList;
import java.util.List;

/**
 * A validator checking that a value is a FundingSource.
 */
public class FundingSourceValidator implements PropertyValidator {
    /**
     * Standard private constructor for factory making a List containing this validator.
     */
    private FundingSourceValidator() {
    }

    /**
     * Standard factory for creating a List containing this validator instance.
     */
    public static List<PropertyValidator> makeList() {
        // Each call builds a new list holding a new validator instance.
        List<PropertyValidator> validatorList = new ArrayList<>();
        validatorList.add(new FundingSourceValidator());
        return validatorList;
    }

    @Override
    public boolean isValidObject(Object value, ParsingContext context) {
        // Null is rejected because instanceof is false for null. The parsing context is not
        // consulted.
        return value instanceof FundingSource;
    }
}
