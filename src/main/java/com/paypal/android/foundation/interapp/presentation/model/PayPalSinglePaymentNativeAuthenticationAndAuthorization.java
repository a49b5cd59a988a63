/*
 * Registers a one-shot event subscriber, then starts the checkout activity with the options as
 * extras. The first completed or cancelled event that arrives unregisters the subscriber and
 * passes its bundle to the matching listener method. The subscriber is the only state, captured
 * per call, so overlapping calls each get their own.
 */
package com.paypal.android.foundation.interapp.presentation.model;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.interapp.presentation.activity.SinglePaymentNativePartnerCheckoutActivity;
import com.paypal.android.foundation.interapp.presentation.event.PartnerCheckoutCancelEvent;
import com.paypal.android.foundation.interapp.presentation.event.PartnerCheckoutCompletedEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;

/**
 * Native single-payment flow: starts the partner checkout screen with the options as extras and
 * relays the completed or cancelled event it posts to the listener, once.
 */
public class PayPalSinglePaymentNativeAuthenticationAndAuthorization implements PayPalAuthenticationAndAuthorization {

    @Override
    public void authenticateAndAuthorize(@NonNull Context context, @NonNull Bundle options,
                                         @NonNull final PayPalAuthenticationAndAuthorizationListener listener) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(options);
        CommonContracts.requireNonNull(listener);

        // Each handler unregisters before calling the listener, so a second event of either kind
        // is not forwarded again.
        EventSubscriber subscriber = new EventSubscriber() {
            public void onEventMainThread(PartnerCheckoutCompletedEvent event) {
                unregister();
                listener.onAuthenticationAndAuthorizationComplete(event.getBundle());
            }

            public void onEventMainThread(PartnerCheckoutCancelEvent event) {
                unregister();
                listener.onAuthenticationAndAuthorizationCancel(event.getBundle());
            }
        };
        // Registering before startActivity means an event posted as soon as the screen finishes is
        // not missed.
        subscriber.register();

        Intent intent = new Intent(context, SinglePaymentNativePartnerCheckoutActivity.class);
        intent.putExtras(options);
        // Starting an activity from a context that is not an Activity needs
        // FLAG_ACTIVITY_NEW_TASK, or the platform throws.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
