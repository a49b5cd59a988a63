/*
 * Adds the integer properties min and max to the inherited error property. Each must fall in the
 * range 0 to Integer.MAX_VALUE.
 */
package com.paypal.android.foundation.onboarding.model.validator;

import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyValidator;
import com.paypal.android.foundation.core.model.RangeValidator;

import java.util.List;

/**
 * A property set class describing an <code>LengthFieldValidator</code>.
 */
class LengthFieldValidatorPropertySet extends FieldValidatorPropertySet {

    @Override
    protected void defineProperties() {
        super.defineProperties();
        //min and max are non-negative integers
        List<PropertyValidator> rangeValidator = RangeValidator.makeValidatorList(0, Integer.MAX_VALUE);
        addProperty(Property.intProperty("min", rangeValidator));
        addProperty(Property.intProperty("max", rangeValidator));
    }
}
