/*
 * Runs a biometric login as a chain of two asynchronous operations. A prelogin server operation
 * yields a request string. A device-side policy check and authentication operation turns that
 * request into a response. The response and protocol are then published as a completed event. Each
 * success callback stores its output in an inherited field and starts the next step. A failure
 * clears that field, records a failure metric and publishes an error event carrying the failure
 * message.
 */
package com.paypal.android.foundation.presentation;

import android.os.Bundle;

import com.paypal.android.foundation.auth.model.Authenticators;
import com.paypal.android.foundation.auth.model.FidoPreloginResult;
import com.paypal.android.foundation.auth.operations.AuthenticationOperationsFactory;
import com.paypal.android.foundation.biometric.model.FidoResult;
import com.paypal.android.foundation.biometric.operations.BiometricOperationsFactory;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.presentation.instrumentation.TrackerUtil;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

import java.util.List;

public class FidoLoginTransactionProvider extends BiometricBaseTransactionProvider {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(FidoLoginTransactionProvider.class);
    /**
     * Static, so every instance of this provider runs its operations through the same proxy.
     */
    private static final OperationsProxy mProxy = new OperationsProxy();

    public FidoLoginTransactionProvider(String biometricProtocol) {
        super(biometricProtocol);
    }

    @Override
    public void performBiometricTransaction() {
        // Only the first step starts here; the device step and the completion step are reached
        // solely from success callbacks.
        obtainBiometricTransactionRequestFromTheServer();
    }

    @Override
    public void performDeregistrationOnDeviceForEachRegistrationPair(List<Authenticators> authenticatorsList) {
        // The login flow has no deregistration path, so reaching this method is treated as a
        // contract violation.
        CommonContracts.ensureShouldNeverReachHere();
    }

    @Override
    public void obtainBiometricTransactionRequestFromTheServer() {
        LOGGER.debug("entering obtainBiometricTransactionRequestFromTheServer");
        // The listener runs when the operation finishes, so this method returns before the
        // prelogin result is known.
        mProxy.executeOperation(AuthenticationOperationsFactory.newFidoPreloginOperation(this), new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleFidoPreloginResult((FidoPreloginResult) result);
            }

            private void handleFidoPreloginResult(FidoPreloginResult result) {
                // A result with no status or an empty request fails these checks before any
                // metric, event or state change happens.
                CommonContracts.requireNonNull(result);
                CommonContracts.requireNonNull(result.getStatus());
                CommonContracts.requireNonEmptyString(result.getFidoRequest());
                FidoLoginTransactionProvider.LOGGER.debug("onSuccess of fidoPreloginOperation");
                TrackerUtil.trackBiometricSuccess(UsageTrackerKeys.BIOMETRIC_PRELOGIN_SERVICE_SUCCESS);
                // Observers learn the challenge is in progress only once a valid prelogin result
                // has arrived, before the device is asked for anything.
                Events.trigger(FoundationPresentationEvents.FINGERPRINT_LOGIN_CHALLENGE_INPROGRESS_EVENT);
                // Must be stored before the next call, whose contract check requires this field to
                // be non-empty.
                FidoLoginTransactionProvider.this.mBiometricRequestObtainedFromServer = result.getFidoRequest();
                FidoLoginTransactionProvider.this.obtainBiometricTransactionMessageFromTheDevice();
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // Clearing the request means a later device-step call fails its precondition
                // instead of reusing a stale request.
                FidoLoginTransactionProvider.this.mBiometricRequestObtainedFromServer = null;
                TrackerUtil.trackBiometricFailure(UsageTrackerKeys.BIOMETRIC_PRELOGIN_SERVICE_FAILURE, failureMessage);
                FidoLoginTransactionProvider.this.triggerLoginError(failureMessage);
            }
        });
    }

    @Override
    public void obtainBiometricTransactionMessageFromTheDevice() {
        LOGGER.debug("entering obtainBiometricTransactionMessageFromTheDevice");
        // Precondition set by the prelogin success path; calling this method directly without that
        // step fails here.
        CommonContracts.requireNonEmptyString(mBiometricRequestObtainedFromServer);
        mProxy.executeOperation(BiometricOperationsFactory.newFidoPolicyCheckAndAuthenticationOperation(mBiometricRequestObtainedFromServer), new OperationListener() {
            @Override
            public void onSuccess(Object result) {
                handleFidoResult((FidoResult) result);
            }

            private void handleFidoResult(FidoResult result) {
                FidoLoginTransactionProvider.LOGGER.debug("onSuccess of biometricPolicyCheckAndAuthenticationOperation");
                CommonContracts.requireNonNull(result);
                CommonContracts.requireNonNull(result.getType());
                CommonContracts.requireNonEmptyString(result.getFidoResponse());
                // Kept in the field because completeBiometricTransactionWithTheServer takes no
                // arguments and reads it from there.
                FidoLoginTransactionProvider.this.mBiometricMessage = result.getFidoResponse();
                TrackerUtil.trackBiometricSuccess(UsageTrackerKeys.BIOMETRIC_LOGIN_DEVICE_SUCCESS);
                FidoLoginTransactionProvider.this.completeBiometricTransactionWithTheServer();
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                FidoLoginTransactionProvider.this.mBiometricMessage = null;
                TrackerUtil.trackBiometricFailure(UsageTrackerKeys.BIOMETRIC_LOGIN_DEVICE_FAILURE, failureMessage);
                FidoLoginTransactionProvider.this.triggerLoginError(failureMessage);
            }
        });
    }

    /**
     * Makes no network call itself; it only publishes the completed event with the device response
     * and the protocol passed to the constructor.
     */
    @Override
    public void completeBiometricTransactionWithTheServer() {
        Bundle eventPayload = new Bundle();
        eventPayload.putString(FoundationPresentationEvents.KEY_FINGERPRINT_BIOMETRIC_MESSAGE, this.mBiometricMessage);
        eventPayload.putString(FoundationPresentationEvents.KEY_FINGERPRINT_BIOMETRIC_PROTOCOL, this.mProtocol);
        Events.trigger(FoundationPresentationEvents.FINGERPRINT_LOGIN_CHALLENGE_COMPLETED_EVENT, eventPayload);
    }

    private void triggerLoginError(FailureMessage failureMessage) {
        Bundle eventPayload = new Bundle();
        // The literal matches the value of FoundationPresentationEvents.KEY_FAILURE_MESSAGE, so
        // observers can read it with that constant.
        eventPayload.putParcelable("failureMessage", failureMessage);
        Events.trigger(FoundationPresentationEvents.FINGERPRINT_LOGIN_CHALLENGE_ERROR_EVENT, eventPayload);
    }
}
