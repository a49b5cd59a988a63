/*
 * Offers the user preview consent screen after login and completes once the consent flow posts its
 * completed event. isApplicable first requires remember me to be on, then needs user preview to be
 * allowed, not yet enrolled and shown fewer than two times. execute stores the listener and either
 * registers the subscriber, starts the consent screen and bumps the persisted shown count, or
 * completes at once. Enrollment and shown count come from the user preview state held by
 * AuthRememberedStateManager, so the cap applies across logins until that state is wiped.
 */
package com.paypal.android.foundation.presentation.policy;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.LoginFlowStateManager;
import com.paypal.android.foundation.presentation.activity.UserPreviewConsentActivity;
import com.paypal.android.foundation.presentation.config.UserDeviceFeatureStatus;
import com.paypal.android.foundation.presentation.event.CompletedUserPreviewConsentFlowEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.UserPreviewUserState;

public class UserPreviewConsentPolicy implements AuthenticationSuccessPolicy {

    private static final DebugLogger LOGGER = DebugLogger.getLogger(UserPreviewConsentPolicy.class.getName());
    /**
     * Once the persisted shown count reaches 2, the consent screen is no longer offered.
     */
    private static int MAX_REJECT_COUNT = 2;

    private AuthenticationSuccessPolicy.PolicyExecuteListener mPolicyHandler;

    /**
     * Ends the policy on the consent flow's completed event, unregistering before calling the
     * listener that execute stored.
     */
    private final EventSubscriber mCompletedUserPreviewConsentFlowSubscriber = new EventSubscriber() {
        public void onEvent(CompletedUserPreviewConsentFlowEvent completedUserPreviewConsentFlowEvent) {
            CommonContracts.requireNonNull(completedUserPreviewConsentFlowEvent);

            unregister();

            if (mPolicyHandler != null) {
                mPolicyHandler.onPolicyComplete();
            }

        }
    };

    @Override
    public void execute(AuthenticationSuccessPolicy.PolicyExecuteListener policyHandler) {
        LOGGER.debug("Executing user preview enrollment consent");
        mPolicyHandler = policyHandler;
        if (isApplicable()) {
            mCompletedUserPreviewConsentFlowSubscriber.register();
            LOGGER.debug("Eligible for User Preview, starting user preview consent flow");
            mPolicyHandler.onStartView(UserPreviewConsentActivity.class, null,
                    LoginFlowStateManager.LoginFlowState.LoginFlowStateAccountConsentChallengePresented);
            // Incremented on every display; from 0, two displays give a count of 2, and 2 >= 2
            // makes the next isApplicable call return false.
            AuthRememberedStateManager.getInstance().getUserPreviewUserState().incrementUserPreviewEnrollmentShownCount();
        } else {
            policyHandler.onPolicyComplete();
        }
    }

    @Override
    public boolean hasReEnrollmentNeeded() {
        return false;
    }

    @Override
    public boolean hasEnrolled() {
        UserPreviewUserState userPreviewUserState = AuthRememberedStateManager.getInstance().getUserPreviewUserState();
        return userPreviewUserState.hasEnrolled();
    }

    @Override
    public boolean isApplicable() {
        // Remember me is checked first; when it is off the method returns before reading any user
        // preview state, and nothing is logged beyond this message.
        if (!(AuthRememberedStateManager.getInstance().getRememberedDeviceState().isRememberMeFeatureEnabled())) {
            LOGGER.debug("User Preview feature is not applicable because remember me is false.");
            return false;
        }

        boolean userPreviewAllowed = UserDeviceFeatureStatus.isUserPreviewAllowed();
        boolean userPreviewEnrolled = hasEnrolled();

        UserPreviewUserState userPreviewUserState = AuthRememberedStateManager.getInstance().getUserPreviewUserState();
        boolean reachedUserPreviewConsentMaxShownCount
                = (userPreviewUserState.getUserpreviewEnrollmentShownCount() >= MAX_REJECT_COUNT);

        // All three conditions must hold. Example: allowed, not enrolled, shown once gives true;
        // shown twice gives false even when allowed.
        boolean isUserPreviewFeatureEnrollmentPolicyApplicable
                = (userPreviewAllowed && !userPreviewEnrolled && !reachedUserPreviewConsentMaxShownCount);

        // Joins the flags with single spaces so the debug line shows each input to the decision.
        StringBuilder policyEvaluationCheckpoints = new StringBuilder();
        policyEvaluationCheckpoints.append(" ");
        policyEvaluationCheckpoints.append("reachedUserPreviewConsentMaxShownCount=").append(reachedUserPreviewConsentMaxShownCount);
        policyEvaluationCheckpoints.append(" ");
        policyEvaluationCheckpoints.append("userPreviewEnrolled=").append(userPreviewEnrolled);
        policyEvaluationCheckpoints.append(" ");
        policyEvaluationCheckpoints.append("userPreviewAllowed=").append(userPreviewAllowed);

        LOGGER.debug("User Preview feature enrollment policy applicable: %s , checkpoints: %s", isUserPreviewFeatureEnrollmentPolicyApplicable, policyEvaluationCheckpoints);

        return isUserPreviewFeatureEnrollmentPolicyApplicable;
    }
}
