package com.paypal.android.foundation.presentation;

import android.app.Activity;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.presentation.policy.AuthenticationSuccessPolicy;
import com.paypal.android.foundation.presentation.policy.CreatePinConsentPolicy;
import com.paypal.android.foundation.presentation.policy.DeviceConfirmationPolicy;
import com.paypal.android.foundation.presentation.policy.FingerprintConsentPolicy;
import com.paypal.android.foundation.presentation.policy.LoginSkipCounterPolicy;
import com.paypal.android.foundation.presentation.policy.PinConsentPolicy;
import com.paypal.android.foundation.presentation.policy.SMSUnsubscribedPolicy;
import com.paypal.android.foundation.presentation.policy.TrustedPrimaryDeviceEnrollmentPolicy;
import com.paypal.android.foundation.presentation.policy.UserPreviewConsentPolicy;

import java.util.ArrayList;
import java.util.List;

/**
 * Factory class to create
 * {@link LoginFlowOrchestrator} based on the
 * input parameters passed by the client.
 */
public class AuthChallengePresenterFactory {

    /**
     * Create a LoginFlowOrchestrator.
     *
     * @return LoginFlowOrchestrator
     */
    @Deprecated
    public static ChallengePresenter createDefaultAuthChallenge() {
        return new LoginFlowOrchestrator();
    }

    /**
     * Create a LoginFlowOrchestrator which triggers the PinConsentPolicy if the PIN is not yet setup on the device
     *
     * @return LoginFlowOrchestrator
     */
    @Deprecated
    public static ChallengePresenter createAuthChallengeWithPinConsent() {
        // Same policy as the Activity overload below, but no activity is given to the
        // orchestrator.
        List<AuthenticationSuccessPolicy> policies = new ArrayList<>(1);
        policies.add(new PinConsentPolicy());
        return new AuthenticationSuccessConsentOrchestrator(policies);
    }

    /**
     * Create a LoginFlowOrchestrator which triggers the FingerprintConsentPolicy if biometric authentication is
     * supported by the key store or opts to create PIN on the device if not.
     *
     * @return LoginFlowOrchestrator
     */
    @Deprecated
    public static ChallengePresenter createAuthChallengeWithFingerprintConsent() {
        List<AuthenticationSuccessPolicy> policies = new ArrayList<>(1);
        policies.add(new FingerprintConsentPolicy());
        return new AuthenticationSuccessConsentOrchestrator(policies);
    }

    /**
     * Create a LoginFlowOrchestrator which triggers the FingerprintConsentPolicy if biometric authentication is
     * supported by the key store or opts to PinConsentPolicy.
     *
     * @return LoginFlowOrchestrator
     */
    @Deprecated
    public static ChallengePresenter createAuthChallengeWithFingerprintAndPinConsent() {
        // List order is priority order. The orchestrator runs only the first policy whose
        // isApplicable() is true, so fingerprint wins over PIN when both apply.
        List<AuthenticationSuccessPolicy> policies = new ArrayList<>(2);
        policies.add(new FingerprintConsentPolicy());
        policies.add(new PinConsentPolicy());
        return new AuthenticationSuccessConsentOrchestrator(policies);
    }

    /**
     * Create a {@link ChallengePresenter} object with a context.
     *
     * @param activity The application's activity object
     * @return LoginFlowOrchestrator
     */
    public static ChallengePresenter createDefaultAuthChallenge(Activity activity) {
        // A null activity fails the contract check here, before any orchestrator is built.
        CommonContracts.requireNonNull(activity);
        return new LoginFlowOrchestrator(activity);
    }

    /**
     * Create a {@link ChallengePresenter} object with a context.
     *
     * <p>Presents the PIN CONSENT screen if PIN has not been setup.
     *
     * @param activity The application's activity object
     * @return LoginFlowOrchestrator
     */
    public static ChallengePresenter createAuthChallengeWithPinConsent(Activity activity) {
        CommonContracts.requireNonNull(activity);
        List<AuthenticationSuccessPolicy> policies = new ArrayList<>(1);
        policies.add(new PinConsentPolicy());
        // The orchestrator rejects an empty policy list, so every policy-based factory adds at
        // least one entry.
        return new AuthenticationSuccessConsentOrchestrator(activity, policies);
    }

