/*
 * Performs a native biometric login that recovers a stored user bind token. It runs a device
 * authentication operation seeded with the encrypted token, then passes the cipher from the result
 * to getUserBindToken. The recovered token and the protocol are published in a completion event.
 * If the operation fails, or the token comes back empty, a login error event carrying a failure
 * message is triggered instead. The server-request and deregistration hooks call
 * ensureShouldNeverReachHere. Because mProxy is static, cancelling stops the operations of every
 * instance.
 */
package com.paypal.android.foundation.presentation;

import android.annotation.TargetApi;
import android.os.Bundle;
import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.Authenticators;
import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.biometric.operations.BiometricOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.BiometricUserState;

import java.util.List;

public class NativeBiometricLoginTransactionProvider extends BiometricBaseTransactionProvider {

    private static final DebugLogger L = DebugLogger.getLogger(NativeBiometricLoginTransactionProvider.class);
    /**
     * This proxy is static and shared by all instances, so cancelAll also affects operations
     * started by other instances.
     */
    private static final OperationsProxy mProxy = new OperationsProxy();

    public NativeBiometricLoginTransactionProvider(String protocol) {
        super(protocol);
    }

    @Override
    public void performBiometricTransaction() {
        // A login begins with the on-device step, and the server-request hook is not part of this
        // flow.
        obtainBiometricTransactionMessageFromTheDevice();
    }

    @Override
    public void obtainBiometricTransactionRequestFromTheServer() {
        CommonContracts.ensureShouldNeverReachHere();
    }

    @Override
    public void cancelBiometricTransaction() {
        L.debug("cancelBiometricTransaction");
        if (mProxy != null) {
            mProxy.cancelAll();
        }
    }

    @Override
    @TargetApi(23)
    public void obtainBiometricTransactionMessageFromTheDevice() {

        L.debug("entering obtainBiometricTransactionMessageFromTheDevice");
        // The operation is built from the encrypted bind token held in the remembered biometric
        // user state. On success it yields a NativeBiometricResult whose crypto object carries the
        // cipher used below.
        final Operation biometricPolicyCheckAndAuthenticationOperation =
                BiometricOperationsFactory.newNativeBiometricAuthenticationOperation(
                        AuthRememberedStateManager.getInstance().getBiometricUserState().getEncryptedUserBindToken());

        mProxy.executeOperation(biometricPolicyCheckAndAuthenticationOperation, new OperationListener() {
            @Override
            public void onSuccess(Object object) {
                // This cast assumes the operation succeeds with a NativeBiometricResult; any other
                // type throws ClassCastException.
                handleSuccess((NativeBiometricResult) object);
            }

            public void handleSuccess(NativeBiometricResult nativeBiometricResult) {
                L.debug("onSuccess of biometricPolicyCheckAndAuthenticationOperation");

                // Check for valid Native Biometric Result and Type.
                CommonContracts.requireNonNull(nativeBiometricResult);
                CommonContracts.requireNonNull(nativeBiometricResult.getType());

                // If there is no crypto object, message stays null, which sends the flow into the
                // error branch below.
                String message = null;
                BiometricUserState biometricUserState =
                        AuthRememberedStateManager.getInstance().getBiometricUserState();

                if (nativeBiometricResult != null && nativeBiometricResult.getCryptoObject() != null) {
                    message = biometricUserState.getUserBindToken(nativeBiometricResult.getCryptoObject().getCipher());
                }

                // TextUtils.isEmpty is true for both null and "", so a missing crypto object and
                // an empty token both become a BiometricFailure error.
                if (TextUtils.isEmpty(message)) {
                    ClientMessage clientMessage = ClientMessage.messageWithCode(ClientMessage.Code.BiometricFailure,
                            new Exception("UserBindToken not found"));
                    triggerLoginError(clientMessage);
                } else {
                    // The token is stored in the base field before
                    // completeBiometricTransactionWithTheServer, because that method reads it from
                    // there.
                    mBiometricMessage = message;
                    completeBiometricTransactionWithTheServer();
                }
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // Clearing the field means no token from an earlier run remains after a failure.
                mBiometricMessage = null;
                triggerLoginError(failureMessage);
            }
        });
    }

    @Override
    public void performDeregistrationOnDeviceForEachRegistrationPair(List<Authenticators> pairsToReset) {
        CommonContracts.ensureShouldNeverReachHere();
    }

    @Override
    public void completeBiometricTransactionWithTheServer() {
        // Publishes the token and the protocol under the two bundle keys. Observers of the
        // completed event read these keys.
        UsageTrackerKeys.RELOGIN_NATIVE_FINGERPRINT_ONDEVICESUCCESS.publish();
        Bundle params = new Bundle();
        params.putString("fingerprintBiometricMessage", mBiometricMessage);
        params.putString("fingerprintBiometricProtocol", mProtocol);
        Events.trigger("fingerprintLoginChallengeCompleted", params);
    }

    /**
     * The message travels as a Parcelable under "failureMessage". The ClientMessage built above
     * also passes through here, since it is a FailureMessage.
     */
    private void triggerLoginError(FailureMessage failureMessage) {
        Bundle params = new Bundle();
        params.putParcelable("failureMessage", failureMessage);
        Events.trigger("fingerprintLoginChallengeError", params);
    }
}
