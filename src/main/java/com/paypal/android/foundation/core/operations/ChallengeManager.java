/*
 * Contract for resolving challenges raised during an operation: each is shown through a presenter,
 * then resumed from a result or cancelled.
 */
package com.paypal.android.foundation.core.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.Challenge;

public interface ChallengeManager {

    boolean continueConversation(@NonNull ChallengeResult challengeResult);

    @Deprecated
    boolean continueConversation(Operation oldOperation, ChallengeResult challengeResult);

    boolean processChallenge(Operation currentOperation, OperationListener operationListener, Challenge challenge, ChallengePresenter challengePresenter);

    void canceledChallenge(@NonNull ChallengePresenter givenPresenter);

    /**
     * BaseChallengeDelegate still routes cancels here, passing the challenge rather than the
     * presenter.
     */
    @Deprecated
    void cancelledChallenge(Challenge challenge);

}
