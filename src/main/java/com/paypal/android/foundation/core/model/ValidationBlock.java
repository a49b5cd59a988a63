package com.paypal.android.foundation.core.model;

/**
 * Provides a general mechanism to invoke implementor-provided validation code.
 *
 */
interface ValidationBlock {

    /**
     * Validates the given candidate.
     * @param candidate The candidate whose content is to be validated.
     * @param context The <code>ParsingContext</code> in use during the validation.
     * @return A boolean reporting the result of the validation operation.
     */
    public boolean validate(Object candidate, ParsingContext context);
}
