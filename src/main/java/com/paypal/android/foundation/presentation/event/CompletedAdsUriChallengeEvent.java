package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the ADS URI challenge page completed.
 */
public class CompletedAdsUriChallengeEvent extends Event {
}
