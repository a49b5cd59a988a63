/*
 * Runs biometric deregistration through one of two inner transaction providers, chosen at
 * construction, which both report the final outcome through the shared mListener that operate sets
 * before starting. The native provider deregisters on the device, starts a server unbind whose
 * outcome is ignored, and reports success. The FIDO provider either deregisters one pair on the
 * device (the stored AAID and key ID, or a held server message) or, when cleanupRequestOnAppInit
 * is set, runs a blanket device deregistration. For "uaf", a blanket failure falls back to a
 * server pre-unbind whose returned pairs are each deregistered separately. Every server unbind
 * here uses an empty listener, so its result never changes what the caller is told.
 */
package com.paypal.android.foundation.presentation.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.Authenticators;
import com.paypal.android.foundation.auth.model.FidoPreUnbindResult;
import com.paypal.android.foundation.auth.model.FidoUnbindResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.auth.operations.FidoPreunbindOperation;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.biometric.model.FidoResult;
import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.biometric.operations.BiometricOperationsFactory;
import com.paypal.android.foundation.biometric.util.DeregistrationUtils;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.presentation.BiometricBaseTransactionProvider;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;
import com.paypal.android.foundation.presentation.model.BiometricOrchestrationOperationResult;
import com.paypal.android.foundation.presentation.state.AuthRememberedStateManager;

import java.util.List;

/**
 * Transaction result: @link BiometricOrchestrationOperationResult
 */
@SuppressWarnings({"FieldCanBeLocal", "PublicMethod"})
public class BiometricDeregistrationOrchestrationOperation extends Operation<BiometricOrchestrationOperationResult> {

    private static final DebugLogger L = DebugLogger.getLogger(BiometricDeregistrationOrchestrationOperation.class);
    // True only through the two-argument constructor. When true, the FIDO provider skips the
    // stored pair and runs blanket deregistration.
    private boolean cleanupRequestOnAppInit;

    // Final receiver shared by both providers. Provider callbacks read it, so it must be set by
    // operate (or a subclass override) before any provider call starts.
    protected OperationListener<BiometricOrchestrationOperationResult> mListener;

    // Fixed per instance by the constructor. Subclasses reach it directly to start other provider
    // paths.
    BiometricBaseTransactionProvider mBaseDeregistrationTransactionProvider;

    // The protocol must be non-null because equalsIgnoreCase is called on it. A case-insensitive
    // match with the native-biometric value selects the native provider; any other string, such as
    // "uaf", selects FIDO.
    BiometricDeregistrationOrchestrationOperation(String protocol) {
        if (protocol.equalsIgnoreCase(BiometricProtocol.NATIVE_BIOMETRIC.getMfsAuthValue())) {
            mBaseDeregistrationTransactionProvider = new NativeBiometricDeregistrationTransactionProvider(protocol);
        } else {
            mBaseDeregistrationTransactionProvider = new FidoDeRegistrationTransactionProvider(protocol);
        }
    }

    /**
     * FIDO deregistration; cleanupRequestOnAppInit selects the blanket deregistration
     */
    BiometricDeregistrationOrchestrationOperation(String protocol, boolean cleanupRequestOnAppInit) {
        // The provider is FIDO whatever the protocol. If the native-biometric value is passed, the
        // FIDO provider's performBiometricTransaction does nothing and the listener is never
        // called.
        mBaseDeregistrationTransactionProvider = new FidoDeRegistrationTransactionProvider(protocol);
        this.cleanupRequestOnAppInit = cleanupRequestOnAppInit;
    }

    // Reads remembered biometric state three times. It returns true only when the registration
    // status is not true and both the stored AAID and key ID are null or empty. For example, a
    // true status gives false whatever the IDs, and a false status with both IDs empty gives true.
    public static boolean isNewInstallOrClearData() {

        String aaId = AuthRememberedStateManager
                .getInstance()
                .getBiometricUserState()
                .getFingerprintRegistrationAaId();
        String keyId = AuthRememberedStateManager
                .getInstance()
                .getBiometricUserState()
                .getFingerprintRegistrationKeyId();

        return !(Boolean.valueOf(AuthRememberedStateManager
                .getInstance()
                .getBiometricUserState()
                .getFingerprintRegistrationStatus())) && (TextUtils.isEmpty(aaId)) && (TextUtils.isEmpty(keyId));
    }

