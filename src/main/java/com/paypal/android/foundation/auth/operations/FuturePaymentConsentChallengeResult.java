/*
 * Wraps a consent challenge and turns it into the follow-up consent operation. That operation is
 * built from the challenge's referral and nonce plus this result's third-party future-payment
 * params.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.ConsentChallenge;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.Operation;

public class FuturePaymentConsentChallengeResult extends SecurityChallengeResult<ConsentChallenge> {
    private final SecurityOperation securityOperation;

    protected FuturePaymentConsentChallengeResult(ConsentChallenge challenge, SecurityOperation operation) {
        super(challenge, operation);
        CommonContracts.requireNonNull(operation);
        this.securityOperation = operation;
    }

    @Override
    public Operation nextOperation() {
        ThirdPartyOperationParams operationParams = getThirdPartyOperationParams();
        // The third-party params are checked for presence and for the future-payment params type
        // before the cast below.
        CommonContracts.requireNonNull(operationParams);
        CommonContracts.requireTypeEqual(operationParams, ThirdPartyFuturePaymentOperationParams.class);
        return new FuturePaymentConsentOperation(this.challenge.getChallengeReferral(), this.challenge.getNonce(), (ThirdPartyFuturePaymentOperationParams) operationParams);
    }
}
