/*
 * Runs one FIDO transaction over a given message with no policy check first. The caller's listener
 * is handed straight to FidoTransaction, so its success or failure reaches the caller unchanged.
 */
package com.paypal.android.foundation.biometric.operations;

import com.paypal.android.foundation.biometric.model.FidoInput;
import com.paypal.android.foundation.biometric.model.FidoResult;
import com.paypal.android.foundation.biometric.transaction.FidoTransaction;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;

/**
 * A fido transaction without a preceding policy check.
 * FidoMessageGetForTransactionOperation has a simpler flow than FidoPolicyCheckAndTransactionOperation.
 */
class FidoMessageGetForTransactionOperation extends Operation<FidoResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(FidoMessageGetForTransactionOperation.class);

    private final String transactionMessage;

    public FidoMessageGetForTransactionOperation(String fidoMsg) {
        CommonContracts.requireNonNull(fidoMsg);
        this.transactionMessage = fidoMsg;
    }

    @Override
    public void operate(final OperationListener listener) {
        CommonContracts.requireNonNull(listener);
        logger.debug("Operate FidoMessageGetForTransactionOperation");
        // createFidoInputForTransactions sets checkPolicy to false and leaves requestParam null,
        // which marks this as the real transaction rather than a policy fetch.
        FidoInput fidoInput = FidoInput.createFidoInputForTransactions(transactionMessage);
        FidoTransaction transaction = new FidoTransaction(fidoInput);
        // No wrapping listener is added, so callbacks reach the caller exactly as FidoTransaction
        // sends them.
        transaction.process(listener);
    }
}
