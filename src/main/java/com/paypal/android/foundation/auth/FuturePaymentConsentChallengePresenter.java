package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.ConsentChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * A type of challenge presenter to present future payment consent challenge.
 */

public interface FuturePaymentConsentChallengePresenter extends ChallengePresenter {

    /**
     * Present future payment consent challenge.
     *
     *
     * @param consentChallenge The consent challenge to be presented.
     */
    void presentFuturePaymentConsentChallenge(ConsentChallenge consentChallenge);
}
