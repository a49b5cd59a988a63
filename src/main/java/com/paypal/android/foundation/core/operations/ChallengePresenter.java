/*
 * Challenge UI that holds the delegate it reports to and can be dismissed.
 */
package com.paypal.android.foundation.core.operations;

public interface ChallengePresenter {

    ChallengeDelegate getDelegate();

    void setDelegate(ChallengeDelegate delegate);

    void dismissChallenge();

}
