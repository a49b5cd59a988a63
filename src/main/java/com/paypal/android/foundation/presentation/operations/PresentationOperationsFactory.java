/*
 * Static factories that build the presentation biometric operations: registration with or without
 * a challenge presenter, deregistration, deregistration at application start, and removal of
 * specific authenticators. Some factories return null when no operation applies, so callers have
 * to check the result.
 */
package com.paypal.android.foundation.presentation.operations;

import com.paypal.android.foundation.auth.model.Authenticators;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;
import com.paypal.android.foundation.presentation.model.BiometricOrchestrationOperationResult;

import java.util.List;

public class PresentationOperationsFactory {
    @Deprecated
    public static final Operation<BiometricOrchestrationOperationResult> newBiometricRegistrationOrchestrationOperation(String biometricProtocol) {
        return new BiometricRegistrationOrchestrationOperation(biometricProtocol);
    }

    public static final Operation<BiometricOrchestrationOperationResult> newBiometricRegistrationOrchestrationOperation(String biometricProtocol, ChallengePresenter challengePresenter) {
        // The helper attaches the presenter that the providers later read through
        // getChallengePresenter.
        return OperationFactoryHelper.setChallengePresenter(new BiometricRegistrationOrchestrationOperation(biometricProtocol), challengePresenter);
    }

    public static final Operation<BiometricOrchestrationOperationResult> newBiometricDeregistrationOrchestrationOperation(String biometricProtocol) {
        return new BiometricDeregistrationOrchestrationOperation(biometricProtocol);
    }

    public static final Operation<BiometricOrchestrationOperationResult> newBiometricDeregistrationOrchestrationOperationOnApplicationInit(String biometricProtocol) {
        // Returns null unless this is a new install or cleared data, and also returns null for the
        // native protocol in any casing. For example, "uaf" on a new install gets an operation
        // constructed with the flag true.
        return (!BiometricDeregistrationOrchestrationOperation.isNewInstallOrClearData() || biometricProtocol.equalsIgnoreCase(BiometricProtocol.NATIVE_BIOMETRIC.getMfsAuthValue())) ? null : new BiometricDeregistrationOrchestrationOperation(biometricProtocol, true);
    }

    public static final Operation<BiometricOrchestrationOperationResult> newBiometricAuthenticatorsDeregistrationOperation(String biometricProtocol, List<Authenticators> authenticatorsList) {
        // Both preconditions run first. After them only an exact "uaf" yields an operation, and
        // any other protocol hits ensureShouldNeverReachHere and then null.
        CommonContracts.requireNonEmptyCollection(authenticatorsList);
        CommonContracts.requireNonNull(biometricProtocol);
        if ("uaf".equals(biometricProtocol)) {
            if (!authenticatorsList.isEmpty()) {
                return new BiometricAuthenticatorsDeregistrationOperation(biometricProtocol, authenticatorsList);
            }
            CommonContracts.ensureShouldNeverReachHere();
            return null;
        }
        CommonContracts.ensureShouldNeverReachHere();
        return null;
    }
}
