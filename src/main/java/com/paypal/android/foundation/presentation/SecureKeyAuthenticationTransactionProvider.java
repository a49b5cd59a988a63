/*
 * Performs the on-device part of a biometric login by signing a freshly generated nonce. A native
 * authentication operation returns a crypto object whose Signature is passed, together with the
 * nonce, to signDataUsingSignatureObjectAndBase64Encode. The nonce and the result go out in the
 * completed event that NativeBiometricLoginTransaction listens for. On failure, the error code and
 * message are tracked and the TPD error event fires with an empty bundle. The server-request and
 * deregistration hooks call ensureShouldNeverReachHere. The static proxy means cancelling stops
 * operations from every instance.
 */
package com.paypal.android.foundation.presentation;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.Authenticators;
import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.biometric.operations.BiometricOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.core.security.SecureKeyFactory;
import com.paypal.android.foundation.paypalcore.util.SecurityUtil;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

import java.util.List;

/**
 * The {@link com.paypal.android.foundation.presentation.SecureKeyAuthenticationTransactionProvider} is responsible for
 * performing all the steps of a Biometric Login transaction.
 */
public class SecureKeyAuthenticationTransactionProvider extends BiometricBaseTransactionProvider {

    private static final DebugLogger L = DebugLogger.getLogger(SecureKeyAuthenticationTransactionProvider.class);
    private static final OperationsProxy mProxy = new OperationsProxy();
    /**
     * Set together with mNonce on success and read by completeBiometricTransactionWithTheServer.
     */
    private String mSignature;
    private String mNonce;
    private String mAlertId;

    /**
     * The protocol goes to the base class, and the alert id is kept in mAlertId.
     */
    public SecureKeyAuthenticationTransactionProvider(@NonNull String protocol, @NonNull String alertId) {
        super(protocol);
        mAlertId = alertId;
    }

    @Override
    public void performBiometricTransaction() {
        obtainBiometricTransactionMessageFromTheDevice();
    }

    @Override
    public void obtainBiometricTransactionRequestFromTheServer() {
        CommonContracts.ensureShouldNeverReachHere();
    }

    @Override
    public void cancelBiometricTransaction() {
        L.debug("SecureKeyAuthenticationTransactionProvider : cancelBiometricTransaction");
        if (mProxy != null) {
            mProxy.cancelAll();
        }
    }

    @Override
    @TargetApi(23)
    public void obtainBiometricTransactionMessageFromTheDevice() {

        L.debug("SecureKeyAuthenticationTransactionProvider: entering obtainBiometricTransactionMessageFromTheDevice");
        // Unlike the bind-token login provider, this operation is built without a token argument.
        final Operation biometricPolicyCheckAndAuthenticationOperation =
                BiometricOperationsFactory.newNativeBiometricAuthenticationOperation();

        mProxy.executeOperation(biometricPolicyCheckAndAuthenticationOperation, new OperationListener() {
            @Override
            public void onSuccess(Object object) {
                handleSuccess((NativeBiometricResult) object);
            }

            public void handleSuccess(NativeBiometricResult nativeBiometricResult) {
                L.debug("SecureKeyAuthenticationTransactionProvider : onSuccess of biometricPolicyCheckAndAuthenticationOperation");

                // Check for valid Native Biometric Result and Type.
                CommonContracts.requireNonNull(nativeBiometricResult);
                // The type, the crypto object and its Signature are all required, because the
                // signing call below dereferences them.
                CommonContracts.requireNonNull(nativeBiometricResult.getType());
                CommonContracts.requireNonNull(nativeBiometricResult.getCryptoObject());
                CommonContracts.requireNonNull(nativeBiometricResult.getCryptoObject().getSignature());
                // A new nonce is generated on each successful authentication, and that nonce is
                // what gets signed.
                String nonce = SecurityUtil.generateNonce();
                String signature = SecureKeyFactory.createSecureKeyWrapperWithBiometricAuth()
                        .signDataUsingSignatureObjectAndBase64Encode(nativeBiometricResult.getCryptoObject()
                                .getSignature(), nonce);
                // Both values are stored before completion reads them. The success event is
                // published only after signing has returned.
                mSignature = signature;
                mNonce = nonce;
                UsageTrackerKeys.TPD_SECURITYCHECK_NATIVEFINGERPRINT_SUCCESS.publish();
                completeBiometricTransactionWithTheServer();

            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                L.debug("SecureKeyAuthenticationTransactionProvider: onFailure of biometricPolicyCheckAndAuthenticationOperation");
                // Clears the base message field so a failed run keeps no message.
                mBiometricMessage = null;
                trackFailure(failureMessage);
                triggerLoginError(failureMessage);
            }
        });
    }

    private void trackFailure(FailureMessage failureMessage) {
        // A null or empty code or message is replaced by a fixed default so that tracking always
        // receives text. For example, code "" with message "Timeout" is tracked as
        // DEFAULT_CODE_ERROR and "Timeout".
        String errorCode = TextUtils.isEmpty(failureMessage.getErrorCode()) ? "DEFAULT_CODE_ERROR" :
                failureMessage.getErrorCode();
        String errorMessage = TextUtils.isEmpty(failureMessage.getMessage()) ? "DEFAULT_CODE_MSG" :
                failureMessage.getMessage();
        TrackerUtil.trackFailure(UsageTrackerKeys.TPD_SECURITYCHECK_NATIVEFINGERPRINT_FAILURE, errorCode, errorMessage);
    }

    @Override
    public void performDeregistrationOnDeviceForEachRegistrationPair(List<Authenticators> pairsToReset) {
        CommonContracts.ensureShouldNeverReachHere();
    }

    @Override
    public void completeBiometricTransactionWithTheServer() {
        Bundle params = new Bundle();
        // These keys and this event name must match the completion receiver in
        // NativeBiometricLoginTransaction.
        params.putString("fingerprintBiometricNonce", mNonce);
        params.putString("fingerprintBiometricSignature", mSignature);
        Events.trigger("fingerprintTPDLoginChallengeCompleted", params);
    }

    /**
     * The event carries an empty bundle, so its receiver learns only that an error happened,
     * without any details.
     */
    private void triggerLoginError(FailureMessage failureMessage) {
        Bundle params = new Bundle();
        Events.trigger("fingerprintLoginChallengeTPDError", params);
    }
}
