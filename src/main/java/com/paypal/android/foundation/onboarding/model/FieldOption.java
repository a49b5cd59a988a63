package com.paypal.android.foundation.onboarding.model;

/**
 * The Interface for FieldOptions
 */
public interface FieldOption {
    /**
     * The only shared member. The options validator in FieldItemPropertySet accepts any parsed
     * object implementing this interface.
     */
    String getLabel();
}
