package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.ConsentUriChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * An interface that can be used by an object that wishes to handle additional user consent challenges as part of
 * Authentication.
 */
public interface ConsentUriChallengePresenter extends ChallengePresenter {
    /**
     * Informs the presenter that a ChallengeDelegate wishes to display a view for user consent.
     *
     * @param ConsentUriChallenge The ConsentUriChallenge to be presented.
     * @see ConsentUriChallenge
     */
    void presentConsentUriChallenge(ConsentUriChallenge ConsentUriChallenge);

}
