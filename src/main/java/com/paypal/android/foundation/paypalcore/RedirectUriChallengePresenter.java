package com.paypal.android.foundation.paypalcore;

import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.paypalcore.model.RedirectUriChallenge;

/**
 * The interface to a redirect URI challengePresenter object.
 */
public interface RedirectUriChallengePresenter extends ChallengePresenter {

    /**
     * Presents the given redirect URI challenge.
     */
    void presentRedirectUriChallenge(RedirectUriChallenge challenge);

}
