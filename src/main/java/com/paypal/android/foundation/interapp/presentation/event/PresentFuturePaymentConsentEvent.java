/*
 * Wraps FuturePaymentConsentChallengeParams in a presenter event and exposes the failure message
 * carried by those params.
 */
package com.paypal.android.foundation.interapp.presentation.event;

import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.presentation.FuturePaymentConsentChallengeParams;
import com.paypal.android.foundation.presentation.event.PresenterEvent;

/**
 * Hands new params to the future payment consent screen already showing.
 */
public class PresentFuturePaymentConsentEvent extends PresenterEvent<FuturePaymentConsentChallengeParams> {

    public PresentFuturePaymentConsentEvent(FuturePaymentConsentChallengeParams challengeParams) {
        super(challengeParams);
    }

    /**
     * Reads the failure message from the params passed to the constructor.
     */
    public FailureMessage getFailureMessage() {
        return getChallengeParams().getFailureMessage();
    }
}
