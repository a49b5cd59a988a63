package com.paypal.android.foundation.auth;

import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.core.operations.ChallengePresenter;

/**
 * A delegate that can be implemented by an object that wants to be notified when the onboarding flow has completed.
 */
public interface OnboardingCompletionDelegate extends ChallengeDelegate {

    /**
     * Informs the delegate that the onboarding flow has completed.
     *
     * @param challengePresenter The parent presenter which might present additional challenges, if any should arise.
     */
    void onOnboardingCompleted(ChallengePresenter challengePresenter);
}
