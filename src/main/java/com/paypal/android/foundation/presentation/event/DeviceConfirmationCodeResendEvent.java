package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the user asks for a new device confirmation code.
 */
public class DeviceConfirmationCodeResendEvent extends Event {
}
