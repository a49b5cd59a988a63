package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the add-email flow has finished.
 */
public class CompletedAddEmailFlowEvent extends Event {
}
