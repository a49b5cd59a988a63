/*
 * Callback that receives the presenter and the AccountCredentials once an account credentials
 * challenge completes.
 */
package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.core.operations.ChallengeDelegate;

public interface AccountCredentialsChallengeDelegate extends ChallengeDelegate {

    void completedChallenge(AccountCredentialsChallengePresenter presenter,
                            AccountCredentials accountCredentials);
}
