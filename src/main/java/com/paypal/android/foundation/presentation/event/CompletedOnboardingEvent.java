package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the user finished onboarding from the credentials screen.
 */
public class CompletedOnboardingEvent extends Event {
}
