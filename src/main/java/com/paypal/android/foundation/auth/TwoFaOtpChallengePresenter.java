package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.TwoFaOtpChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * An interface that can be used by an object that wishes to handle two FA OTP challenges as part of
 * Authentication.
 */
public interface TwoFaOtpChallengePresenter extends ChallengePresenter {
    /**
     * Presents two FA OTP challenge.
     *
     * @param twoFaOtpChallenge The received two FA OTP challenge.
     *
     * @see com.paypal.android.foundation.auth.model.TwoFaOtpChallenge
     */
    void presentTwoFaOtpChallenge(TwoFaOtpChallenge twoFaOtpChallenge);
}
