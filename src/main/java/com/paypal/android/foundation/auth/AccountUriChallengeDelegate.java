/*
 * Callback telling the delegate whether an account URI challenge from the given presenter
 * succeeded.
 */
package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.core.operations.ChallengeDelegate;

public interface AccountUriChallengeDelegate extends ChallengeDelegate {

    void completedChallenge(AccountUriChallengePresenter presenter, boolean success);
}
