package com.paypal.android.foundation.interapp.presentation.event;

import com.paypal.android.foundation.presentation.event.Event;

/**
 * Posted with the user's answer on the future payment consent screen.
 */
public class CompletedFuturePaymentConsentEvent extends Event {
    private final boolean accepted;

    public CompletedFuturePaymentConsentEvent(boolean accepted) {
        this.accepted = accepted;
    }

    public boolean isAccepted() {
        return accepted;
    }
}
