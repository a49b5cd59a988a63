/*
 * Deregisters FIDO keys in two steps: a check-policy FidoTransaction over the unbind message,
 * then, once that succeeds, a FidoMessageGetForTransactionOperation over the same message run
 * through an OperationsProxy. The three constructors differ only in how they build the unbind
 * message and whether they keep a locally generated deregistration response. Both fields are fixed
 * at construction and later read by the nested anonymous listeners. The delivered FidoResult takes
 * its type and title from the transaction result and carries the stored deregistration response. A
 * failure at either step is passed straight to the caller's listener.
 */
package com.paypal.android.foundation.biometric.operations;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.biometric.model.BiometricResult;
import com.paypal.android.foundation.biometric.model.FidoInput;
import com.paypal.android.foundation.biometric.model.FidoResult;
import com.paypal.android.foundation.biometric.transaction.FidoTransaction;
import com.paypal.android.foundation.biometric.util.DeregistrationUtils;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;

/**
 * A Fido Deregistration Operation. Will do fido stack check policy and then process the deregistration message through the fido stack
 */
class FidoDeregistrationOperation extends Operation<FidoResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(FoundationBiometric.class);

    /**
     * Both fields are final and captured by the anonymous listeners in operate, so every
     * constructor path must assign both of them.
     */
    private final String unbindMessage, deregistrationResponse;

    /**
     *
     * @param unbindMessage unbind message for deregistering specific records
     * @param handle handle of the records to deregister
     */
    FidoDeregistrationOperation(String unbindMessage, String handle) {
        CommonContracts.requireNonNull(unbindMessage);
        CommonContracts.requireNonNull(handle);
        // Both strings come from the caller's raw unbind message and handle, so the response below
        // is built from the original message, not from the rewritten one assigned here.
        this.unbindMessage = DeregistrationUtils.getLocalUnbindUAFMsg(unbindMessage, handle);
        this.deregistrationResponse = DeregistrationUtils.generateDeregistrationUafResponse(unbindMessage, handle);
    }

    /**
     *
     * @param unbindMessage unbind message, its "%fidoHost" placeholder is replaced with the fido manifest url
     */
    FidoDeregistrationOperation(String unbindMessage) {
        CommonContracts.requireNonNull(unbindMessage);
        // String.replace swaps every occurrence of the literal "%fidoHost", and a message without
        // it is kept as is. The manifest url is read from the FoundationBiometric singleton at
        // construction time, not when operate runs.
        this.unbindMessage = unbindMessage.replace("%fidoHost", FoundationBiometric.getInstance().getFidoManifestUrl());
        // With no handle there is no locally generated response, so the FidoResult that operate
        // delivers has a null fido response.
        this.deregistrationResponse = null;
    }

    /**
     * blanket unbind the whole biometric keys
     */
    FidoDeregistrationOperation() {
        // The protocol is read from the singleton. FIDO_UAF and FIDO_OSTP each get their own
        // blanket unbind message, and NATIVE_BIOMETRIC falls through to the else branch.
        if (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.FIDO_UAF) {
            this.unbindMessage = DeregistrationUtils.getLocalBlanketUnbindUAFMsg();
        } else if (FoundationBiometric.getInstance().getProtocol() == BiometricProtocol.FIDO_OSTP) {
            this.unbindMessage = DeregistrationUtils.getLocalUnbindAllOstpMsg();
        } else {
            this.unbindMessage = null;
        }
        // None of the three constructors has a handle here, so the delivered result again carries
        // a null fido response.
        this.deregistrationResponse = null;
    }

    @Override
    public void operate(final OperationListener listener) {
        CommonContracts.requireNonNull(listener);

        // First, check validity of the request biometric policy
        FidoInput fidoInput = FidoInput.createFidoInputForCheckPolicy(unbindMessage);
        FidoTransaction policyTran = new FidoTransaction(fidoInput);
        policyTran.process(new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                // Reaching onSuccess is what lets the second step start. The policy result's type
                // is not checked before the message operation is created.
                BiometricResult policyResult = (BiometricResult) result;
                onPolicyChecked(policyResult);
            }

            public void onPolicyChecked(BiometricResult policyResult) {
                // Second, process the fido transaction message
                OperationsProxy proxy = new OperationsProxy();
                Operation<FidoResult> messageOperation = new FidoMessageGetForTransactionOperation(unbindMessage);
                proxy.executeOperation(messageOperation, new OperationListener() {
                    @Override
                    public void onSuccess(Object result) {
                        FidoResult messageResult = (FidoResult) result;
                        onMessageReceived(messageResult);
                    }

                    public void onMessageReceived(FidoResult messageResult) {
                        // keep type and title of the transaction result, attach the locally generated deregistration response
                        FidoResult deregistrationResult = new FidoResult(messageResult.getType(), messageResult.getTitle(), deregistrationResponse);
                        listener.onSuccess(deregistrationResult);
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        listener.onFailure(failureMessage);
                    }
                });
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // A failed policy check ends the operation here, and the message operation is
                // never created.
                listener.onFailure(failureMessage);
            }


        });


    }

}
