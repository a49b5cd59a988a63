/*
 * Presenter contract for showing an AuthAdsUriChallenge, extending the generic ChallengePresenter.
 */
package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.AuthAdsUriChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

public interface AuthAdsUriChallengePresenter extends ChallengePresenter {

    void presentAuthAdsUriChallenge(AuthAdsUriChallenge authAdsUriChallenge);
}
