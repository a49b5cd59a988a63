/*
 * Base delegate that holds a challenge together with its manager and the operation that raised it,
 * and forwards a presenter's cancel to the manager's cancelledChallenge only when that presenter
 * points back to this delegate.
 */
package com.paypal.android.foundation.core.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.model.Challenge;

public abstract class BaseChallengeDelegate<T extends Challenge> implements ChallengeDelegate {
    protected final Operation currentOperation;
    protected final ChallengeManager challengeManager;
    protected final T challenge;

    public BaseChallengeDelegate(ChallengeManager challengeManager, Operation currentOperation, T challenge){
        CommonContracts.requireNonNull(challengeManager);
        CommonContracts.requireNonNull(currentOperation);
        CommonContracts.requireNonNull(challenge);
        this.currentOperation = currentOperation;
        this.challengeManager = challengeManager;
        this.challenge = challenge;
    }

	@Override
    public void canceledChallenge(ChallengePresenter givenPresenter) {
        CommonContracts.requireNonNull(givenPresenter);
        // The presenter must have this delegate set, so a presenter bound to another delegate
        // fails this contract before the manager is told.
        DesignByContract.require(this.equals(givenPresenter.getDelegate()), "");

        challengeManager.cancelledChallenge(challenge);
    }

}
