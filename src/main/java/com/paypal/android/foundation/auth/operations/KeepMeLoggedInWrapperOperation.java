/*
 * Runs a KMLI update operation as the internal operation of a WrapperOperation and hides its token
 * payload from the caller. getResult casts the inner result to TokenResult, and convertResult
 * checks that it is non-null and then returns null as the Void result.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.WrapperOperation;

class KeepMeLoggedInWrapperOperation extends WrapperOperation {
    /**
     * Fixed at construction and handed out by getInternalOperation each time it is asked.
     */
    private final KeepMeLoggedInUpdateOperation updateOperation;

    @Override
    protected Object getResult(Object result) {
        return convertResult((TokenResult) result);
    }

    public KeepMeLoggedInWrapperOperation(KeepMeLoggedInUpdateOperation updateOperation) {
        // The wrapper has nothing to run without an inner operation, so null is rejected here.
        CommonContracts.requireNonNull(updateOperation);
        this.updateOperation = updateOperation;
    }

    @Override protected Operation<TokenResult> getInternalOperation() {
        return updateOperation;
    }

    /**
     * The token result is checked for null and then discarded; callers of the wrapper always
     * receive null.
     */
    protected com.paypal.android.foundation.core.model.Void convertResult(TokenResult result) {
        CommonContracts.requireNonNull(result);
        return null;
    }
}
