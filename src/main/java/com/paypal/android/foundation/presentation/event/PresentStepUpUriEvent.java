package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams;

/**
 * Hands new params to the step-up URI challenge screen already showing.
 */
public class PresentStepUpUriEvent extends PresenterEvent<RedirectUriChallengeParams> {

    public PresentStepUpUriEvent(RedirectUriChallengeParams challengeParams) {
        super(challengeParams);
    }
}
