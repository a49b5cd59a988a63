/*
 * Hosts the future payment consent fragment and relays the user's choice as a
 * CompletedFuturePaymentConsentEvent. While the activity exists, a subscriber listens for
 * PresentFuturePaymentConsentEvent to stop the progress indicator and show that event's failure
 * message. The subscriber is registered in onCreate and unregistered in onDestroy, so the two
 * calls stay paired.
 */
package com.paypal.android.foundation.interapp.presentation.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.interapp.presentation.R;
import com.paypal.android.foundation.interapp.presentation.event.CompletedFuturePaymentConsentEvent;
import com.paypal.android.foundation.interapp.presentation.event.PresentFuturePaymentConsentEvent;
import com.paypal.android.foundation.interapp.presentation.fragment.FuturePaymentConsentFragment;
import com.paypal.android.foundation.presentation.activity.FoundationPresentationActivity;
import com.paypal.android.foundation.presentation.event.EventSubscriber;

public class FuturePaymentConsentActivity extends FoundationPresentationActivity implements FuturePaymentConsentFragment.AccountConsentFragmentListener {

    private EventSubscriber subscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The fragment fills R.id.fragment_container in the account_consent layout and reports the
        // user's choice back through onConsentDecision.
        Fragment consentFragment = new FuturePaymentConsentFragment();

        FragmentManager mgr = getSupportFragmentManager();
        FragmentTransaction trans = mgr.beginTransaction();
        trans.add(R.id.fragment_container, consentFragment);
        trans.commit();

        subscribeAndRegisterToEvents();
    }

    private void subscribeAndRegisterToEvents() {
        // subscribing to the consent event to show its failure message.
        subscriber = new EventSubscriber() {
            public void onEvent(PresentFuturePaymentConsentEvent event) {
                hideProgressIndicator();
                showFailureMessage(event.getFailureMessage());
            }
        };
        subscriber.register();

    }

    @Override
    public int getLayoutId() {
        return R.layout.account_consent;
    }

    @Override
    public void onBackPressed() {
        // The default back handling runs before the cancellation is announced.
        super.onBackPressed();

        // calling challenge cancelled event.
        Events.trigger("foundationPresentationChallengeCancelled");
    }

    @Override
    public void onConsentDecision(boolean isGranted) {
        // The decision is posted as an event instead of being returned directly, so whichever
        // listener drives the flow receives it.
        post(new CompletedFuturePaymentConsentEvent(isGranted));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the register call in onCreate, so the subscriber stops receiving events once the
        // activity is destroyed.
        subscriber.unregister();
    }
}
