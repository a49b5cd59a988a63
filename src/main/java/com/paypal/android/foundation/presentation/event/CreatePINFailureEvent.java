package com.paypal.android.foundation.presentation.event;

/**
 * Posted when creating the PIN failed.
 */
public class CreatePINFailureEvent extends Event {
}
