/*
 * Coordinates token-procurement challenges for secure operations.
 * queueOperationForAuthenticationAtTier puts each SecureServiceOperation into the shared secure
 * operations queue. When no other authentication is in flight, it prepares a promotion to the
 * requested tier with an empty TokenProcurementChallenge and presents it. The presenter later
 * calls completedTokenProcurementChallenge on the main thread to finish. The user access token is
 * rebuilt from the value and expiry stored in the repository.
 */
package com.paypal.android.foundation.auth.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.TokenProcurementChallengeDelegate;
import com.paypal.android.foundation.auth.TokenProcurementChallengePresenter;
import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenProcurementChallenge;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationWrapper;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.paypalcore.operations.TokenProcurementRepository;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class AuthProcurementChallengeManager extends AuthenticationChallengeManager implements TokenProcurementChallengeDelegate {
    private static DebugLogger logger = DebugLogger.getLogger(AuthProcurementChallengeManager.class);

    /**
     * Source of the stored user access token value and its expiry in epoch milliseconds, read
     * again on each getUserAccessToken call.
     */
    private final TokenProcurementRepository tokenProcurementRepository;

    public AuthProcurementChallengeManager(TokenProcurementRepository tokenProcurementRepository) {
        super();
        this.tokenProcurementRepository = tokenProcurementRepository;
    }

    /**
     * Builds the user access token from the value and expiry held by the token procurement repository.
     */
    @Override
    protected Token getUserAccessToken() {
        return createUserAccessToken(this.tokenProcurementRepository.getUserAccessTokenValue(), this.tokenProcurementRepository.getUserAccessTokenExpiry());
    }

    @Override
    public void completedTokenProcurementChallenge(TokenProcurementChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(challengePresenter);
        // Only the presenter registered as current may complete the challenge, and completion must
        // happen on the main thread.
        DesignByContract.require(challengePresenter.equals(getCurrentAuthenticationChallengePresenter()), "");
        CommonContracts.requireMainThread();
        authComplete(null);
    }

    @Override
    public boolean queueOperationForAuthenticationAtTier(AuthenticationTier minimumTier, Operation operation, OperationListener listener) {
        TokenProcurementChallenge tokenProcurementChallenge = null;
        ChallengePresenter challengePresenter = null;
        boolean success = true;

        CommonContracts.requireNonNull(minimumTier);
        DesignByContract.require(AuthenticationTier.Unknown != minimumTier, "Tier should not be Unknown");
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireNonNull(listener);

        // Queueing, the idle check and preparing the promotion run under one lock; presenting the
        // challenge happens after the lock is released.
        synchronized(this) {


            if (!(operation instanceof SecureServiceOperation)) {
                logger.error("Operation %s not supported for TokenProcurementChallengePresenter", operation);
                // A non-secure operation is never queued and tokenProcurementChallenge stays null,
                // so if this check does not throw the method returns false.
                CommonContracts.ensureShouldNeverReachHere();
            } else {
                OperationWrapper operationWrapper = new OperationWrapper(operation, listener);
                logger.debug("queuing operationWrapper: %s", operationWrapper);
                AuthenticationChallengeManager.s_secureOperationsQueue.queueOperationWrapper(operationWrapper);

                // When another authentication is already running, the operation waits in the queue
                // and true is returned without presenting anything.
                if (!isIdle()) {
                    return success;    // We've queued the operation -- other operation is currently in flight, so we're done.
                }

                challengePresenter = operation.getChallengePresenter();
                minimumTier = getPossiblePromoteTierForMinimumPromoteTier(minimumTier);

                tokenProcurementChallenge = TokenProcurementChallenge.createEmptyChallengeObject();
                prepareToPromoteToTier(minimumTier, null, tokenProcurementChallenge, challengePresenter);
            }
        }

        if (tokenProcurementChallenge != null) {
            success = presentChallenge(tokenProcurementChallenge, challengePresenter);
        } else {
            success = false;
        }

        return success;
    }

    /**
     * Returns null when the value is empty or the expiry is at or before now. Otherwise it builds
     * a Bearer token in the authenticated tier by deserializing a JSON map. For example, an expiry
     * 90,500 ms ahead gives expirationInSeconds 90, because the long division truncates.
     */
    private Token createUserAccessToken(String userAccessTokenValue, long userAccessTokenExpiry) {
        CommonContracts.requireAny(userAccessTokenValue);

        Token userAccessToken = null;
        boolean isExpired = (userAccessTokenExpiry <= System.currentTimeMillis());

        if (!TextUtils.isEmpty(userAccessTokenValue) && !isExpired) {

            DatePropertyTranslator dateTranslator = new DatePropertyTranslator();
            String expires = (String) dateTranslator.translateToSimpleObject(new Date(userAccessTokenExpiry));

            Map<String, Object> tokenFields = new HashMap<>();
            tokenFields.put("tokenValue", userAccessTokenValue);
            tokenFields.put("tokenType", "Bearer");
            tokenFields.put("expires", expires);
            // The clock is read again here, after the expiry check, so an expiry only 400 ms ahead
            // passes that check but yields 0 seconds.
            tokenFields.put("expirationInSeconds", (userAccessTokenExpiry - System.currentTimeMillis()) / 1000);
            tokenFields.put("authenticationTier", AuthenticationTier.UserAccessToken_AuthenticatedState.name());

            JSONObject json = new JSONObject(tokenFields);
            userAccessToken = Token.deserialize(Token.class, json, null);
        }

        return userAccessToken;
    }
}
