package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the PIN activation consent screen is done.
 */
public class CompletedPinActivateConsentEvent extends Event {
}
