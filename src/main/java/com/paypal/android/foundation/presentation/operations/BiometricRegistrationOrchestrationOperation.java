/*
 * Registers the device for biometric login as a chain of asynchronous operations, using one of two
 * providers picked in the constructor from the protocol string. The FIDO provider gets a prebind
 * request from the server, passes it to the device for a policy check and registration, then binds
 * the device response with the server and saves the result in the remembered biometric user state.
 * The native provider first registers on the device to get a cipher, then asks the server for a
 * user bind token and stores it with that cipher. Each step starts the next one only from its
 * success callback, and each failure callback in the chain reports to the listener stored by
 * operate.
 */
package com.paypal.android.foundation.presentation.operations;

import android.annotation.TargetApi;

import com.paypal.android.foundation.auth.model.Authenticators;
import com.paypal.android.foundation.auth.model.FidoBindResult;
import com.paypal.android.foundation.auth.model.FidoPrebindResult;
import com.paypal.android.foundation.auth.model.UserBindTokenResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.biometric.model.FidoResult;
import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.biometric.operations.BiometricOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.presentation.BiometricBaseTransactionProvider;
import com.paypal.android.foundation.presentation.FoundationPresentation;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.BiometricOrchestrationOperationResult;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;
import com.paypal.android.foundation.presentation.state.BiometricUserState;

import java.util.List;

import javax.crypto.Cipher;

