package com.paypal.android.foundation.presentation.event;

/**
 * Posted when the user preview consent flow has finished.
 */
public class CompletedUserPreviewConsentFlowEvent extends Event {
}
