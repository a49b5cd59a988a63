/*
 * Returns a user access token at the authenticated-state tier, logging the user in first when no
 * such token is stored. operate checks the tier, and fetchToken reads the stored token through
 * getValidUserAccessToken. If that token is missing, fetchToken runs a login operation with the
 * optional challenge presenter and reads the token store again after login succeeds. Every failure
 * path reports the same lazily created failure message.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.message.AuthClientMessage;
import com.paypal.android.foundation.auth.model.AuthenticationTokens;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

class TieredTokenGetOperation extends Operation<Token> {

    private static final DebugLogger LOGGER = DebugLogger.getLogger(TieredTokenGetOperation.class);

    /**
     * The constructor fixes this to UserAccessToken_AuthenticatedState. The switches in operate
     * and getValidUserAccessToken treat any other value as unreachable.
     */
    private AuthenticationTier authenticationTier;
    private FailureMessage failureMessage;
    /**
     * May be null. It is handed to the login operation when a login is needed.
     */
    private ChallengePresenter challengePresenter;

    public TieredTokenGetOperation(@Nullable ChallengePresenter challengePresenter) {
        authenticationTier = AuthenticationTier.UserAccessToken_AuthenticatedState;
        this.challengePresenter = challengePresenter;
    }

    @Override
    public void operate(final OperationListener<Token> operationListener) {
        CommonContracts.requireNonNull(operationListener);

        switch (authenticationTier) {
            case UserAccessToken_AuthenticatedState:
                fetchToken(operationListener);
                break;
            default:
                CommonContracts.ensureShouldNeverReachHere();
                operationListener.onFailure(getOrCreateFailureMessage());
                break;
        }
    }

    private void fetchToken(final OperationListener<Token> operationListener) {
        final Token userAccessToken = getValidUserAccessToken();

        if (userAccessToken == null) {
            // When no usable token is stored, login runs. onLoginResult then reads the token back
            // from AuthenticationTokens, because the login result itself is a Void.
            Operation<com.paypal.android.foundation.core.model.Void> loginOperation = AuthenticationOperationsFactory.newLoginOperation(challengePresenter);
            LOGGER.debug("Executing LoginOperation");
            loginOperation.operate(new OperationListener() {
                @Override
                public void onSuccess(Object result) {
                    onLoginResult((com.paypal.android.foundation.core.model.Void) result);
                }

                public void onLoginResult(final com.paypal.android.foundation.core.model.Void response) {
                    LOGGER.debug("LoginOperation success");
                    final Token newUserAccessToken = getValidUserAccessToken();

                    if (newUserAccessToken != null) {
                        operationListener.onSuccess(newUserAccessToken);
                    } else {
                        // Login reported success but the store still holds no valid token at this
                        // tier. This is treated as a contract breach and reported with the generic
                        // failure message.
                        CommonContracts.ensureShouldNeverReachHere();
                        operationListener.onFailure(getOrCreateFailureMessage());
                    }
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // The login's own failure message is not passed on, so the caller gets the
                    // AUTH_FAILURE_USER_PREVIEW message.
                    operationListener.onFailure(getOrCreateFailureMessage());
                }
            });
        } else {
            operationListener.onSuccess(userAccessToken);
        }
    }

    /**
     * The message is created on first use and reused after that, so repeated failures of one
     * instance hand out the same message object.
     */
    private FailureMessage getOrCreateFailureMessage() {
        if (failureMessage == null) {
            failureMessage = new AuthClientMessage(AuthClientMessage.FailureCode.AUTH_FAILURE_USER_PREVIEW);
        }

        return failureMessage;
    }

    @Nullable
    private Token getValidUserAccessToken() {
        Token userAccessToken;
        switch (authenticationTier) {
            case UserAccessToken_AuthenticatedState:
                userAccessToken = AuthenticationTokens.getInstance().getUserAccessToken();
                break;

            default:
                userAccessToken = null;
                CommonContracts.ensureShouldNeverReachHere();
                break;
        }

        // A stored token counts only if it exists, was issued at this tier and has a non-empty
        // value. For example, a token whose tier is UserAccessToken_RememberedState becomes null
        // here, and fetchToken then starts a login.
        if (userAccessToken == null
                || userAccessToken.getAuthenticationTier() != authenticationTier
                || TextUtils.isEmpty(userAccessToken.getTokenValue())) {
            userAccessToken = null;
        }

        return userAccessToken;
    }
}
