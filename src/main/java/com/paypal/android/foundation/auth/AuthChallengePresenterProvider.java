package com.paypal.android.foundation.auth;

import android.app.Activity;

import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * Picks the challenge presenter to use for the activity currently shown.
 */
public interface AuthChallengePresenterProvider {

    /**
     * Get the appropriate challenge presenter for the given activity.
     */
    ChallengePresenter getAuthChallengePresenter(Activity currentActivity);
}
