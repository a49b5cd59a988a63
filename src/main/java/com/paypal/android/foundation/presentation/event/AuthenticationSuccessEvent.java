package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the login flow resets; open presentation screens finish on it.
 */
public class AuthenticationSuccessEvent extends Event {
}
