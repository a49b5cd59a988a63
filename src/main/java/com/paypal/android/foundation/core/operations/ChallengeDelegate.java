/*
 * Callback through which a presenter reports that its challenge was cancelled.
 */
package com.paypal.android.foundation.core.operations;

public interface ChallengeDelegate {

    void canceledChallenge(ChallengePresenter givenPresenter);

}
