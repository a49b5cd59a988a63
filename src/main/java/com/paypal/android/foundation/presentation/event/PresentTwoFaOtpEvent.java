package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.presentation.TwoFaOtpChallengeParams;

/**
 * Hands new params to the two-factor code screen already showing.
 */
public class PresentTwoFaOtpEvent extends PresenterEvent<TwoFaOtpChallengeParams> {

    public PresentTwoFaOtpEvent(TwoFaOtpChallengeParams challengeParams) {
        super(challengeParams);
    }
}
