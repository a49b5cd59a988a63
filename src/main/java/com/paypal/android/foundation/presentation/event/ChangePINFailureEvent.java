package com.paypal.android.foundation.presentation.event;

/**
 * Posted when changing the PIN failed.
 */
public class ChangePINFailureEvent extends Event {
}
