/*
 * Runs only a FIDO policy check. The stored message is wrapped as a check-policy FidoInput and
 * handed to one FidoTransaction, whose callbacks go straight to the caller's listener.
 */
package com.paypal.android.foundation.biometric.operations;

import com.paypal.android.foundation.biometric.model.FidoInput;
import com.paypal.android.foundation.biometric.model.FidoResult;
import com.paypal.android.foundation.biometric.transaction.FidoTransaction;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;

/**
 * A Fido Policy check Operation.
 * Runs a fido transaction with check policy input for the given message
 */
class FidoPolicyCheckOperation extends Operation<FidoResult> {

    private final String message;

    public FidoPolicyCheckOperation(String message) {
        CommonContracts.requireNonNull(message);
        this.message = message;
    }

    @Override
    public void operate(OperationListener listener) {
        CommonContracts.requireNonNull(listener);
        // checkPolicy is true here and requestParam stays null, so the stack fetches policy
        // instead of performing the transaction.
        FidoInput fidoInput = FidoInput.createFidoInputForCheckPolicy(this.message);

        FidoTransaction transaction = new FidoTransaction(fidoInput);
        transaction.process(listener);
    }

}
