package com.paypal.android.foundation.presentation.policy;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountPermissions;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.presentation.LoginFlowStateManager;
import com.paypal.android.foundation.presentation.activity.EnablePINConsentActivity;
import com.paypal.android.foundation.presentation.event.CompletedPinActivateConsentEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

/**
 * A policy that enforces and handles the Pin consent policy.
 */
public class PinConsentPolicy implements AuthenticationSuccessPolicy {
    private static final DebugLogger L = DebugLogger.getLogger(PinConsentPolicy.class);

    private AuthenticationSuccessPolicy.PolicyExecuteListener policyHandler;

    // Have we completed the enablePinConsent?
    private final EventSubscriber pinConsentSubscriber = new EventSubscriber() {
        public void onEvent(CompletedPinActivateConsentEvent completedEvent) {
            CommonContracts.requireNonNull(completedEvent);
            unregister();

            if (policyHandler != null) {
                policyHandler.onPolicyComplete();
            }
        }
    };

    @Override
    public boolean hasEnrolled() {
        return AuthRememberedStateManager.getInstance().getPinUserState().getEnablePinConsentAccepted();
    }

    @Override
    public boolean hasReEnrollmentNeeded() {
        return false;
    }

    /**
     * Consult consent activation flow dependencies to verify if consent is to be overlaid.
     *
     * @return true if eligible for Consent
     */
    @Override
    public boolean isApplicable() {
        // Uses the reject count. The biometric enrollment check repeats the one inside the helper.
        return !hasEnrolled()
                && isPhonePinActivationConsentApplicable(true)
                && !AuthRememberedStateManager.getInstance().getBiometricUserState()
                .hasEnrolled();
    }

    @Override
    public void execute(PolicyExecuteListener policyHandler) {
        CommonContracts.requireNonNull(policyHandler);
        this.policyHandler = policyHandler;
        // Registered before the applicability check. On the not-applicable path the subscriber
        // is unregistered again before the policy completes.
        pinConsentSubscriber.register();

        if (isApplicable()) {
            L.debug("User is eligible for Phone-Pin activation consent, starting EnablePINConsentActivity");
            policyHandler.onStartView(EnablePINConsentActivity.class, null,
                    LoginFlowStateManager.LoginFlowState.LoginFlowStateAccountConsentChallengePresented);
        } else {
            L.debug("Phone-Pin activation consent not applicable, done with policy");
            pinConsentSubscriber.unregister();
            policyHandler.onPolicyComplete();
        }
    }

    /**
     * Consult if phone-pin activation consent is applicable or not.
     * <p>
     * This check ensures if user is eligible based on remember-me state, mobile phone, biometric enrollment
     * and whether user had enrolled in Phone pin service i.e. set a pin
     * It also checks whether the user is eligible based on number of times user has rejected Phone-based pin
     *
     * @param shouldCheckRejectCount whether should check the reject count or not
     * @return true if User is eligible to be offered activate phone-pin.
     */
    public static boolean isPhonePinActivationConsentApplicable(boolean shouldCheckRejectCount) {
        AccountPermissions accountPermissions = AccountInfo.getInstance().getAccountPermissions();
        AccountProfile accountProfile = AccountInfo.getInstance().getAccountProfile();
        boolean isPinActivateConsentApplicable = false;
        if (accountPermissions != null && accountProfile != null) {
            AuthRememberedStateManager authRememberedStateManager = AuthRememberedStateManager.getInstance();
            boolean hasExceededMaxLimit = false;

            // should check reject count?
            if (shouldCheckRejectCount) {
                // The reject count is consulted only when asked. Passing false ignores past
                // rejections.
                hasExceededMaxLimit = authRememberedStateManager.getPinUserState().hasExceededRejectCountMaxLimit().booleanValue();
            }

            // Have we met all the challenge criteria?
            boolean hasMobileNumber = accountProfile.getPreferredMobilePhone() != null;
            boolean isRemembered = authRememberedStateManager.getRememberedDeviceState().isRememberMeFeatureEnabled();
            boolean hasPinEstablished = accountPermissions.isPinEstablished();
            boolean nativeBiometricsExists = authRememberedStateManager.getBiometricUserState().hasEnrolled();
            // The non-short-circuit & computes every value before combining. An established pin is
            // required here, the reverse of the create pin consent, which requires no pin yet.
            isPinActivateConsentApplicable = isRemembered & hasMobileNumber & !hasExceededMaxLimit & hasPinEstablished & !nativeBiometricsExists;
        }

        return isPinActivateConsentApplicable;
    }
}
