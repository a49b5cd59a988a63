/*
 * Registers the user for the native fingerprint by running a
 * NativeBiometricRegistrationTransaction with the caller's listener. The transaction is stored so
 * that cancel can stop its listening.
 */
package com.paypal.android.foundation.biometric.operations;

import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.biometric.transaction.NativeBiometricRegistrationTransaction;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;

/**
 * Registration for native protocol, runs a NativeBiometricRegistrationTransaction
 */
class NativeBiometricRegistrationOperation extends Operation<NativeBiometricResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(NativeBiometricRegistrationOperation.class);

    /**
     * Transaction for fingerPrint registration, stopped on cancel.
     */
    private NativeBiometricRegistrationTransaction registrationTransaction;

    @Override
    public void operate(OperationListener listener) {
        CommonContracts.requireNonNull(listener);
        logger.debug("Operate NativeBiometricRegistrationOperation");
        // The field is assigned before process is called, so a cancel made while the transaction
        // runs can reach it. A second operate call replaces the reference.
        registrationTransaction = new NativeBiometricRegistrationTransaction();
        registrationTransaction.process(listener);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void cancel() {
        // The base cancel runs first. The null check covers a cancel before operate has ever run,
        // when there is nothing to stop.
        super.cancel();
        if (registrationTransaction != null) {
            registrationTransaction.stopListening();
        }
    }
}
