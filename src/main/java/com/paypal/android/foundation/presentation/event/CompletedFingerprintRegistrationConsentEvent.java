package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the fingerprint registration consent screen is done.
 */
public class CompletedFingerprintRegistrationConsentEvent extends Event {
}
