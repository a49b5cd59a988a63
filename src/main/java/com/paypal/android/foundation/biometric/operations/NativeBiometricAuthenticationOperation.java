/*
 * Authenticates the user with the native fingerprint by building a NativeBiometricInput from an
 * optional encrypted user bind token and running a NativeBiometricAuthTransaction with the
 * caller's listener. The transaction is kept in a field so that cancel can stop its listening. A
 * cancel before operate finds no transaction to stop.
 */
package com.paypal.android.foundation.biometric.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.biometric.model.NativeBiometricInput;
import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.biometric.transaction.NativeBiometricAuthTransaction;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;

/**
 * NativeBiometricAuthenticationOperation for native fingerPrint, which runs a NativeBiometricAuthTransaction
 * with an input built from the optional encrypted UserBindToken
 */
class NativeBiometricAuthenticationOperation extends Operation<NativeBiometricResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(NativeBiometricAuthenticationOperation.class);

    /**
     * encrypted UserBindToken
     */
    private final String encryptedUserBindToken;

    /**
     * Transaction for fingerPrint authentication, stopped on cancel.
     */
    private NativeBiometricAuthTransaction authTransaction;

    public NativeBiometricAuthenticationOperation(@NonNull String encryptedUserBindToken) {
        // This constructor rejects an empty string, so a null token can only come from the
        // no-argument constructor.
        CommonContracts.requireNonEmptyString(encryptedUserBindToken);
        this.encryptedUserBindToken = encryptedUserBindToken;
    }

    public NativeBiometricAuthenticationOperation() {
        // A null token makes createBiometricInputForAuthentication build a VERIFY input, while any
        // non-null token gives a DECRYPT input that carries it.
        this.encryptedUserBindToken = null;
    }

    @Override
    public void operate(OperationListener listener) {
        CommonContracts.requireNonNull(listener);
        logger.debug("Operate NativeBiometricAuthenticationOperation");
        // Use Transaction class to do real fingerPrint
        NativeBiometricInput input = NativeBiometricInput.createBiometricInputForAuthentication(this.encryptedUserBindToken);
        // The field is assigned before process is called, and each operate call replaces it, so
        // cancel only stops the most recent transaction.
        authTransaction = new NativeBiometricAuthTransaction(input);
        authTransaction.process(listener);
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void cancel() {
        logger.debug("Cancel NativeBiometricAuthenticationOperation");
        // Release the fingerPrint resources
        super.cancel();
        if (authTransaction != null) {
            logger.debug("Cancel NativeBiometricAuthenticationOperation : stopListening");

            authTransaction.stopListening();
        }
    }
}
