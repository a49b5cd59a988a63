package com.paypal.android.foundation.biometric.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.biometric.model.FidoResult;
import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.Operation;

/**
 * BiometricOperationsFactory is for getting biometric operations for fido and native biometric protocols
 */
public class BiometricOperationsFactory {

    //=========== Fido Protocol Operations ============//

    /**
     * Fido registration transaction without policy check
     */
    public static final Operation<FidoResult> newFidoRegistrationOperation(String fidoMessage) {
        // Registration and authentication build the identical operation type; only the message
        // passed in differs.
        CommonContracts.requireNonNull(fidoMessage);
        return new FidoMessageGetForTransactionOperation(fidoMessage);
    }

    /**
     * Fido authentication transaction without policy check
     */
    public static final Operation<FidoResult> newFidoAuthenticationOperation(String fidoMessage) {
        CommonContracts.requireNonNull(fidoMessage);
        return new FidoMessageGetForTransactionOperation(fidoMessage);
    }

    /**
     * Fido policy check followed by registration transaction
     */
    public static final Operation<FidoResult> newFidoPolicyCheckAndRegistrationOperation(String fidoMessage) {
        // Both policy-check variants return FidoPolicyCheckAndTransactionOperation, so the policy
        // check always runs before the transaction.
        CommonContracts.requireNonNull(fidoMessage);
        return new FidoPolicyCheckAndTransactionOperation(fidoMessage);
    }

    /**
     * Fido policy check followed by authentication transaction
     */
    public static final Operation<FidoResult> newFidoPolicyCheckAndAuthenticationOperation(String fidoMessage) {
        CommonContracts.requireNonNull(fidoMessage);
        return new FidoPolicyCheckAndTransactionOperation(fidoMessage);
    }

    /**
     * Fido policy check operation
     */
    public static final Operation<FidoResult> newFidoPolicyCheckOperation(String fidoMessage){
        CommonContracts.requireNonNull(fidoMessage);
        return new FidoPolicyCheckOperation(fidoMessage);
    }

    /**
     * Fido deregistration of the given handle, with a locally generated deregistration response
     */
    public static final Operation<FidoResult> newFidoDeregistrationOperation(String fidoMessage, String keyId) {
        // Both arguments are checked here, so a null fails before the operation builds its unbind
        // message and deregistration response.
        CommonContracts.requireNonNull(fidoMessage);
        CommonContracts.requireNonNull(keyId);
        return new FidoDeregistrationOperation(fidoMessage, keyId);
    }

    /**
     * Fido deregistration with the given unbind message
     */
    public static final Operation<FidoResult> newFidoDeregistrationOperation(String fidoMessage) {
        CommonContracts.requireNonNull(fidoMessage);
        return new FidoDeregistrationOperation(fidoMessage);
    }

    /**
     * Fido deregistration of all keys for the current protocol
     */
    public static final Operation<FidoResult> newFidoDeregistrationOperation() {
        // Takes no message. The operation picks the blanket unbind message from the
        // FoundationBiometric protocol at construction time.
        return new FidoDeregistrationOperation();
    }

    //================= Native Biometric Protocol Operations ===============//

    /**
     * Native Biometric registration
     */
    public static final Operation<NativeBiometricResult> newNativeBiometricRegistrationOperation(){
        return new NativeBiometricRegistrationOperation();
    }

    /**
     * Native Biometric authentication without an encrypted userBindToken (verify only)
     */
    public static final Operation<NativeBiometricResult> newNativeBiometricAuthenticationOperation(){
        // With no token, the operation later builds a VERIFY input.
        return new NativeBiometricAuthenticationOperation();
    }

    /**
     * Native Biometric authentication that decrypts the given userBindToken
     * @param encryptedUserBindToken encrypted userBindToken, must not be empty
     */
    public static final Operation<NativeBiometricResult> newNativeBiometricAuthenticationOperation(@NonNull String encryptedUserBindToken){
        // Rejects an empty token before the operation is built. A non-empty token gives a DECRYPT
        // input.
        CommonContracts.requireNonEmptyString(encryptedUserBindToken);
        return new NativeBiometricAuthenticationOperation(encryptedUserBindToken);
    }

    /**
     * Native Biometric deregistration
     */
    public static final Operation<NativeBiometricResult> newNativeBiometricDeRegistrationOperation(){
        return new NativeBiometricDeRegistrationOperation();
    }
}
