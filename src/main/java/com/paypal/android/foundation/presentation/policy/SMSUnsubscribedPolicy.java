/*
 * Runs after login and, when the account state reports SMS unsubscription, opens the
 * SMS-unsubscribed screen and holds the login flow until a completed add-email flow event arrives.
 * execute stores the listener and checks isApplicable. If the policy applies, it registers the
 * event subscriber and asks the listener to start the view; otherwise it reports completion at
 * once. The subscriber unregisters itself before notifying the stored listener.
 */
package com.paypal.android.foundation.presentation.policy;

import com.paypal.android.foundation.auth.state.AccountState;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.LoginFlowStateManager;
import com.paypal.android.foundation.presentation.activity.SMSUnsubscribedActivity;
import com.paypal.android.foundation.presentation.event.CompletedAddEmailFlowEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;

public class SMSUnsubscribedPolicy implements AuthenticationSuccessPolicy {

    private static final DebugLogger LOGGER = DebugLogger.getLogger(SMSUnsubscribedPolicy.class.getName());

    private AuthenticationSuccessPolicy.PolicyExecuteListener mPolicyHandler;

    /**
     * Ends the policy when the add-email flow reports completion, unregistering before calling
     * onPolicyComplete on the listener that execute stored.
     */
    private final EventSubscriber mCompletedAddEmailFlowSubscriber = new EventSubscriber() {
        public void onEvent(CompletedAddEmailFlowEvent completedAddEmailFlowEvent) {
            CommonContracts.requireNonNull(completedAddEmailFlowEvent);

            unregister();

            if (mPolicyHandler != null) {
                mPolicyHandler.onPolicyComplete();
            }

        }
    };

    @Override
    public void execute(AuthenticationSuccessPolicy.PolicyExecuteListener policyHandler) {
        LOGGER.debug("Executing SMS unsubscribed flow");
        // Stored before the check because the subscriber reads this field later, when the event
        // arrives.
        mPolicyHandler = policyHandler;
        if (isApplicable()) {
            // Registered before the view starts so the subscriber is already listening when the
            // add-email flow finishes.
            mCompletedAddEmailFlowSubscriber.register();
            LOGGER.debug("Stop SMS replied by user, starting Add Email flow");
            mPolicyHandler.onStartView(SMSUnsubscribedActivity.class, null, LoginFlowStateManager.LoginFlowState.LoginFlowStateAccountConsentChallengePresented);
        } else {
            policyHandler.onPolicyComplete();
        }
    }

    /**
     * This policy enrolls nothing, so both enrollment queries return false.
     */
    @Override
    public boolean hasReEnrollmentNeeded() {
        return false;
    }

    @Override
    public boolean isApplicable() {

        // Read fresh on each call from the shared account state singleton; nothing is cached here.
        boolean isSmsUnsubscribed = AccountState.getInstance().isSmsUnsubscribed();
        LOGGER.debug("SMS unsubscribed policy applicable : %s ", isSmsUnsubscribed);

        return isSmsUnsubscribed;
    }

    @Override
    public boolean hasEnrolled() {
        return false;
    }
}
