/*
 * Acts as a presenter with no user interface for the user preview challenge. As soon as the
 * challenge is presented, it hands the challenge and its dictionary straight back to the delegate.
 * Dismissing does nothing because nothing was shown.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.UserPreviewAuthChallengeDelegate;
import com.paypal.android.foundation.auth.UserPreviewAuthChallengePresenter;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;

import java.util.HashMap;

public class UserPreviewAuthOrchestrator implements UserPreviewAuthChallengePresenter {
    private static final DebugLogger logger = DebugLogger.getLogger(UserPreviewAuthOrchestrator.class);
    private UserPreviewAuthChallengeDelegate challengeDelegate;

    public UserPreviewAuthOrchestrator() {
        super();
    }

    @Override
    public void setDelegate(ChallengeDelegate challengeDelegate) {
        // Casts, so a delegate of any other type throws ClassCastException. Must be called before
        // presentUserPreviewAuthChallenge, which uses this field without a null check.
        this.challengeDelegate = (UserPreviewAuthChallengeDelegate) challengeDelegate;
    }

    @Override
    public ChallengeDelegate getDelegate() {
        return challengeDelegate;
    }


    @Override
    public void presentUserPreviewAuthChallenge(@NonNull UserPreviewAuthChallenge challenge, HashMap<String, String> dictionary) {
        // Completes at once on the calling thread; the dictionary is passed on unchanged.
        challengeDelegate.completedUserPreviewAuthChallenge(challenge, dictionary);
    }

    @Override
    public void dismissChallenge() {

    }

}
