/*
 * Holds a two-factor method challenge together with the method chosen for it, and supplies the
 * operation that submits that choice. nextOperation builds a TwoFaMethodSubmitOperation from the
 * stored method, the challenge's nonce and the inherited third party params.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TwoFaMethod;
import com.paypal.android.foundation.auth.model.TwoFaMethodChallenge;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.Operation;

/**
 * Result to return when {@link TwoFaMethodChallenge} is encountered.
 *
 */
public class TwoFaMethodChallengeResult extends SecurityChallengeResult<TwoFaMethodChallenge> {

    final private TwoFaMethod method;

    public TwoFaMethodChallengeResult(final TwoFaMethodChallenge challenge, final TwoFaMethod method, final SecurityOperation operation) {
        super(challenge, operation);
        CommonContracts.requireNonNull(method);
        CommonContracts.requireNonNull(operation);

        this.method = method;
    }


    // ===== OPERATION

    /**
     * Gets the {@link TwoFaMethodSubmitOperation}.
     *
     * @return the operation the client should call next.
     */
    @Override
    public Operation nextOperation() {
        // Each call returns a new submit operation built from the same method, nonce and params.
        return new TwoFaMethodSubmitOperation(this.method, this.challenge.getNonce(), this.getThirdPartyOperationParams());
    }
}
