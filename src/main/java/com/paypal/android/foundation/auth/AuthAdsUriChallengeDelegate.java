/*
 * Callback for when the given presenter finishes an ads URI challenge.
 */
package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.core.operations.ChallengeDelegate;

public interface AuthAdsUriChallengeDelegate extends ChallengeDelegate {

    void completedAuthAdsUriChallenge(AuthAdsUriChallengePresenter presenter);
}
