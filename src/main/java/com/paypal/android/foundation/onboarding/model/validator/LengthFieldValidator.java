/*
 * Accepts text whose length lies between min and max inclusive. Both bounds are parsed from JSON
 * through LengthFieldValidatorPropertySet.
 */
package com.paypal.android.foundation.onboarding.model.validator;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * A model class describing a <code>LengthFieldValidator</code>.
 */
public class LengthFieldValidator extends FieldValidator {

    private final int min;
    private final int max;


    @Override
    protected Class propertySetClass() {
        return LengthFieldValidatorPropertySet.class;
    }

    protected LengthFieldValidator(JSONObject json, ParsingContext errorContext) {
        super(json, errorContext);
        min = getInt("min");
        max = getInt("max");
    }

    public int getMin() {
        return min;
    }

    public int getMax() {
        return max;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean validate(CharSequence text) {
        // Null is allowed and counts as length 0, so it passes only when min is 0.
        CommonContracts.requireAny(text);

        int length = 0;
        if (text != null) {
            length = text.length();
        }
        // Example min 2, max 4: abc has length 3 and passes, while the empty string and abcde
        // fail.
        return (length >= min && length <= max);
    }
}
