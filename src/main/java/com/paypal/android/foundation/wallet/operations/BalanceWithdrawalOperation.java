/*
 * Shared base for the balance withdrawal service operations: it fixes the authentication tier to
 * an authenticated user access token and decides how server challenges are handled. When
 * handleChallenge receives a BalanceWithdrawalOptionsChallenge and a
 * BalanceWithdrawalChallengePresenter is set, both go to the BalanceWithdrawalChallengeManager
 * singleton together with this operation and its listener. Any other challenge, a presenter that
 * was never set, or a refused hand-off completes the operation with a
 * BalanceWithdrawalChallengePresenterRequired client message. Subclasses assign the protected
 * challengePresenter field in their own constructors.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.model.Challenge;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.BalanceWithdrawalChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalOptionsChallenge;

/**
 * Balance Withdrawal Operation.
 *
 */
abstract class BalanceWithdrawalOperation<TResult extends DataObject> extends SecureServiceOperation<TResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(BalanceWithdrawalOperation.class);
    /**
     * Left null by this class; each subclass constructor in this package checks it for null and
     * then assigns it, and getChallengePresenter returns it as is.
     */
    protected BalanceWithdrawalChallengePresenter challengePresenter;

    protected BalanceWithdrawalOperation(Class<TResult> resultClass) {
        super(resultClass);
    }

    @Override
    public AuthenticationTier getTier() {
        // Every withdrawal operation needs a user in the authenticated state, and none of the
        // subclasses here override this tier.
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected void handleChallenge(Challenge challenge, OperationListener operationListener) {
        // instanceof is false for null, so a null challenge or a presenter that was never set goes
        // to the else branch.
        if (challenge instanceof BalanceWithdrawalOptionsChallenge
                && getChallengePresenter() instanceof BalanceWithdrawalChallengePresenter) {
            logger.warning("Suitable challenge presenter found, handle challenge");
            // The manager's boolean decides whether this operation finishes here. True ends
            // handling without completing the operation; false fails it just below.
            boolean handled =
                    BalanceWithdrawalChallengeManager.getInstance().processChallenge(this, operationListener, challenge,
                            getChallengePresenter());

            if (!handled) {
                logger.warning("Unable to process challenge, failing operation(%s). Challenge=%s", this, challenge);
                completeWithMessage(
                        ClientMessage.messageWithCode(ClientMessage.Code.BalanceWithdrawalChallengePresenterRequired, null),
                        operationListener
                );
            }
        } else {
            logger.warning("No suitable challenge presenter found, failing operation(%s). Challenge=%s", this, challenge);
            completeWithMessage(
                    ClientMessage.messageWithCode(ClientMessage.Code.BalanceWithdrawalChallengePresenterRequired, null),
                    operationListener
            );
        }
    }

    public BalanceWithdrawalChallengePresenter getChallengePresenter() {
        return challengePresenter;
    }

}
