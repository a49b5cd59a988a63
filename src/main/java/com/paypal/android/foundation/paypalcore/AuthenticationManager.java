package com.paypal.android.foundation.paypalcore;

import com.paypal.android.foundation.core.model.SecurityChallenge;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

/**
 * <p>Interface abstraction that provides access to user authentication operations.</p>
 */

public interface AuthenticationManager {
    /**
     * Get the authorization header for a particular authentication tier.
     */
    Map<String, String> getAuthorizationHeaderForTier(AuthenticationTier tier);

    /**
     * Queue an operation until authentication at the given tier is available.
     */
    boolean queueOperationForAuthenticationAtTier(AuthenticationTier tier,
                                                  Operation operation, OperationListener operationListener);

    /**
     * Handle a security challenge that occurred while running an operation.
     *
     * @return whether the challenge was handled (based on preconditions that are met);
     * otherwise {@code false}
     */
    boolean handleChallengeForSecurityOperation(Operation operation,
                                                SecurityChallenge challenge, OperationListener operationListener,
                                                AuthenticationTier tier);

    /**
     * Add an on switch user listener.
     */
    void addOnSwitchUserListener(OnSwitchUserListener listener);

    /**
     * Remove an on switch user listener.
     */
    void removeOnSwitchUserListener(OnSwitchUserListener listener);

    /**
     * Return true if the manager is not currently performing a network operation.
     *
     * @return {@code true} if the manager is not currently performing a network operation,
     * otherwise {@code false}
     */
    boolean isIdle();

    /**
     * This method will only return true, if the manager up to the passed AuthenticationTier
     * has valid authorization tokens. So, if the Basic Tier is passed and the Full Tier is passed
     * meaning that these are valid then it would also return true. But if the request passed
     * Full Tier and only Basic Tier is valid, then it will return false.
     *
     * @return true if user is currently authenticated for the desired tier, otherwise false.
     */
    boolean isAuthenticatedAtTier(AuthenticationTier tier);
}
