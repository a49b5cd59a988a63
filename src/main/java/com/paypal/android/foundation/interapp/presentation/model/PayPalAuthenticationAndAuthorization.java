package com.paypal.android.foundation.interapp.presentation.model;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;

/**
 * Runs a log-in and authorization flow for the given options and reports its outcome to the
 * listener.
 */
public interface PayPalAuthenticationAndAuthorization {
    void authenticateAndAuthorize(@NonNull Context context, @NonNull Bundle options,
                                  @NonNull PayPalAuthenticationAndAuthorizationListener listener);
}
