/*
 * Handles a service operation that has received a risk mitigation URI challenge. The manager
 * builds a delegate from the operation and challenge that the base
 * ServiceOperationChallengeManager holds in operationWrapper, and the presenter calls that
 * delegate back. On completion the delegate hands a RetryChallengeResult to continueConversation.
 * Its nextOperation returns the same operation, so that operation is executed again. A cancel for
 * an invalid token goes to the base delegate's canceledChallenge instead, and nothing is retried.
 */
package com.paypal.android.foundation.paypalcore.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.BaseChallengeDelegate;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.core.operations.ChallengeManager;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.ChallengeResult;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.paypalcore.BasicUriChallengeDelegate;
import com.paypal.android.foundation.paypalcore.model.BasicUriChallenge;

/**
 * Handles the risk mitigation challenges (step-up and CIP/KYC URI challenges) of service
 * operations: once the user has completed the challenge, the challenged operation runs again.
 */
public class RiskMitigationChallengeManager extends ServiceOperationChallengeManager {

    private static final DebugLogger logger = DebugLogger.getLogger(RiskMitigationChallengeManager.class);

    @Override
    protected ChallengeDelegate getChallengeDelegate() {
        // Casts the pending challenge to BasicUriChallenge, so a challenge of any other type
        // reaching this manager raises ClassCastException.
        return new RiskMitigationChallengeDelegate(this, operationWrapper.operation,
                (BasicUriChallenge) operationWrapper.challenge);
    }

    class RiskMitigationChallengeDelegate extends BaseChallengeDelegate<BasicUriChallenge>
            implements BasicUriChallengeDelegate {

        RiskMitigationChallengeDelegate(ChallengeManager challengeManager, Operation operation, BasicUriChallenge challenge) {
            super(challengeManager, operation, challenge);
        }

        @Override
        public void completedBasicUriChallenge(ChallengePresenter basicUriChallengePresenter) {
            CommonContracts.requireNonNull(basicUriChallengePresenter);
            // Only the presenter that holds this very delegate may complete it; a presenter bound
            // to another delegate fails the contract check.
            DesignByContract.require(equals(basicUriChallengePresenter.getDelegate()), "");
            logger.debug("completed risk mitigation challenge, retrying %s", currentOperation);
            // currentOperation is the operation that hit the challenge; wrapping it in the result
            // makes the conversation run it again.
            challengeManager.continueConversation(new RetryChallengeResult(challenge, currentOperation));
        }

        @Override
        public void cancelledBasicUriChallengeForInvalidToken(ChallengePresenter challengePresenter) {
            // Cancelling goes through the base delegate's handling, so no retry result is
            // produced.
            canceledChallenge(challengePresenter);
        }
    }

    /**
     * Runs the challenged operation again.
     */
    static class RetryChallengeResult extends ChallengeResult<BasicUriChallenge> {
        /**
         * Kept only to be handed back from nextOperation.
         */
        private final Operation operation;

        RetryChallengeResult(BasicUriChallenge challenge, Operation operation) {
            super(challenge);
            CommonContracts.requireNonNull(operation);
            this.operation = operation;
        }

        @Override
        public Operation nextOperation() {
            return operation;
        }
    }
}
