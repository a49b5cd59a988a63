package com.paypal.android.foundation.auth;

/**
 * A delegate that handles future payment consent challenge.
 */

public interface FuturePaymentConsentChallengeDelegate {

    /**
     * Callback to when the future payment consent challenge is completed.
     *
     * @param challengePresenter The challenge presenter.
     * @param cancelled Whether the challenge was cancelled or not.
     */
    void completedChallenge(FuturePaymentConsentChallengePresenter challengePresenter, boolean cancelled);
}
