package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.TwoFaMethod;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;

/**
 * A delegate that handles Two FA method challenge.
 *
 *
 */
public interface TwoFaMethodChallengeDelegate extends ChallengeDelegate {
    /**
     * Receives the user two FA method selection.
     *
     * @param challengePresenter The challenge presenter.
     * @param twoFaMethod The two FA method selected by the user.
     *
     */
    void completedTwoFaMethodChallenge(TwoFaMethodChallengePresenter challengePresenter, TwoFaMethod twoFaMethod);
}
