/*
 * Decides whether to show the device confirmation consent screen after login and carries it to
 * completion. execute checks isApplicable; if it applies, it registers an event subscriber, asks
 * the listener to start the consent activity and adds one to the stored shown count, and otherwise
 * it completes at once. When the flow-complete event arrives, the subscriber unregisters itself,
 * wipes the login skip count if consent was accepted or the shown count reached its limit, and
 * signals completion. The shown count, accepted flag and skip count live in the remembered-state
 * manager, which other policies also read and change.
 */
package com.paypal.android.foundation.presentation.policy;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.LoginFlowStateManager;
import com.paypal.android.foundation.presentation.activity.DeviceConfirmationConsentActivity;
import com.paypal.android.foundation.presentation.config.UserDeviceFeatureStatus;
import com.paypal.android.foundation.presentation.event.DeviceConfirmationFlowCompleteEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

/**
 * A policy that enforces and handles the Device Confirmation consent policy.
 */
public class DeviceConfirmationPolicy implements AuthenticationSuccessPolicy {
    private static final DebugLogger L = DebugLogger.getLogger(DeviceConfirmationPolicy.class);

    /**
     * Compared with the stored shown count, not a reject count: with 2, counts 0 and 1 pass, each
     * showing adds one, so the consent appears on at most two logins.
     */
    private static int MAX_REJECT_COUNT = 2;
    private AuthenticationSuccessPolicy.PolicyExecuteListener mPolicyHandler;

    // Have we completed the device confirmation consent process?
    private final EventSubscriber mDeviceConfirmationFlowCompletionSubscriber = new EventSubscriber() {
        public void onEvent(DeviceConfirmationFlowCompleteEvent deviceConfirmationFlowCompleteEvent) {
            CommonContracts.requireNonNull(deviceConfirmationFlowCompleteEvent);
            unregister();

            // Null when execute has not supplied a listener; the event is then consumed without
            // completing anything.
            if (mPolicyHandler != null) {
                // reset login skip counter state if we hit the max count for the device confirmation consent
                int deviceConfirmationShownCount = AuthRememberedStateManager.getInstance()
                        .getDeviceConfirmationState()
                        .getDeviceConfirmationConsentShownCount();

                // When the event follows execute, the count already includes this showing, so a
                // value of 2 means the last permitted showing has just ended.
                boolean hasReachedMaxShownCount = deviceConfirmationShownCount >= MAX_REJECT_COUNT;

                // Either case means this consent will not be offered again (accepted makes
                // hasEnrolled true, the limit makes isApplicable false), so the skip counter
                // starts over.
                if (AuthRememberedStateManager.getInstance().getDeviceConfirmationState().getDeviceConfirmationConsentAccepted() || hasReachedMaxShownCount) {
                    AuthRememberedStateManager.getInstance().getLoginSkipCounterState().wipeSkipCount();
                }
                mPolicyHandler.onPolicyComplete();
            }
        }
    };

    @Override
    public boolean hasEnrolled() {
        return AuthRememberedStateManager.getInstance().getDeviceConfirmationState().getDeviceConfirmationConsentAccepted();
    }

    @Override
    public boolean hasReEnrollmentNeeded() {
        return false;
    }

    /**
     * Consult consent activation flow dependencies to verify if device confirmation consent is to be overlaid.
     *
     * @return true if eligible for Consent
     */
    @Override
    public boolean isApplicable() {
        // Example: a stored count of 1 gives false here, so the consent can still show if not yet
        // accepted and the feature is allowed.
        boolean hasReachedMaxShownCount = AuthRememberedStateManager.getInstance().getDeviceConfirmationState().getDeviceConfirmationConsentShownCount() >= MAX_REJECT_COUNT;

        boolean isDeviceConfirmApplicable = false;
        if (!hasEnrolled() && !hasReachedMaxShownCount && UserDeviceFeatureStatus.isPhoneDeviceConfirmationAllowed()) {
            isDeviceConfirmApplicable = true;
        }

        // Used only for the debug log; it re-reads hasEnrolled and the feature check instead of
        // reusing the values above.
        StringBuilder sb = new StringBuilder();

        sb.append(" hasReachedMaxShownCount=").append(hasReachedMaxShownCount);
        sb.append(" hasEnrolled=").append(hasEnrolled());

        sb.append(" isPhoneDeviceConfirmationAllowed=").append(UserDeviceFeatureStatus.isPhoneDeviceConfirmationAllowed());
        L.debug("Device confirmation applicable: %s , checkpoints: %s", isDeviceConfirmApplicable, sb);

        return isDeviceConfirmApplicable;
    }

    /**
     * Execution point of the Device Confirmation Consent policy.
     *
     * @param policyExecuteListener listener notified when a view is to be started or the policy is done
     */
    @Override
    public void execute(PolicyExecuteListener policyExecuteListener) {
        // Kept in the field so the event subscriber can complete the policy later.
        mPolicyHandler = policyExecuteListener;
        if (isApplicable()) {
            // Subscribed before the view is requested, so the completion event raised by the
            // consent flow has a listener.
            mDeviceConfirmationFlowCompletionSubscriber.register();
            L.debug("User is eligible for device confirmation, starting device confirmation flow");
            mPolicyHandler.onStartView(DeviceConfirmationConsentActivity.class, null,
                    LoginFlowStateManager.LoginFlowState.LoginFlowStateAccountConsentChallengePresented);

            // Counted after the view is requested, so each showing adds one toward the limit
            // whatever the user answers.
            AuthRememberedStateManager.getInstance().getDeviceConfirmationState().incrementDeviceConfirmationConsentShownCount();
        } else {
            // Not applicable: completes at once without subscribing or changing any counts.
            mPolicyHandler.onPolicyComplete();
        }
    }
}
