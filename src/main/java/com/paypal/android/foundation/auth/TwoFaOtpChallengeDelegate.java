package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.core.operations.ChallengeDelegate;

/**
 * A delegate that handles Two FA OTP challenge.
 *
 *
 */
public interface TwoFaOtpChallengeDelegate extends ChallengeDelegate {
    /**
     * Completes Two FA OTP challenge when user finishes the challenge.
     *
     * @param challengePresenter The challenge presenter.
     * @param code The OTP code given by user.
     */
    void completedTwoFaOtpChallenge(TwoFaOtpChallengePresenter challengePresenter, String code);

    /**
     * Resends Two FA OTP challenge.
     *
     */
    void resendTwoFaOtpChallenge();
}
