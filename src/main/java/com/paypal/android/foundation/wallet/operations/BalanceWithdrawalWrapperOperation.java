/*
 * Adapts a BalanceWithdrawalOperation to the WrapperOperation contract. The wrapped operation runs
 * as the internal operation, and its DataObject result is wrapped in a BalanceTransferResult
 * before it is handed back.
 */
package com.paypal.android.foundation.wallet.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.WrapperOperation;
import com.paypal.android.foundation.wallet.model.BalanceTransferResult;

/**
 * Wrapper operation around {@link BalanceWithdrawalOperation}.
 *
 */
class BalanceWithdrawalWrapperOperation extends WrapperOperation {
    private final BalanceWithdrawalOperation operation;

    @Override
    protected Object getResult(Object internalResult) {
        // The cast holds for any BalanceWithdrawalOperation, because that class bounds its result
        // type to DataObject.
        return toTransferResult((DataObject) internalResult);
    }

    public BalanceWithdrawalWrapperOperation(@NonNull BalanceWithdrawalOperation operation) {
        this.operation = operation;
    }

    @Override
    protected Operation<DataObject> getInternalOperation() {
        return operation;
    }

    /**
     * Create transfer result
     */
    protected BalanceTransferResult toTransferResult(DataObject result) {
        // It is protected and overridable, so a subclass can build a different result from the
        // same DataObject.
        return new BalanceTransferResult(result);
    }
}
