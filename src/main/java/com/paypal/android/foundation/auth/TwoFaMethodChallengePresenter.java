package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.TwoFaMethodChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * An interface that can be used by an object that wishes to handle two FA method challenges as part of
 * Authentication.
 */
public interface TwoFaMethodChallengePresenter extends ChallengePresenter {
    /**
     * Presents two FA method challenge.
     *
     * @param twoFaMethodChallenge The received two FA method challenge.
     *
     * @see com.paypal.android.foundation.auth.model.TwoFaMethodChallenge
     */
    void presentTwoFaMethodChallenge(TwoFaMethodChallenge twoFaMethodChallenge);
}
