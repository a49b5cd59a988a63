package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.core.operations.ChallengeDelegate;

/** A delegate that handles login authentication success challenge.
 *
 *
 */
public interface AuthenticationSuccessChallengeDelegate extends ChallengeDelegate {

    /** Callback to when login authentication success challenge completes.
     *
     * @param challengePresenter The challenge presenter.
     * @param wasCancelled Whether the challenge was cancelled or not.
     *
     */
    void completedAuthenticationSuccessChallenge(AuthenticationSuccessChallengePresenter challengePresenter, boolean wasCancelled);
}
