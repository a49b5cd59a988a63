/*
 * Base class for balance-add service operations. It fixes the tier to an authenticated user token
 * and overrides challenge handling. A challenge goes to the shared BalanceAddChallengeManager only
 * when it is a BalanceAddChallenge and a presenter is set. Otherwise, or when the manager declines
 * it, the operation completes with the BalanceAddChallengePresenterRequired message. Subclasses
 * must assign challengePresenter in their constructors.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceAddChallenge;

/**
 * Base operation for adding balance; balance add challenges are handed to the
 * {@link BalanceAddChallengeManager} together with the challenge presenter.
 */
abstract class BalanceAddOperation<TResult extends DataObject> extends SecureServiceOperation<TResult> {

    private final static DebugLogger logger = DebugLogger.getLogger(BalanceAddOperation.class);

    /**
     * Null until a subclass constructor sets it. A null value makes handleChallenge fail any
     * challenge.
     */
    protected BalanceAddChallengePresenter challengePresenter;

    protected BalanceAddOperation(Class<TResult> clazz) {
        super(clazz);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected void handleChallenge(Challenge challenge, OperationListener listener) {
        // The instanceof test on the presenter is false for null, so it also serves as the null
        // check.
        if (challenge instanceof BalanceAddChallenge && getChallengePresenter() instanceof BalanceAddChallengePresenter) {
            logger.warning("Suitable challenge presenter found, handle challenge");

            // A false return means the manager did not take the challenge. The listener is then
            // completed with the same failure message as in the no-presenter case.
            if (!BalanceAddChallengeManager.getInstance().processChallenge(this, listener, challenge, getChallengePresenter())) {
                logger.warning("Unable to process challenge, failing operation(%s). Challenge=%s", this, challenge);
                completeWithMessage(ClientMessage.messageWithCode(
                        ClientMessage.Code.BalanceAddChallengePresenterRequired, null), listener);
            }
        } else {
            logger.warning("No suitable challenge presenter found, failing operation(%s). Challenge=%s", this, challenge);
            completeWithMessage(ClientMessage.messageWithCode(
                    ClientMessage.Code.BalanceAddChallengePresenterRequired, null), listener);
        }
    }

    public BalanceAddChallengePresenter getChallengePresenter() {
        return challengePresenter;
    }
}
