/*
 * Offers trusted primary device enrollment after login and completes once the enrollment flow
 * posts its completed event. isApplicable combines the feature flag, a developer override read
 * only in debuggable builds, the persisted enrollment flag and a persisted count of how often the
 * consent screen has been shown. execute stores the listener and either registers the subscriber,
 * starts the enrollment screen and increments the shown count, or completes right away. The
 * enrollment flag and shown count live in the trusted primary device state held by
 * AuthRememberedStateManager, so they survive across separate executions of this policy.
 */
package com.paypal.android.foundation.presentation.policy;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.LoginFlowStateManager;
import com.paypal.android.foundation.presentation.activity.TrustedPrimaryDeviceEnrollmentActivity;
import com.paypal.android.foundation.presentation.config.DeveloperConfigState;
import com.paypal.android.foundation.presentation.config.UserDeviceFeatureStatus;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.event.TrustedPrimaryDeviceEnrollFlowCompletedEvent;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.TrustedPrimaryDeviceState;

public class TrustedPrimaryDeviceEnrollmentPolicy implements AuthenticationSuccessPolicy {

    private static final DebugLogger LOGGER = DebugLogger.getLogger(TrustedPrimaryDeviceEnrollmentPolicy.class.getName());
    /**
     * Cap on how many times the consent screen is shown; once the persisted shown count reaches 2,
     * isApplicable returns false.
     */
    private static int MAX_REJECT_COUNT = 2;

    private AuthenticationSuccessPolicy.PolicyExecuteListener mPolicyHandler;

    /**
     * Completes the policy on the enrollment flow's completed event, unregistering before
     * notifying the listener stored by execute.
     */
    private final EventSubscriber mTrustedPrimaryDeviceFlowCompletionSubscriber = new EventSubscriber() {
        public void onEvent(TrustedPrimaryDeviceEnrollFlowCompletedEvent event) {
            CommonContracts.requireNonNull(event);

            unregister();

            if (mPolicyHandler != null) {
                mPolicyHandler.onPolicyComplete();
            }

        }
    };

    @Override
    public void execute(AuthenticationSuccessPolicy.PolicyExecuteListener policyHandler) {
        LOGGER.debug("Executing trusted device enrollment consent");
        // Kept in a field because the subscriber calls back into it after the enrollment flow
        // ends.
        mPolicyHandler = policyHandler;
        if (isApplicable()) {
            mTrustedPrimaryDeviceFlowCompletionSubscriber.register();
            LOGGER.debug("Eligible for trusted primary device, starting trusted primary device enrollment flow");
            mPolicyHandler.onStartView(TrustedPrimaryDeviceEnrollmentActivity.class, null,
                    LoginFlowStateManager.LoginFlowState.LoginFlowStateAccountConsentChallengePresented);
            // Counted each time the screen is started, not when the user declines. Starting from
            // 0, two applicable executions leave the count at 2, and since 2 >= 2 a third
            // execution completes without showing the screen (unless the state is wiped).
            AuthRememberedStateManager.getInstance().getTrustedPrimaryDeviceState().incrementTpdEnrollmentShownCount();
        } else {
            policyHandler.onPolicyComplete();
        }
    }

    @Override
    public boolean hasReEnrollmentNeeded() {
        return false;
    }

    /**
     * Delegates to the persisted trusted primary device state rather than to anything held by this
     * policy.
     */
    @Override
    public boolean hasEnrolled() {
        TrustedPrimaryDeviceState trustedPrimaryDeviceState = AuthRememberedStateManager.getInstance().getTrustedPrimaryDeviceState();
        return trustedPrimaryDeviceState.hasEnrolled();
    }

    @Override
    public boolean isApplicable() {

        boolean tpdEnrollmentAllowed = UserDeviceFeatureStatus.isTrustedPrimaryDeviceAllowed();

        // Defaults to false, so the developer override only takes effect in debuggable builds.
        boolean tpdForceEnrollmentFromDevConfig = false;
        if (FoundationCore.appInfo().isDebuggable()) {
            tpdForceEnrollmentFromDevConfig = DeveloperConfigState.getInstance().isForceTpdEnrollment();
        }

        boolean tpdEnrolled = hasEnrolled();

        TrustedPrimaryDeviceState trustedPrimaryDeviceState = AuthRememberedStateManager.getInstance().getTrustedPrimaryDeviceState();
        boolean reachedTpdConsentMaxShownCount = (trustedPrimaryDeviceState.getTpdEnrollmentShownCount() >= MAX_REJECT_COUNT);

        // The override can replace the feature flag but not the other checks. Example: override
        // true, feature not allowed, not enrolled, shown count 1 gives true; the same with shown
        // count 2 gives false.
        boolean isTrustedPrimaryDeviceFeatureEnrollmentPolicyApplicable = ((tpdForceEnrollmentFromDevConfig || tpdEnrollmentAllowed)
                && !tpdEnrolled && !reachedTpdConsentMaxShownCount);

        // Collects the intermediate flags into a single debug log line to show why the decision
        // came out as it did.
        StringBuilder policyEvaluationCheckpoints = new StringBuilder();
        policyEvaluationCheckpoints.append(" tpdForceEnrollmentFromDevConfig=").append(tpdForceEnrollmentFromDevConfig);
        policyEvaluationCheckpoints.append(" reachedTpdConsentMaxShownCount=").append(reachedTpdConsentMaxShownCount);
        policyEvaluationCheckpoints.append(" tpdEnrolled=").append(tpdEnrolled);

        LOGGER.debug("TPD feature enrollment policy applicable: %s , checkpoints: %s", isTrustedPrimaryDeviceFeatureEnrollmentPolicyApplicable, policyEvaluationCheckpoints);

        return isTrustedPrimaryDeviceFeatureEnrollmentPolicyApplicable;
    }

}
