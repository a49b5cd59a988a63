/*
 * Counts logins on which no consent was taken up, stopping at a cap; it never shows a view and
 * always completes immediately, whether or not it counted.
 */
package com.paypal.android.foundation.presentation.policy;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

/**
 * LoginSkipCounterPolicy is a policy that increments the counter of how many time user skipped
 * the challenges.
 */

public class LoginSkipCounterPolicy implements AuthenticationSuccessPolicy {
    private static final DebugLogger L = DebugLogger.getLogger(LoginSkipCounterPolicy.class);

    /**
     * With 2, the count goes 0, 1, 2 and then stays at 2 until a consent policy wipes it.
     */
    private static int MAX_POLICY_COUNT = 2;

    @Override
    public boolean hasEnrolled() {
        return false;
    }

    @Override
    public boolean hasReEnrollmentNeeded() {
        return false;
    }

    @Override
    public boolean isApplicable() {
        return AuthRememberedStateManager.getInstance().getLoginSkipCounterState().getSkipCount() < MAX_POLICY_COUNT;
    }

    @Override
    public void execute(PolicyExecuteListener policyExecuteListener) {
        if (isApplicable()) {
            AuthRememberedStateManager.getInstance().getLoginSkipCounterState().incrementSkipCount();
        }

        policyExecuteListener.onPolicyComplete();
    }
}
