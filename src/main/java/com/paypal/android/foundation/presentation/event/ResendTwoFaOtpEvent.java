package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the user asks for a new two-factor code.
 */
public class ResendTwoFaOtpEvent extends Event {
}
