package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

/**
 * Event that hands new challenge params to a challenge screen already showing.
 */
public abstract class PresenterEvent<T extends ChallengeParams> extends Event {
    private final T challengeParams;

    public PresenterEvent(T challengeParams) {
        CommonContracts.requireNonNull(challengeParams);
        this.challengeParams = challengeParams;
    }

    public T getChallengeParams() {
        return challengeParams;
    }
}
