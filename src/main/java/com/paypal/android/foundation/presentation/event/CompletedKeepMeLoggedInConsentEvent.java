package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the keep-me-logged-in consent screen is done.
 */
public class CompletedKeepMeLoggedInConsentEvent extends Event {
}