    /**
     * Create a {@link ChallengePresenter} object with a context.
     * <p>
     * <p>Presents the FINGERPRINT consent screen, if the key store supports biometric authentication. Else opts for PIN consent.
     *
     * @param activity The application's activity object
     * @return LoginFlowOrchestrator
     */
    public static ChallengePresenter createAuthChallengeWithFingerprintConsent(Activity activity) {
        CommonContracts.requireNonNull(activity);
        List<AuthenticationSuccessPolicy> policies = new ArrayList<>(1);
        policies.add(new FingerprintConsentPolicy());
        return new AuthenticationSuccessConsentOrchestrator(activity, policies);
    }

    /**
     * Create a {@link ChallengePresenter} object with a context.
     *
     * <p>Presents the FINGERPRINT consent screen, if the key store supports biometric authentication. Else opts for PIN consent.
     *
     * @param activity The application's activity object
     * @return LoginFlowOrchestrator
     */
    public static ChallengePresenter createAuthChallengeWithFingerprintAndPinConsent(Activity activity) {
        CommonContracts.requireNonNull(activity);
        List<AuthenticationSuccessPolicy> policies = new ArrayList<>(2);
        policies.add(new FingerprintConsentPolicy());
        policies.add(new PinConsentPolicy());
        return new AuthenticationSuccessConsentOrchestrator(activity, policies);
    }

    /**
     * Create a {@link ChallengePresenter} object with a context.
     * <p>
     * <p>Presents the FINGERPRINT consent screen, if the key store supports biometric authentication. Else opts for PIN consent.
     *
     * @param activity The application's activity object
     * @return LoginFlowOrchestrator
     */
    public static ChallengePresenter createAuthChallengeWithFingerprintAndPinAndDeviceConfirmationConsent(@NonNull Activity activity) {
        CommonContracts.requireNonNull(activity);
        // Capacity 4 matches the four policies added. Device confirmation is checked last and runs
        // only if none of the earlier ones applies.
        List<AuthenticationSuccessPolicy> policies = new ArrayList<>(4);
        policies.add(new FingerprintConsentPolicy());
        policies.add(new PinConsentPolicy());
        policies.add(new LoginSkipCounterPolicy());
        policies.add(new DeviceConfirmationPolicy());
        return new AuthenticationSuccessConsentOrchestrator(activity, policies);
    }

    /**
     * Create a ChallengePresenter for inter-app SinglePayment use case, with a context.
     *
     * @param activity The application's activity object
     * @param headlessAuthEnabled True if external inter-app invocation and headless is enabled.
     * @return ChallengePresenter object
     */
    public static ChallengePresenter createAuthChallengePresenterForInterAppSinglePayment(
            Activity activity,
            boolean headlessAuthEnabled) {
        CommonContracts.requireNonNull(activity);
        // headlessAuthEnabled is passed straight through. No consent policies are attached on this
        // path.
        return new LoginFlowOrchestrator(activity, headlessAuthEnabled);
    }

    /**
     * Create an {@link AuthenticationSuccessChallengePresenter} object with a context.
     *
     * <p>Allows an application to be extended to introduce custom consent screens.
     *
     * <p>All policies, including:
     * <ul>
     * <li>{@link SMSUnsubscribedPolicy}</li>,
     * <li>{@link FingerprintConsentPolicy}</li>,
     * <li>{@link TrustedPrimaryDeviceEnrollmentPolicy}</li>,
     * <li>{@link PinConsentPolicy}</li>,
     * <li>{@link UserPreviewConsentPolicy}</li>,
     * </ul>
     * are included and enabled.
     *
     * @param activity The application's activity object
     * @return An AuthenticationSuccessChallengePresenter object configured with all policies
     */
    public static ChallengePresenter createAuthChallengeWithAllPolicies(@NonNull Activity activity) {
        CommonContracts.requireNonNull(activity);
        // Capacity 10 is only an initial size hint. Order is priority order: SMS unsubscribed is
        // checked first and create-PIN consent last. The list is handed over without copying, so
        // it must not be changed after this call.
        List<AuthenticationSuccessPolicy> policies = new ArrayList<>(10);
        policies.add(new SMSUnsubscribedPolicy());
        policies.add(new FingerprintConsentPolicy());
        policies.add(new TrustedPrimaryDeviceEnrollmentPolicy());
        policies.add(new PinConsentPolicy());
        policies.add(new UserPreviewConsentPolicy());
        policies.add(new LoginSkipCounterPolicy());
        policies.add(new DeviceConfirmationPolicy());
        policies.add(new LoginSkipCounterPolicy());
        policies.add(new CreatePinConsentPolicy());
        return new AuthenticationSuccessConsentOrchestrator(activity, policies);
    }
}
