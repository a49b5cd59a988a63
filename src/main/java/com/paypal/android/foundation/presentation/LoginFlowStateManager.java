/*
 * Tracks which step of the login flow is current, starting at idle. moveToState logs and records
 * any transition. A debug-only reset returns the flow to idle.
 */
package com.paypal.android.foundation.presentation;

import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;

public class LoginFlowStateManager {
    DebugLogger l = DebugLogger.getLogger(LoginFlowStateManager.class);
    private LoginFlowState mCurrentState;

    public LoginFlowStateManager() {
        mCurrentState = LoginFlowState.LoginFlowStateIdle;
    }

    public LoginFlowState getCurrentState() {
        return mCurrentState;
    }

    public void moveToState(LoginFlowState nextState) {
        // No transition rules are enforced; any state, including null, is accepted and stored.
        l.debug("Changing from state %s to state %s", mCurrentState, nextState);
        mCurrentState = nextState;
    }

    protected void debug_resetState() {
        // If this check returns in a non-debuggable build, the error is logged and the reset below
        // still happens.
        DesignByContract.ensure(FoundationCore.appInfo().isDebuggable(), "!!! Invocation of this method is only allowed in debug mode !!!");
        if (!FoundationCore.appInfo().isDebuggable()) {
            l.error("!!! Invocation of this method is only allowed in debug mode !!!");
        }

        mCurrentState = LoginFlowState.LoginFlowStateIdle;
    }

    /**
     * Most states mark a challenge being presented; the two-factor steps also have submitted
     * states for method choice and OTP resend.
     */
    public enum LoginFlowState {
        LoginFlowStateIdle,
        LoginFlowStateAuthenticationSuccessChallengePresented,
        LoginFlowStateAccountCredentialsChallengePresented,
        LoginFlowStateAuthAdsUriChallengePresented,
        LoginFlowStateStepUpUriChallengePresented,
        LoginFlowStateAccountConsentChallengePresented,
        LoginFlowStateTwoFaMethodChallengePresented,
        LoginFlowStateTwoFaMethodChallengeSubmitted,
        LoginFlowStateTwoFaOtpChallengePresented,
        LoginFlowStateTwoFaOtpChallengeResendSubmitted,
        LoginFlowStateFuturePaymentConsentChallengePresented,
        LoginFlowStateKeepMeLoggedInConsentChallengePresented;

        private LoginFlowState() {
        }
    }
}