public class BiometricRegistrationOrchestrationOperation extends Operation<BiometricOrchestrationOperationResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(BiometricRegistrationOrchestrationOperation.class);
    /**
     * Set by the native device step and read by the native bind step when the user bind token is
     * stored; it stays null on the FIDO path.
     */
    private Cipher mCipher;
    /**
     * Filled from the prebind result; if device registration later fails, a non-empty list
     * triggers deregistration of these authenticators.
     */
    protected List<Authenticators> mDisallowedAuthenticators;
    /**
     * Assigned in operate and dereferenced by every callback in both providers, so a provider must
     * not be started before operate runs.
     */
    private OperationListener<BiometricOrchestrationOperationResult> mListener;
    /**
     * The native provider runs its operations through this proxy, so cancel reaches them through
     * cancelAll; the FIDO provider creates a new proxy for each step.
     */
    private OperationsProxy mOperationsProxy = null;
    BiometricBaseTransactionProvider mBiometricBaseTransactionProvider;

    BiometricRegistrationOrchestrationOperation(String protocol) {
        this.mOperationsProxy = new OperationsProxy();
        // The match ignores case, so "NATIVE_BIOMETRIC" in any casing picks the native provider;
        // every other value, such as "uaf", picks the FIDO provider. A null protocol throws a
        // NullPointerException here.
        if (protocol.equalsIgnoreCase(BiometricProtocol.NATIVE_BIOMETRIC.getMfsAuthValue())) {
            this.mBiometricBaseTransactionProvider = new NativeBiometricRegistrationTransactionProvider(protocol);
        } else {
            this.mBiometricBaseTransactionProvider = new FidoRegistrationTransactionProvider(protocol);
        }
    }

    @Override
    public void operate(OperationListener<BiometricOrchestrationOperationResult> listener) {
        // The listener is stored before the transaction starts because the first callback may use
        // it.
        this.mListener = listener;
        this.mBiometricBaseTransactionProvider.performBiometricTransaction();
    }

    @Override
    public boolean isCancelable() {
        return true;
    }

    @Override
    public void cancel() {
        super.cancel();
        if (this.mOperationsProxy != null) {
            this.mOperationsProxy.cancelAll();
        }
    }

    /**
     * Runs prebind, then device registration, then bind, each started from the success callback of
     * the step before it.
     */
    class FidoRegistrationTransactionProvider extends BiometricBaseTransactionProvider {
        public FidoRegistrationTransactionProvider(String protocol) {
            super(protocol);
        }

        @Override
        public void performBiometricTransaction() {
            obtainBiometricTransactionRequestFromTheServer();
        }

        @Override
        public void obtainBiometricTransactionRequestFromTheServer() {
            // The provider itself goes to the prebind operation along with the outer operation's
            // challenge presenter.
            Operation<FidoPrebindResult> fidoPrebindOperation = AuthenticationOperationsFactory.newFidoPrebindOperation(this, BiometricRegistrationOrchestrationOperation.this.getChallengePresenter());
            new OperationsProxy().executeOperation(fidoPrebindOperation, new OperationListener<FidoPrebindResult>() {
                @Override
                public void onSuccess(FidoPrebindResult result) {
                    handlePrebindResult(result);
                }

                protected void handlePrebindResult(FidoPrebindResult result) {
                    // Contract checks run before any state is stored, so a result with a null
                    // status or an empty request never reaches the device step.
                    CommonContracts.requireNonNull(result);
                    CommonContracts.requireNonNull(result.getStatus());
                    CommonContracts.requireNonEmptyString(result.getFidoRequest());
                    FidoRegistrationTransactionProvider.this.mBiometricRequestObtainedFromServer = result.getFidoRequest();
                    // Kept on the outer operation so that the device failure callback can clean
                    // these authenticators up.
                    BiometricRegistrationOrchestrationOperation.this.mDisallowedAuthenticators = result.getDisallowedAuthenticatorsList();
                    TrackerUtil.trackBiometricSuccess(UsageTrackerKeys.BIOMETRIC_PREBIND_SERVICE_SUCCESS);
                    // Called only after the request is stored, because the device step requires it
                    // to be non-empty.
                    FidoRegistrationTransactionProvider.this.obtainBiometricTransactionMessageFromTheDevice();
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    FidoRegistrationTransactionProvider.this.mBiometricRequestObtainedFromServer = null;
                    TrackerUtil.trackBiometricFailure(UsageTrackerKeys.BIOMETRIC_PREBIND_SERVICE_FAILURE, failureMessage);
                    BiometricRegistrationOrchestrationOperation.this.mListener.onFailure(failureMessage);
                }
            });
        }

        @Override
        public void obtainBiometricTransactionMessageFromTheDevice() {
            // Precondition: the prebind step must already have stored a non-empty server request.
            CommonContracts.requireNonEmptyString(this.mBiometricRequestObtainedFromServer);
            Operation<FidoResult> biometricOperation = BiometricOperationsFactory.newFidoPolicyCheckAndRegistrationOperation(this.mBiometricRequestObtainedFromServer);
            new OperationsProxy().executeOperation(biometricOperation, new OperationListener<FidoResult>() {
                @Override
                public void onSuccess(FidoResult fidoResult) {
                    handleFidoResult(fidoResult);
                }

                protected void handleFidoResult(FidoResult fidoResult) {
                    CommonContracts.requireNonNull(fidoResult);
                    CommonContracts.requireNonNull(fidoResult.getType());
                    CommonContracts.requireNonEmptyString(fidoResult.getFidoResponse());
                    // The device response is stored on the provider, which the next step passes to
                    // the bind operation.
                    FidoRegistrationTransactionProvider.this.mBiometricMessage = fidoResult.getFidoResponse();
                    TrackerUtil.trackBiometricSuccess(UsageTrackerKeys.BIOMETRIC_BIND_DEVICE_SUCCESS);
                    FidoRegistrationTransactionProvider.this.completeBiometricTransactionWithTheServer();
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    FidoRegistrationTransactionProvider.this.mBiometricMessage = null;
                    TrackerUtil.trackBiometricFailure(UsageTrackerKeys.BIOMETRIC_BIND_DEVICE_FAILURE, failureMessage);
                    // Cleanup starts only for a non-empty list and is not waited for; the listener
                    // gets the device failure either way.
                    if (BiometricRegistrationOrchestrationOperation.this.mDisallowedAuthenticators != null && !BiometricRegistrationOrchestrationOperation.this.mDisallowedAuthenticators.isEmpty()) {
                        FidoRegistrationTransactionProvider.this.cleanupDisallowedAuthenticators(BiometricRegistrationOrchestrationOperation.this.mDisallowedAuthenticators);
                    }
                    BiometricRegistrationOrchestrationOperation.this.mListener.onFailure(failureMessage);
                }
            });
        }

        @Override
        public void performDeregistrationOnDeviceForEachRegistrationPair(List<Authenticators> baseRegistrationInfoList) {
            // Registration never deregisters pairs, so reaching this is a contract failure.
            CommonContracts.ensureShouldNeverReachHere();
        }

        private void cleanupDisallowedAuthenticators(List<Authenticators> disallowedAuthenticators) {
            OperationsProxy operationProxy = new OperationsProxy();
            // The protocol comes from the FoundationBiometric singleton, not from this provider.
            // The factory returns an operation only for "uaf" and a non-empty list, and the null
            // case is only logged.
            Operation<BiometricOrchestrationOperationResult> biometricDeregistrationOperation = PresentationOperationsFactory.newBiometricAuthenticatorsDeregistrationOperation(FoundationBiometric.getInstance().getProtocol().getMfsAuthValue(), disallowedAuthenticators);
            if (biometricDeregistrationOperation == null) {
                BiometricRegistrationOrchestrationOperation.logger.debug("Either protocol is null or disallowed authenticatorsList is empty");
            } else {
                // The cleanup outcome is only logged and never reaches the registration listener.
                operationProxy.executeOperation(biometricDeregistrationOperation, new OperationListener<BiometricOrchestrationOperationResult>() {
                    @Override
                    public void onSuccess(BiometricOrchestrationOperationResult biometricOrchestrationOperationResult) {
                        handleCleanupResult(biometricOrchestrationOperationResult);
                    }

                    protected void handleCleanupResult(BiometricOrchestrationOperationResult biometricOrchestrationOperationResult) {
                        BiometricRegistrationOrchestrationOperation.logger.debug("Biometric Cleanup success for disallowed authenticators");
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        BiometricRegistrationOrchestrationOperation.logger.debug("Biometric Cleanup failure for disallowed authenticators");
                    }
                });
            }
        }

        @Override
        public void completeBiometricTransactionWithTheServer() {
            Operation<FidoBindResult> fidoBindOperation = AuthenticationOperationsFactory.newFidoBindOperation(this, BiometricRegistrationOrchestrationOperation.this.getChallengePresenter());
            new OperationsProxy().executeOperation(fidoBindOperation, new OperationListener<FidoBindResult>() {
                @Override
                public void onSuccess(FidoBindResult result) {
                    handleBindResult(result);
                }

                protected void handleBindResult(FidoBindResult result) {
                    CommonContracts.requireNonNull(result);
                    BiometricUserState biometricUserState = AuthRememberedStateManager.getInstance().getBiometricUserState();
                    // Exact, case-sensitive match: with "uaf" the bind result's aaId and keyId
                    // must be non-empty and are persisted; any other protocol only records a
                    // registration flag.
                    if ("uaf".equals(FidoRegistrationTransactionProvider.this.getBiometricProtocol())) {
                        String aaId = result.getAaId();
                        String keyId = result.getKeyId();
                        CommonContracts.requireNonEmptyString(aaId);
                        CommonContracts.requireNonEmptyString(keyId);
                        biometricUserState.persistAll(aaId, keyId);
                    } else {
                        biometricUserState.persistFingerprintRegistrationStatus(Boolean.TRUE);
                    }
                    // Success is reported only after the user state has been persisted.
                    BiometricRegistrationOrchestrationOperation.this.mListener.onSuccess(new BiometricOrchestrationOperationResult());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    FidoRegistrationTransactionProvider.this.mBiometricRequestObtainedFromServer = null;
                    // A failed bind clears leftover biometric state so that a half-finished
                    // registration is not kept.
                    FoundationPresentation.cleanupLeftoverBiometricStates();
                    BiometricRegistrationOrchestrationOperation.this.mListener.onFailure(failureMessage);
                }
            });
        }
    }

    /**
     * Has no server request step: device registration comes first, and its cipher is needed by the
     * server bind that follows.
     */
    class NativeBiometricRegistrationTransactionProvider extends BiometricBaseTransactionProvider {
        private final DebugLogger logger = DebugLogger.getLogger(NativeBiometricRegistrationTransactionProvider.class);

        public NativeBiometricRegistrationTransactionProvider(String protocol) {
            super(protocol);
        }

        @Override
        public void performBiometricTransaction() {
            obtainBiometricTransactionMessageFromTheDevice();
        }

        @Override
        @TargetApi(23)
        public void obtainBiometricTransactionMessageFromTheDevice() {
            this.logger.debug("obtainBiometricTransactionMessageFromTheDevice");
            Operation<NativeBiometricResult> biometricOperation = BiometricOperationsFactory.newNativeBiometricRegistrationOperation();
            BiometricRegistrationOrchestrationOperation.this.mOperationsProxy.executeOperation(biometricOperation, new OperationListener<NativeBiometricResult>() {
                @Override
                public void onSuccess(NativeBiometricResult nativeBiometricResult) {
                    handleNativeResult(nativeBiometricResult);
                }

                protected void handleNativeResult(NativeBiometricResult nativeBiometricResult) {
                    NativeBiometricRegistrationTransactionProvider.this.logger.debug("obtainBiometricTransactionMessageFromTheDevice - onSuccess");
                    CommonContracts.requireNonNull(nativeBiometricResult);
                    CommonContracts.requireNonNull(nativeBiometricResult.getType());
                    // The cipher is kept on the outer operation so that the bind step can store
                    // the token with it.
                    BiometricRegistrationOrchestrationOperation.this.mCipher = nativeBiometricResult.getCryptoObject().getCipher();
                    NativeBiometricRegistrationTransactionProvider.this.completeBiometricTransactionWithTheServer();
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    NativeBiometricRegistrationTransactionProvider.this.logger.debug("obtainBiometricTransactionMessageFromTheDevice - onFailure");
                    NativeBiometricRegistrationTransactionProvider.this.mBiometricMessage = null;
                    BiometricRegistrationOrchestrationOperation.this.mListener.onFailure(failureMessage);
                }
            });
        }

        @Override
        public void completeBiometricTransactionWithTheServer() {
            // The bind operation receives this provider's protocol string and the outer
            // operation's challenge presenter.
            Operation<UserBindTokenResult> nativeBiometricBindOperation = AuthenticationOperationsFactory.newNativeBiometricBindOperation(getBiometricProtocol(), BiometricRegistrationOrchestrationOperation.this.getChallengePresenter());
            BiometricRegistrationOrchestrationOperation.this.mOperationsProxy.executeOperation(nativeBiometricBindOperation, new OperationListener<UserBindTokenResult>() {
                @Override
                public void onSuccess(UserBindTokenResult userBindTokenResult) {
                    handleUserBindTokenResult(userBindTokenResult);
                }

                protected void handleUserBindTokenResult(UserBindTokenResult userBindTokenResult) {
                    CommonContracts.requireNonNull(userBindTokenResult);
                    NativeBiometricRegistrationTransactionProvider.this.logger.debug("Result userBindToken received");
                    // The token is kept in the request field and then handed to
                    // storeUserBindToken.
                    NativeBiometricRegistrationTransactionProvider.this.mBiometricRequestObtainedFromServer = userBindTokenResult.getUserBindToken();
                    BiometricUserState biometricUserState = AuthRememberedStateManager.getInstance().getBiometricUserState();
                    // Order: the token is stored with the device cipher, the registration flag is
                    // set, and the re-enrollment state is wiped, all before the listener hears of
                    // success.
                    biometricUserState.storeUserBindToken(NativeBiometricRegistrationTransactionProvider.this.mBiometricRequestObtainedFromServer, BiometricRegistrationOrchestrationOperation.this.mCipher);
                    biometricUserState.persistNativeBiometricRegistrationStatus(Boolean.TRUE);
                    biometricUserState.wipeNativeBiometricReEnrollment();
                    BiometricRegistrationOrchestrationOperation.this.mListener.onSuccess(new BiometricOrchestrationOperationResult());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    NativeBiometricRegistrationTransactionProvider.this.mBiometricRequestObtainedFromServer = null;
                    BiometricRegistrationOrchestrationOperation.this.mListener.onFailure(failureMessage);
                }
            });
        }

        @Override
        public void obtainBiometricTransactionRequestFromTheServer() {
            // The native flow starts on the device and never asks the server for a request, so
            // reaching this is a contract failure.
            CommonContracts.ensureShouldNeverReachHere();
        }

        @Override
        public void performDeregistrationOnDeviceForEachRegistrationPair(List<Authenticators> baseRegistrationInfoList) {
            CommonContracts.ensureShouldNeverReachHere();
        }
    }
}
