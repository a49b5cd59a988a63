/*
 * Contract for steps run after a successful login: each reports whether it applies and its
 * enrollment state, and reports back through a listener when executed.
 */
package com.paypal.android.foundation.presentation.policy;

import com.paypal.android.foundation.presentation.LoginFlowStateManager;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

/**
 * AuthenticationSuccessPolicy serves a specific step in the registration flow
 */
public interface AuthenticationSuccessPolicy {
    void execute(PolicyExecuteListener policyHandler);

    boolean isApplicable();

    boolean hasEnrolled();

    boolean hasReEnrollmentNeeded();

    /**
     * onStartView asks the caller to open a screen and move the login flow to the given state,
     * while onPolicyComplete ends the step.
     */
    interface PolicyExecuteListener {
        void onStartView(Class activityClass,
                         ChallengeParams challengeParams,
                         LoginFlowStateManager.LoginFlowState nextState);

        void onPolicyComplete();
    }
}
