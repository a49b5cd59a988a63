package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.core.message.FailureMessage;

/**
 * Posted when the two-factor code screen is to show a failure.
 */
public class PresentTwoFaFailureEvent extends Event {
    private final FailureMessage failureMessage;

    public PresentTwoFaFailureEvent(FailureMessage failureMessage) {
        this.failureMessage = failureMessage;
    }

    public FailureMessage getFailureMessage() {
        return failureMessage;
    }
}
