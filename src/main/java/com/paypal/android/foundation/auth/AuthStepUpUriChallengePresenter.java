package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.AuthStepUpUriChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * Defines contract for anything that wishes to present a ChallengePresenter for AuthStepUpUriChallenge
 *
 * @see ChallengePresenter
 */
public interface AuthStepUpUriChallengePresenter extends ChallengePresenter {

    /**
     * Informs the presenter that a ChallengeDelegate wishes to present an AuthStepUpUri Challenge
     *
     * @param authStepUpUriChallenge The AuthStepUpUriChallenge to be presented
     */
    void presentAuthStepUpUriChallenge(AuthStepUpUriChallenge authStepUpUriChallenge);
}
