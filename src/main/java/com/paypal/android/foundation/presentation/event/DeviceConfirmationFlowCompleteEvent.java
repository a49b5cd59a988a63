package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the device confirmation flow has finished.
 */
public class DeviceConfirmationFlowCompleteEvent extends Event {
}
