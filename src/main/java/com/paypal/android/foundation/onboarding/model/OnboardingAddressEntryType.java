package com.paypal.android.foundation.onboarding.model;

/**
 * How the user entered the home address; sent by name as "addressEntryType".
 */
public enum OnboardingAddressEntryType {
    MANUAL,
    LOOKUP,
    AUTOCOMPLETE
}