    @Override
    public void operate(OperationListener<BiometricOrchestrationOperationResult> listener) {
        // Stored before starting because the provider callbacks report into mListener.
        mListener = listener;

        // The native provider goes straight to the device. The FIDO provider picks regular or
        // blanket deregistration from cleanupRequestOnAppInit.
        mBaseDeregistrationTransactionProvider.performBiometricTransaction();
    }

    // Native-biometric provider: it fetches no server request and has no per-pair path, and both
    // of those entry points reach ensureShouldNeverReachHere.
    public class NativeBiometricDeregistrationTransactionProvider
            extends BiometricBaseTransactionProvider {

        public NativeBiometricDeregistrationTransactionProvider(String protocol) {
            super(protocol);
        }

        @Override
        public void obtainBiometricTransactionRequestFromTheServer() {
            // This is not required in case of native biometrics
            CommonContracts.ensureShouldNeverReachHere();
        }

        @Override
        public void performBiometricTransaction() {
            // We dont need to get any  dereg request from the server
            // for dereg operation.
            // so just perform the dereg on the device.
            obtainBiometricTransactionMessageFromTheDevice();
        }

        @Override
        public void obtainBiometricTransactionMessageFromTheDevice() {
            Operation<NativeBiometricResult> deRegBiometricOperation =
                    BiometricOperationsFactory.newNativeBiometricDeRegistrationOperation();

            // The device result decides the outcome. Success tracks, starts the server unbind,
            // then reports success. Failure clears mBiometricMessage, tracks, and forwards the
            // failure.
            new OperationsProxy().executeOperation(deRegBiometricOperation, new OperationListener<NativeBiometricResult>() {
                @Override
                public void onSuccess(NativeBiometricResult result) {
                    handleNativeDeregResult(result);
                }

                public void handleNativeDeregResult(NativeBiometricResult result) {
                    // The result and its type are checked before any tracking, unbind or success
                    // report.
                    CommonContracts.requireNonNull(result);
                    CommonContracts.requireNonNull(result.getType());

                    TrackerUtil.trackBiometricSuccess(
                            UsageTrackerKeys.BIOMETRIC_REGULAR_DEREGISTRATION_DEVICE_SUCCESS);

                    // The unbind listener is empty, so the success below is reported whether or
                    // not the server unbind succeeds.
                    completeBiometricTransactionWithTheServer();

                    mListener.onSuccess(new BiometricOrchestrationOperationResult());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // Cleared on failure so the provider holds no device message after a failed
                    // deregistration.
                    mBiometricMessage = null;
                    TrackerUtil.trackBiometricFailure(UsageTrackerKeys.BIOMETRIC_REGULAR_DEREGISTRATION_DEVICE_FAILURE,
                            failureMessage);
                    mListener.onFailure(failureMessage);
                }
            });

        }

        @Override
        public void performDeregistrationOnDeviceForEachRegistrationPair(List<Authenticators> mAuthenticatorsList) {
            // Dont need this method in case of native biometrics
            CommonContracts.ensureShouldNeverReachHere();
        }

        @Override
        public void completeBiometricTransactionWithTheServer() {
            // Built from the protocol alone. Unlike the FIDO unbind, it does not need
            // mBiometricMessage.
            Operation<com.paypal.android.foundation.core.model.Void> unbindOperation =
                    AuthenticationOperationsFactory.newNativeBiometricUnBindOperation(getBiometricProtocol());

            // A null operation from the factory means no unbind is sent, and nothing is reported
            // for it.
            if (unbindOperation != null) {
                new OperationsProxy().executeOperation(unbindOperation,
                        new OperationListener<com.paypal.android.foundation.core.model.Void>() {
                    @Override
                    public void onSuccess(com.paypal.android.foundation.core.model.Void result) {
                        handleVoidResult(result);
                    }

                    public void handleVoidResult(com.paypal.android.foundation.core.model.Void result) {
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                    }
                });
            }
        }

    }

