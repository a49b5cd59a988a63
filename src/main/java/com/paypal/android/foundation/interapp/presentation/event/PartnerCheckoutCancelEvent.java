package com.paypal.android.foundation.interapp.presentation.event;

import android.os.Bundle;

import com.paypal.android.foundation.presentation.event.Event;

/**
 * Posted by the partner checkout screen with the result bundle when the checkout was cancelled.
 */
public class PartnerCheckoutCancelEvent extends Event {
    private final Bundle bundle;

    public PartnerCheckoutCancelEvent(Bundle bundle) {
        this.bundle = bundle;
    }

    public Bundle getBundle() {
        return bundle;
    }
}
