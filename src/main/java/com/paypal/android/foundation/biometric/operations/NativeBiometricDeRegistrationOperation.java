/*
 * Removes the native biometric registration by running one
 * NativeBiometricDeRegistrationTransaction per operate call, and the caller's listener receives
 * its result directly. Unlike the registration and authentication operations, it does not override
 * isCancelable or cancel and keeps no reference to the transaction.
 */
package com.paypal.android.foundation.biometric.operations;

import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.biometric.transaction.NativeBiometricDeRegistrationTransaction;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;

/** DeRegistration for native protocol, runs a NativeBiometricDeRegistrationTransaction **/
class NativeBiometricDeRegistrationOperation extends Operation<NativeBiometricResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(NativeBiometricDeRegistrationOperation.class);

    @Override
    public void operate(OperationListener listener) {
        CommonContracts.requireNonNull(listener);
        logger.debug("Operate NativeBiometricRegistrationOperation");

        // A new transaction is created on every call and held only in this local variable.
        NativeBiometricDeRegistrationTransaction deRegistrationTransaction = new NativeBiometricDeRegistrationTransaction();
        deRegistrationTransaction.process(listener);
    }
}
