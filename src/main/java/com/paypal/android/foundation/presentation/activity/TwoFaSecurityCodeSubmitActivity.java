/*
 * Collects a one-time security code sent to a phone and reports it, or a resend request, as
 * events. onCreate takes the display phone from the challenge params and hands it to the
 * code-entry fragment. It also keeps a copy for the auto-information text bound in
 * accessViewAndBindData. A subscriber, live from onCreate until onDestroy, handles each
 * re-presented challenge: it replaces the params, forwards the failure message as a failure event
 * and shows it on screen.
 */
package com.paypal.android.foundation.presentation.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.paypal.android.foundation.presentation.R;
import com.paypal.android.foundation.presentation.TwoFaOtpChallengeParams;
import com.paypal.android.foundation.presentation.event.CompletedTwoFaOtpEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.PresentTwoFaFailureEvent;
import com.paypal.android.foundation.presentation.event.PresentTwoFaOtpEvent;
import com.paypal.android.foundation.presentation.event.ResendTwoFaOtpEvent;
import com.paypal.android.foundation.presentation.fragment.TwoFaSecurityCodeSubmitFragment;
import com.paypal.android.foundation.presentationcore.fragment.CommonDialogFragment;

public class TwoFaSecurityCodeSubmitActivity extends FoundationPresentationActivity<TwoFaOtpChallengeParams> implements TwoFaSecurityCodeSubmitFragment.TwoFaSecurityCodeSubmitFragmentListener, CommonDialogFragment.CommonDialogFragmentListener {

    private EventSubscriber mEventSubscriber;
    /**
     * Copy of the display phone for accessViewAndBindData; it may be null there.
     */
    private String mPhoneNumber;

    @Override
    public int getLayoutId() {
        return R.layout.twofa_security_code_submit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String phoneNumber = challengeParams.getDisplayPhone();

        TwoFaSecurityCodeSubmitFragment fragment = TwoFaSecurityCodeSubmitFragment.newInstance();
        fragment.setPhoneNumber(phoneNumber);
        mPhoneNumber = phoneNumber;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragment_container, fragment);
        fragmentTransaction.commit();
        mEventSubscriber = new EventSubscriber() {
            // This subscriber is never unregistered before onDestroy, so every present event that
            // arrives while the activity lives is handled, not just the first.
            public void onEvent(PresentTwoFaOtpEvent event) {
                challengeParams = event.getChallengeParams();
                // Posts the failure as an event as well as showing it here, so subscribers to
                // failure events receive the same message.
                TwoFaSecurityCodeSubmitActivity.this.post(new PresentTwoFaFailureEvent(challengeParams.getFailureMessage()));
                showFailureMessage(challengeParams.getFailureMessage());
            }
        };
        super.showActionBar(null, getString(R.string.twofa_actionbar_title_security_code), false);
        mEventSubscriber.register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mEventSubscriber.unregister();
    }

    @Override
    public void onSecurityCodeSubmit(String securityCode) {
        (new CompletedTwoFaOtpEvent(securityCode)).post();
    }

    @Override
    public void accessViewAndBindData(View rootView) {
        TextView autoInformation = (TextView) rootView.findViewById(R.id.twofa_auto_information);
        // A null phone becomes "", so the format placeholder is filled with nothing instead of the
        // text "null" that Java formatting would print.
        String autoMessage = getString(R.string.auto_information, mPhoneNumber != null ? mPhoneNumber : "");
        autoInformation.setText(autoMessage);
    }

    @Override
    public void onResend() {
        // Only requests a new code; the screen stays open and its subscriber handles the next
        // present event.
        post(new ResendTwoFaOtpEvent());
    }

}
