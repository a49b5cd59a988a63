/*
 * Runs a FIDO policy check on a message and, once that succeeds, the real transaction on the same
 * message. The first step is a check-policy FidoTransaction with a private listener. Its onSuccess
 * starts a FidoMessageGetForTransactionOperation through an OperationsProxy and hands it the
 * caller's listener, so the caller only sees the second step's result. If the first step fails,
 * its onFailure goes directly to the caller.
 */
package com.paypal.android.foundation.biometric.operations;

import com.paypal.android.foundation.biometric.model.BiometricResult;
import com.paypal.android.foundation.biometric.model.FidoInput;
import com.paypal.android.foundation.biometric.model.FidoResult;
import com.paypal.android.foundation.biometric.transaction.FidoTransaction;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;

/**
 * FidoPolicyCheckAndTransactionOperation includes policy check, and then does real fido transaction like registration
 */
class FidoPolicyCheckAndTransactionOperation extends Operation<FidoResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(FidoPolicyCheckAndTransactionOperation.class);

    private final String transactionMessage;

    public FidoPolicyCheckAndTransactionOperation(String fidoMsg) {
        CommonContracts.requireNonNull(fidoMsg);
        this.transactionMessage = fidoMsg;
    }

    @Override
    public void operate(final OperationListener listener) {
        CommonContracts.requireNonNull(listener);
        // The same message is used twice: here it is wrapped with checkPolicy true, and later the
        // message operation wraps it with checkPolicy false.
        FidoInput fidoInput = FidoInput.createFidoInputForCheckPolicy(transactionMessage);
        FidoTransaction policyTran = new FidoTransaction(fidoInput);
        policyTran.process(new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                BiometricResult biometricResult = (BiometricResult) result;
                // onPolicyChecked is a plain method of the anonymous listener, called only from
                // here. The policy result is logged as received, but its type is not examined, so
                // any success callback moves on to the transaction.
                onPolicyChecked(biometricResult);
            }

            public void onPolicyChecked(BiometricResult biometricResult) {
                logger.debug("Received biometricResult");

                OperationsProxy proxy = new OperationsProxy();
                Operation<FidoResult> transactionOperation = new FidoMessageGetForTransactionOperation(transactionMessage);
                // The caller's listener is reused, so the success or failure it receives comes
                // from the transaction, not from the policy check.
                proxy.executeOperation(transactionOperation, listener);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // A failed policy check stops here, and no transaction runs.
                listener.onFailure(failureMessage);
            }
        });

    }
}
