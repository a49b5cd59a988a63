/*
 * Lets the user pick a phone number for a two-factor challenge and passes the choice on through
 * the event bus. On first creation the fragment is built from the method list in the challenge
 * params. A subscriber, registered in onCreate and unregistered in onDestroy, waits for a
 * re-presented challenge; it swaps in the new params and shows their failure message. The selected
 * method leaves as a posted completion event instead of a return value.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.paypal.android.foundation.auth.model.TwoFaMethod;
import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.TwoFaMethodChallengeParams;
import com.paypal.android.foundation.presentation.event.CompletedTwoFaMethodEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.PresentTwoFaMethodEvent;
import com.paypal.android.foundation.presentation.fragment.TwoFaPhoneNumberSelectFragment;

public class TwoFaPhoneNumberSelectActivity extends FoundationPresentationActivity<TwoFaMethodChallengeParams> implements TwoFaPhoneNumberSelectFragment.TwoFaPhoneNumberSelectFragmentListener {
    /**
     * Subscriber for present-method events, created and registered in each onCreate and
     * unregistered in onDestroy.
     */
    private EventSubscriber mEventSubscriber;

    @Override
    public int getLayoutId() {
        return R.layout.twofa_phone_number_select;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment and its state, so a fresh fragment is not put in its place.
        if (savedInstanceState == null) {
            TwoFaPhoneNumberSelectFragment fragment = TwoFaPhoneNumberSelectFragment.newInstance(challengeParams.getTwoFaMethods());
            FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
            fragmentTransaction.replace(R.id.fragment_container, fragment);
            fragmentTransaction.commit();
        }
        mEventSubscriber = new EventSubscriber() {
            public void onEvent(PresentTwoFaMethodEvent event) {
                // Unregisters before handling, so this subscriber reacts to at most one present
                // event during the activity's life.
                unregister();
                // Later reads of challengeParams now see the retried challenge, including the
                // failure message shown next.
                challengeParams = event.getChallengeParams();
                showFailureMessage(challengeParams.getFailureMessage());
            }
        };
        mEventSubscriber.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventSubscriber.unregister();
    }

    @Override
    public void onTwoFaMethodSelected(TwoFaMethod twoFaMethod) {
        // Whoever subscribes to completed-method events takes the chosen method from here; this
        // screen does not finish itself.
        post(new CompletedTwoFaMethodEvent(twoFaMethod));
    }
}
