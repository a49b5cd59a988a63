package com.paypal.android.foundation.presentation.policy;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.presentation.LoginFlowStateManager;
import com.paypal.android.foundation.presentation.activity.FingerprintActivity;
import com.paypal.android.foundation.presentation.event.CompletedFingerprintRegistrationConsentEvent;
import com.paypal.android.foundation.presentation.event.EventSubscriber;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

/**
 * Offers fingerprint or native biometric registration after login when the device, the account and
 * the remember-me state allow it.
 */
public class FingerprintConsentPolicy implements AuthenticationSuccessPolicy {
    private static final DebugLogger L = DebugLogger.getLogger(FingerprintConsentPolicy.class);
    private AuthenticationSuccessPolicy.PolicyExecuteListener policyHandler;

    // Have we completed the FingerprintConsentPolicy?
    private final EventSubscriber fingerprintConsentSubscriber = new EventSubscriber() {
        public void onEvent(CompletedFingerprintRegistrationConsentEvent event) {
            CommonContracts.requireNonNull(event);
            unregister();

            if (policyHandler != null) {
                policyHandler.onPolicyComplete();
            }
        }
    };

    @Override
    public void execute(PolicyExecuteListener policyHandler) {
        CommonContracts.requireNonNull(policyHandler);
        this.policyHandler = policyHandler;

        // subscribe to activate event and start view
        fingerprintConsentSubscriber.register();

        if (isApplicable()) {
            L.debug("User and device is eligible for fingerprint activation, starting FingerprintActivity");
            policyHandler.onStartView(FingerprintActivity.class,
                    null,
                    LoginFlowStateManager.LoginFlowState.LoginFlowStateAuthenticationSuccessChallengePresented);
        } else {
            L.debug("Fingerprint activation consent not applicable, done with policy");
            fingerprintConsentSubscriber.unregister();
            policyHandler.onPolicyComplete();
        }
    }

    @Override
    public boolean hasEnrolled() {
        // A missing account profile counts as not enrolled even when a registration status is
        // stored. Either fingerprint or native biometric registration counts as enrolled.
        return (AccountInfo.getInstance().getAccountProfile() != null) &&
                (AuthRememberedStateManager.getInstance().getBiometricUserState().getFingerprintRegistrationStatus() ||
                        AuthRememberedStateManager.getInstance().getBiometricUserState().getNativeBiometricRegistrationStatus());
    }

    @Override
    public boolean hasReEnrollmentNeeded() {
        // Read only from the stored native biometric flag, independent of isApplicable.
        return AuthRememberedStateManager.getInstance().getBiometricUserState().getNativeBiometricReEnrollment();
    }

    /**
     * Consult consent activation flow dependencies to verify if consent is to be overlaid.
     *
     * @return True if eligible for Consent
     */
    @Override
    public boolean isApplicable() {
        // Checked in this order: device support, then enrollment, then account conditions.
        // Evaluation stops at the first false.
        return !FingerprintPolicyHelper.isFingerprintDeviceNotSupported() && !hasEnrolled() && isFingerprintActivationConsentApplicable();
    }

    /**
     * Check if account profile is not null and device supports biometrics and the remember me feature
     * is enabled and fingerprint skip counter has not exceeded maximum permitted value
     *
     * @return true if fingerprint activation consent can be offered, false otherwise
     */
    private boolean isFingerprintActivationConsentApplicable() {
        boolean isFingerPrintApplicable = false;
        // The profile must exist and biometrics must be available before the remember-me and
        // skip-limit values are read.
        if (AccountInfo.getInstance().getAccountProfile() != null &&
                isBiometricAvailableOnDevice()) {

            boolean hasExceededMaxLimit = AuthRememberedStateManager.getInstance().getBiometricUserState().hasExceededFingerprintRegistrationSkippedCounterLimit();
            // Requires remember-me to be enabled and the registration skip counter to be still
            // within its limit.
            isFingerPrintApplicable = AuthRememberedStateManager.getInstance().getRememberedDeviceState().isRememberMeFeatureEnabled() && !hasExceededMaxLimit;
        }

        return isFingerPrintApplicable;
    }

    /**
     * Checks the device for biometric support.
     * <pre>
     *     FoundationBiometric.getInstance() might be null, in which case
     *     isBiometricAvailable() is not invoked.
     * </pre>
     *
     * @return True is biometric is available
     */
    protected boolean isBiometricAvailableOnDevice() {
        FoundationBiometric foundationBiometric = FoundationBiometric.getInstance();
        return foundationBiometric != null && foundationBiometric.isBiometricAvailable();
    }
}
