package com.paypal.android.foundation.presentation.event;

import com.paypal.android.foundation.presentation.model.RedirectUriChallengeParams;

/**
 * Hands new params to the ADS URI challenge screen already showing.
 */
public class PresentAuthAdsUriEvent extends PresenterEvent<RedirectUriChallengeParams> {

    public PresentAuthAdsUriEvent(RedirectUriChallengeParams challengeParams) {
        super(challengeParams);
    }
}
