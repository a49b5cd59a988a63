package com.paypal.android.foundation.interapp.presentation.model;

import android.os.Bundle;

/**
 * Receives the outcome of {@link PayPalAuthenticationAndAuthorization#authenticateAndAuthorize}.
 */
public interface PayPalAuthenticationAndAuthorizationListener {
    /**
     * @param result the result bundle of the completed flow
     */
    void onAuthenticationAndAuthorizationComplete(Bundle result);

    /**
     * @param result the bundle handed back when the flow was cancelled
     */
    void onAuthenticationAndAuthorizationCancel(Bundle result);
}
