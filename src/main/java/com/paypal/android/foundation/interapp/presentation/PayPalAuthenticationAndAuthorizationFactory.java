/*
 * Static factory that hands out the single-payment native implementation behind the
 * PayPalAuthenticationAndAuthorization interface type.
 */
package com.paypal.android.foundation.interapp.presentation;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.interapp.presentation.model.PayPalAuthenticationAndAuthorization;
import com.paypal.android.foundation.interapp.presentation.model.PayPalSinglePaymentNativeAuthenticationAndAuthorization;

public final class PayPalAuthenticationAndAuthorizationFactory {
    private PayPalAuthenticationAndAuthorizationFactory() {
        //no instances
    }

    /**
     * Creates a new object on every call; callers see only the
     * PayPalAuthenticationAndAuthorization type.
     */
    @NonNull
    public static PayPalAuthenticationAndAuthorization createAuthorizationAndAuthentication() {
        return new PayPalSinglePaymentNativeAuthenticationAndAuthorization();
    }
}
