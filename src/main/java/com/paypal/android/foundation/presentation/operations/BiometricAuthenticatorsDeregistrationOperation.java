/*
 * Deregisters a given list of authenticator pairs on the device. The parent constructor picks the
 * provider from the protocol, this constructor keeps the list, and operate hands the list to that
 * provider's per-pair path.
 */
package com.paypal.android.foundation.presentation.operations;

import com.paypal.android.foundation.auth.model.Authenticators;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.presentation.model.BiometricOrchestrationOperationResult;

import java.util.List;

/**
 * Transaction result : @link BiometricOrchestrationOperationResult
 */
public class BiometricAuthenticatorsDeregistrationOperation extends
        BiometricDeregistrationOrchestrationOperation {
    private static final DebugLogger L = DebugLogger.getLogger(BiometricAuthenticatorsDeregistrationOperation.class);
    List<Authenticators> mAuthenticatorsList;

    BiometricAuthenticatorsDeregistrationOperation(String protocol, List<Authenticators> authenticatorsList) {
        super(protocol);
        mAuthenticatorsList = authenticatorsList;
    }

    @Override
    public void operate(OperationListener<BiometricOrchestrationOperationResult> listener) {
        // Set first because the per-pair callbacks report into mListener. A native-biometric
        // protocol reaches ensureShouldNeverReachHere on that call.
        mListener = listener;
        mBaseDeregistrationTransactionProvider.performDeregistrationOnDeviceForEachRegistrationPair(mAuthenticatorsList);
    }
}
