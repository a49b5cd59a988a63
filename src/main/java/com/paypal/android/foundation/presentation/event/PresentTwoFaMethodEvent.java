package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.presentation.TwoFaMethodChallengeParams;

/**
 * Hands new params to the two-factor method screen already showing.
 */
public class PresentTwoFaMethodEvent extends PresenterEvent<TwoFaMethodChallengeParams> {

    public PresentTwoFaMethodEvent(TwoFaMethodChallengeParams challengeParams) {
        super(challengeParams);
    }
}
