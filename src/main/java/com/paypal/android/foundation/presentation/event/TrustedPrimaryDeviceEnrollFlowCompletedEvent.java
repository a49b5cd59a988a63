package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the trusted primary device enrollment flow has finished.
 */
public class TrustedPrimaryDeviceEnrollFlowCompletedEvent extends Event {
}