    // FIDO provider. Besides regular and blanket deregistration, it serves the list-driven
    // per-pair path used by the authenticators subclass and by the UAF pre-unbind fallback.
    public class FidoDeRegistrationTransactionProvider
            extends BiometricBaseTransactionProvider {

        public FidoDeRegistrationTransactionProvider(String protocol) {
            super(protocol);
        }

        @Override
        public void performBiometricTransaction(){
            // With the native-biometric protocol neither branch runs, so mListener is never
            // called.
            if(!mProtocol.equalsIgnoreCase(BiometricProtocol.NATIVE_BIOMETRIC.getMfsAuthValue())) {

                if (!cleanupRequestOnAppInit) {
                    // This is regular deregistration.
                    // We have aaid and keyid; so use that first
                    L.debug("Attempting regular dereg");

                    obtainBiometricTransactionMessageFromTheDevice();

                } else {
                    // New install or cleared data
                    L.debug("New-install case; Attempting blanket dereg");
                    performBlanketDeRegistration();
                }
            }
        }

        /**
         * Runs a device deregistration without AAID or key ID. On success the device response
         * becomes mBiometricMessage and success is reported before tracking; no server unbind
         * follows.
         */
        private void performBlanketDeRegistration() {
            Operation<FidoResult> mOperation = BiometricOperationsFactory.newFidoDeregistrationOperation();

            new OperationsProxy().executeOperation(mOperation, new OperationListener<FidoResult>() {
                @Override
                public void onSuccess(FidoResult result) {
                    handleBlanketResult(result);
                }

                public void handleBlanketResult(FidoResult result) {
                    CommonContracts.requireNonNull(result);
                    CommonContracts.requireNonNull(result.getType());
                    setBiometricMessage(result.getFidoResponse());

                    L.debug("blanket dereg SUCCESS");

                    mListener.onSuccess(new BiometricOrchestrationOperationResult());

                    TrackerUtil.trackBiometricSuccess(UsageTrackerKeys.BIOMETRIC_BLANKET_DEREGISTRATION_DEVICE_SUCCESS);
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    setBiometricMessage(null);
                    L.debug("blanket dereg FAILURE");

                    // This is applicable to UAF only.
                    if ("uaf".equals(getBiometricProtocol())) {
                        // For "uaf" the blanket failure is neither reported nor tracked here; the
                        // server pre-unbind fallback decides the final outcome.
                        obtainBiometricTransactionRequestFromServerAndAttemptDeregistration();
                    } else {
                        // Other FIDO protocols have no fallback, so the blanket failure goes
                        // straight to mListener.
                        mListener.onFailure(failureMessage);
                        TrackerUtil.trackBiometricFailure(UsageTrackerKeys.BIOMETRIC_BLANKET_DEREGISTRATION_DEVICE_FAILURE,
                                failureMessage);
                    }
                }
            });
        }

        @Override
        public void obtainBiometricTransactionRequestFromTheServer() {
            // FIDO does not need to get the request from the server for dereg
        }

        /**
         * The "uaf" check is repeated here, so for any other protocol the method returns without
         * calling mListener.
         */
        private void obtainBiometricTransactionRequestFromServerAndAttemptDeregistration() {
            // This is applicable to UAF only.
            if ("uaf".equals(getBiometricProtocol())) {
                L.debug("attempting FIDO PRE-UNBIND");

                FidoPreunbindOperation fidoPreunbindOperation = AuthenticationOperationsFactory
                        .newFidoPreUnbindOperation(this);

                // obtain the registered authenticators from the server
                new OperationsProxy().executeOperation(fidoPreunbindOperation, new OperationListener<FidoPreUnbindResult>() {
                    @Override
                    public void onSuccess(FidoPreUnbindResult fidoPreUnbindResult) {
                        handlePreUnbindResult(fidoPreUnbindResult);
                    }

                    public void handlePreUnbindResult(FidoPreUnbindResult fidoPreUnbindResult) {
                        // Only the result object is checked; its authenticator list is checked
                        // inside the per-pair method.
                        CommonContracts.requireNonNull(fidoPreUnbindResult);

                        L.debug("FIDO PRE-UNBIND SUCCESS");

                        // Each returned pair is deregistered on the device, and mListener hears
                        // the first pair success or the last failure. An empty list leaves
                        // mListener uncalled, yet the tracking below still records a count of 0.
                        performDeregistrationOnDeviceForEachRegistrationPair(fidoPreUnbindResult.getAuthenticatorsList());

                        TrackerUtil.trackBiometricPreUnbindServiceSuccess(fidoPreUnbindResult.getAuthenticatorsList().size());
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                        // Cleared so that a later regular deregistration on this provider uses the
                        // stored AAID and key ID instead of an old server message.
                        mBiometricRequestObtainedFromServer = null;
                        L.debug("FIDO PRE-UNBIND FAILURE");

                        // propagate failure
                        mListener.onFailure(failureMessage);
                        TrackerUtil.trackBiometricFailure(UsageTrackerKeys.BIOMETRIC_PREUNBIND_SERVICE_FAILURE,
                                failureMessage);
                    }
                });
            }
        }

        @Override
        public void performDeregistrationOnDeviceForEachRegistrationPair(List<Authenticators> authenticatorsList) {
            // A null list throws. An empty list starts nothing, so the listener is never called.
            // With N pairs, mListener receives onSuccess once, on the first pair that succeeds.
            // If every pair fails, it receives the last pair's failure.
            CommonContracts.requireNonNull(authenticatorsList);
            // Captured once to compare against the failure count. For example, with 3 pairs where
            // two fail and one succeeds, in any order, mListener gets one onSuccess and no
            // onFailure.
            final int pairCount = authenticatorsList.size();
            // One-element arrays let the anonymous listeners update shared state, since captured
            // locals must be effectively final.
            final boolean[] successReported = {false};
            final int[] failedPairs = {0};
            for (Authenticators authenticators : authenticatorsList) {
                // Each success also overwrites the shared mBiometricMessage and, for "uaf", starts
                // a server unbind, so a message is set again for every pair.
                obtainBiometricTransactionMessageFromTheDevice(authenticators.getAaId(), authenticators.getKeyId(),
                        new OperationListener<BiometricOrchestrationOperationResult>() {
                            @Override
                            public void onSuccess(BiometricOrchestrationOperationResult result) {
                                handleLocalPairResult(result);
                            }

                            public void handleLocalPairResult(BiometricOrchestrationOperationResult result) {
                                L.debug("Local Dereg SUCCESS for one pair");

                                // Later pair successes are only logged, so the caller sees exactly
                                // one success however many pairs succeed.
                                if (!successReported[0]) {
                                    successReported[0] = true;
                                    mListener.onSuccess(result);
                                }
                            }

                            @Override
                            public void onFailure(FailureMessage failureMessage) {
                                // Every failure is counted, but only the one that brings the count
                                // to pairCount is forwarded. For example, 2 pairs both failing
                                // forward only the second failure; any earlier success keeps the
                                // count short of pairCount.
                                if (++failedPairs[0] == pairCount) {
                                    mListener.onFailure(failureMessage);
                                }
                            }
                        });
            }
        }

        @Override
        public void obtainBiometricTransactionMessageFromTheDevice() {
            Operation<FidoResult> mOperation;

            // This is applicable to UAF only.
            if ("uaf".equals(getBiometricProtocol())) {
                // For "uaf", a held server message takes priority over the stored pair. Without
                // one, the remembered AAID and key ID are used.
                if (mBiometricRequestObtainedFromServer == null) {

                    L.debug("FIDO DEREG with AAID/KEYID");

                    String aaId = AuthRememberedStateManager.getInstance()
                            .getBiometricUserState().getFingerprintRegistrationAaId();
                    String keyId = AuthRememberedStateManager
                            .getInstance()
                            .getBiometricUserState().getFingerprintRegistrationKeyId();

                    // Both stored IDs must be non-null on this regular path, because they identify
                    // the registration to remove.
                    CommonContracts.requireNonNull(aaId);
                    CommonContracts.requireNonNull(keyId);

                    mOperation = BiometricOperationsFactory
                            .newFidoDeregistrationOperation(aaId, keyId);
                } else {
                    CommonContracts.requireNonNull(mBiometricRequestObtainedFromServer);

                    L.debug("FIDO DEREG using fidoMessage from server");

                    // Deregisters using the server-supplied request instead of the stored IDs.
                    mOperation = BiometricOperationsFactory
                            .newFidoDeregistrationOperation(mBiometricRequestObtainedFromServer);
                }
            } else {
                // Non-UAF FIDO protocols ignore stored IDs and use the same parameterless device
                // call as blanket deregistration.
                mOperation = BiometricOperationsFactory.newFidoDeregistrationOperation();
            }

            new OperationsProxy().executeOperation(mOperation, new OperationListener<FidoResult>() {
                @Override
                public void onSuccess(FidoResult result) {
                    handleFidoDeregResult(result);
                }

                public void handleFidoDeregResult(FidoResult result) {
                    CommonContracts.requireNonNull(result);
                    CommonContracts.requireNonNull(result.getType());

                    // Stored before the unbind because completeBiometricTransactionWithTheServer
                    // requires a non-empty message.
                    setBiometricMessage(result.getFidoResponse());

                    L.debug("FIDO DEREG SUCCESS");

                    // This is applicable to UAF only.
                    if ("uaf".equals(getBiometricProtocol())) {
                        L.debug("After FIDO DEREG SUCCESS, trying fido unbind");

                        TrackerUtil.trackBiometricSuccess(
                                UsageTrackerKeys.BIOMETRIC_REGULAR_DEREGISTRATION_DEVICE_SUCCESS);

                        // Success is reported just after starting the unbind. Non-UAF protocols
                        // skip both the success tracking and the unbind.
                        completeBiometricTransactionWithTheServer();
                    }

                    mListener.onSuccess(new BiometricOrchestrationOperationResult());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // Cleared so that no message from a failed deregistration stays on the
                    // provider.
                    setBiometricMessage(null);
                    L.debug("FIDO DEREG FAILURE");

                    TrackerUtil.trackBiometricFailure(UsageTrackerKeys.BIOMETRIC_REGULAR_DEREGISTRATION_DEVICE_FAILURE,
                            failureMessage);
                    mListener.onFailure(failureMessage);
                }
            });
        }

        /**
         * Per-pair variant. It reports to the given listener instead of mListener, and its failure
         * path tracks nothing, leaving aggregation to the caller.
         */
        public void obtainBiometricTransactionMessageFromTheDevice(String aaId,
                                                                   String keyId,
                                                                   OperationListener<BiometricOrchestrationOperationResult> listener) {

            L.debug("FIDO DEREG with AAID/KEYID");

            CommonContracts.requireNonNull(aaId);
            CommonContracts.requireNonNull(keyId);
            CommonContracts.requireNonNull(listener);

            Operation<FidoResult> mOperation = BiometricOperationsFactory
                    .newFidoDeregistrationOperation(aaId, keyId);

            new OperationsProxy().executeOperation(mOperation, new OperationListener<FidoResult>() {
                @Override
                public void onSuccess(FidoResult result) {
                    handleAaIdKeyIdResult(result);
                }

                public void handleAaIdKeyIdResult(FidoResult result) {
                    CommonContracts.requireNonNull(result);
                    CommonContracts.requireNonNull(result.getType());

                    // Unlike the stored-pair path, the message for the unbind is generated from
                    // aaId and keyId instead of the device response.
                    setBiometricMessage(DeregistrationUtils.generateDeregistrationUafResponse(aaId, keyId));

                    L.debug("FIDO DEREG SUCCESS");

                    // This is applicable to UAF only.
                    if ("uaf".equals(getBiometricProtocol())) {
                        L.debug("After FIDO DEREG SUCCESS, trying fido unbind with AAID/KEYID");

                        completeBiometricTransactionWithTheServer();
                    }

                    // The empty unbind listener means success is reported whether or not the
                    // server unbind succeeds.
                    listener.onSuccess(new BiometricOrchestrationOperationResult());
                }

                @Override
                public void onFailure(FailureMessage failureMessage) {
                    // Cleared so a failed pair leaves no message behind for a later unbind.
                    setBiometricMessage(null);
                    L.debug("FIDO DEREG FAILURE");

                    listener.onFailure(failureMessage);
                }
            });
        }

        @Override
        public void completeBiometricTransactionWithTheServer() {
            // The message must already be set. Each success path here sets it just before calling,
            // so calling this directly without one fails the check.
            CommonContracts.requireNonEmptyString(mBiometricMessage);

            Operation<FidoUnbindResult> mOperation =
                    AuthenticationOperationsFactory
                            .newFidoUnbindOperation(this);

            // A null operation means no unbind is sent. Results of a sent unbind are ignored, so
            // callers report their own outcome.
            if (mOperation != null) {
                new OperationsProxy().executeOperation(mOperation, new OperationListener<FidoUnbindResult>() {
                    @Override
                    public void onSuccess(FidoUnbindResult result) {
                        handleUnbindResult(result);
                    }

                    public void handleUnbindResult(FidoUnbindResult result) {
                    }

                    @Override
                    public void onFailure(FailureMessage failureMessage) {
                    }
                });
            }
        }
    }

}
