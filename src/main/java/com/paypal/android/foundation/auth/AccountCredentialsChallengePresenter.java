/*
 * Presenter contract for showing an AccountCredentialsChallenge, extending the generic
 * ChallengePresenter.
 */
package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.AccountCredentialsChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

public interface AccountCredentialsChallengePresenter extends ChallengePresenter {

    void presentAccountCredentialsChallenge(AccountCredentialsChallenge challenge);
}
