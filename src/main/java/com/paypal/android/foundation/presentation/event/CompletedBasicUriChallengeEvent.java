package com.paypal.android.foundation.presentation.event;

/**
 * Posted when a URI challenge page completed.
 */
public class CompletedBasicUriChallengeEvent extends Event {
}
