/*
 * Ensures a user is logged in at the authenticated user-access-token tier. If the authentication
 * manager already reports that tier, it completes at once with a null result. Otherwise it queues
 * itself with the manager for authentication at that tier, passing along the listener. It reports
 * an AuthenticationFailure message when there is no challenge presenter or the manager refuses to
 * queue it.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.AuthenticationManager;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

/**
 * Starts the login challenge if no user is currently logged in.
 * Succeeds right away if a user is already logged in.
 */
class LoginOperation extends Operation<com.paypal.android.foundation.core.model.Void> {
    private static final DebugLogger logger = DebugLogger.getLogger(LoginOperation.class);
    /**
     * One fixed tier serves both the already-authenticated check and the queuing request.
     */
    private final AuthenticationTier tier = AuthenticationTier.UserAccessToken_AuthenticatedState;
    private AccountCredentials credentials;

    @Deprecated
    public AccountCredentials getCredentials() {
        return credentials;
    }

    @Override public void operate(OperationListener listener) {
        AuthenticationManager authenticationManager = FoundationPayPalCore
                .getAuthenticationManager();
        if (authenticationManager.isAuthenticatedAtTier(tier)) {
            logger.debug("LoginOperation: user already logged in..");

            // A null result is the success value for this Void operation.
            completeWithResult(null, listener);
        } else {
            // Short-circuit: without a presenter the manager is never asked. When queuing
            // succeeds, this method returns without completing the listener.
            if (getChallengePresenter() == null || !authenticationManager
                    .queueOperationForAuthenticationAtTier(tier, this, listener)) {
                logger.debug("LoginOperation: failed..");

                completeWithMessage(ClientMessage
                        .messageWithCode(ClientMessage.Code.AuthenticationFailure, null), listener);
            }
        }
    }
}
