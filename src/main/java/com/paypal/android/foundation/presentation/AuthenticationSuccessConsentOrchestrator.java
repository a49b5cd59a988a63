package com.paypal.android.foundation.presentation;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.AuthenticationSuccessChallengeDelegate;
import com.paypal.android.foundation.auth.AuthenticationSuccessChallengePresenter;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.presentation.policy.AuthenticationSuccessPolicy;
import com.paypal.android.foundation.presentation.views.ChallengeParams;

import java.util.ArrayList;
import java.util.List;

/**
 * The <code>AuthenticationSuccessConsentOrchestrator</code> class is used to show consent pages after successful authentication.
 */
class AuthenticationSuccessConsentOrchestrator extends LoginFlowOrchestrator implements AuthenticationSuccessChallengePresenter {
    /**
     * Held by reference as passed to the constructor, not copied. Its order is the priority used
     * by findApplicablePolicy.
     */
    private List<AuthenticationSuccessPolicy> policies;
    /**
     * Passed to the delegate on completion to report whether a policy was executed during this
     * presentation.
     */
    private boolean policyStarted;

    /**
     * Creates an instance of an AuthenticationSuccessConsentOrchestrator when no policies need to be enabled.
     */
    public AuthenticationSuccessConsentOrchestrator() {
        //Initialize with empty policies
        this.policies = new ArrayList<>();
    }

    /**
     * Creates an instance of the AuthenticationSuccessConsentOrchestrator with the given policies.
     */
    public AuthenticationSuccessConsentOrchestrator(List<AuthenticationSuccessPolicy> policies) {
        // An empty list is rejected. Use the no-argument constructor when no policies are wanted.
        CommonContracts.requireNonEmptyCollection(policies);
        this.policies = policies;
    }

    /**
     * Creates an instance of the AuthenticationSuccessConsentOrchestrator with the given policies.
     *
     * @param activity The application's activity
     */
    public AuthenticationSuccessConsentOrchestrator(Activity activity, List<AuthenticationSuccessPolicy> policies) {
        super(activity);
        CommonContracts.requireNonEmptyCollection(policies);
        this.policies = policies;
    }

    /**
     * Presents the AuthenticationSuccessChallengePresenterChallenge. This is optional.
     */
    @Override
    public void presentAuthenticationSuccessChallengeIfAny() {
        //Return the first applicable policy in order if there is any applicable policy
        AuthenticationSuccessPolicy policy = findApplicablePolicy(policies);

        // Only the first applicable policy runs; later ones are not consulted on this call. With
        // none applicable, the challenge completes at once with policyStarted false.
        if (policy != null) {
            executePolicy(policy);
        } else {
            policyStarted = false;
            completeChallenge();
        }

        // Flow is moved to the AuthenticationSuccess orchestrator, so unregister the cancel subscription
        cancelChallengeSubscriber.unregister();
    }

    private void executePolicy(@NonNull AuthenticationSuccessPolicy policy) {
        CommonContracts.requireNonNull(policy);
        // Set before execute, so a completion reported while execute is still running still sees
        // true.
        policyStarted = true;
        policy.execute(new AuthenticationSuccessPolicy.PolicyExecuteListener() {
            // Params supplied by the policy are dropped; the activity is always started with null
            // params.
            @Override
            public void onStartView(
                    Class configStateClass,
                    ChallengeParams params,
                    LoginFlowStateManager.LoginFlowState updateLoginFlowState) {
                // Update the state and start the activity corresponding to the class
                updateStateAndStartActivity(
                        configStateClass,
                        null, // ChallengeParams param not needed here
                        updateLoginFlowState);
            }

            @Override
            public void onPolicyComplete() {
                completeChallenge();
            }
        });
    }

    @Nullable
    private AuthenticationSuccessPolicy findApplicablePolicy(
            @Nullable List<AuthenticationSuccessPolicy> policies) {
        CommonContracts.requireAny(policies);
        if (policies != null) {
            for (AuthenticationSuccessPolicy policy : policies) {
                if (policy.isApplicable()) {
                    return policy;
                }
            }
        }
        return null;
    }

    private void completeChallenge() {
        L.debug("Completed AuthenticationSuccessChallenge in %s", getClass().getSimpleName());

        preChallengeComplete();

        ChallengeDelegate delegate = getDelegate();

        // Only an AuthenticationSuccessChallengeDelegate can receive completion. With any other
        // delegate, or none, the never-reach contract fires and the result is only logged.
        if ((null != delegate) && (delegate instanceof AuthenticationSuccessChallengeDelegate)) {
            AuthenticationSuccessChallengeDelegate authenticationSuccessChallengeDelegate =
                    (AuthenticationSuccessChallengeDelegate) delegate;
            authenticationSuccessChallengeDelegate.completedAuthenticationSuccessChallenge(this, policyStarted);
        } else {
            CommonContracts.ensureShouldNeverReachHere();
            L.error("No valid delegate available to complete the AuthenticationSuccessChallenge");
        }
    }
}
