package com.paypal.android.foundation.presentation.event;

/**
 * Posted by a challenge screen the user leaves without completing it.
 */
public class CancelChallengeEvent extends Event {
}
