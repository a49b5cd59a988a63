package com.paypal.android.foundation.paypalcore;

import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * Callbacks through which a basic URI challenge reports that it completed or was cancelled because
 * of an invalid token.
 */
public interface BasicUriChallengeDelegate extends ChallengeDelegate {

    /**
     * Notifies the delegate that the basic URI challenge was completed.
     */
    void completedBasicUriChallenge(ChallengePresenter basicUriChallengePresenter);

    /**
     * Notifies the delegate that the process was cancelled because of an invalid token was detected.
     */
    void cancelledBasicUriChallengeForInvalidToken(ChallengePresenter challengePresenter);
}
