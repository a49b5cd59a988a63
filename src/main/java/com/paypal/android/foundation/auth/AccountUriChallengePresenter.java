/*
 * Presenter contract for showing a URI challenge together with the client token that goes with it.
 */
package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.UriChallenge;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

public interface AccountUriChallengePresenter extends ChallengePresenter {

    void presentAccountUriChallenge(UriChallenge uriChallenge, Token clientToken);
}
