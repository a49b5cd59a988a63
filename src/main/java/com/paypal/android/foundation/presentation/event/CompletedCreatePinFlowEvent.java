package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the create-PIN consent flow has finished.
 */
public class CompletedCreatePinFlowEvent extends Event {
}
