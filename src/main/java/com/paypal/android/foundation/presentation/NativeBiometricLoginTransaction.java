/*
 * Runs a biometric login on the device and passes its outcome to a listener supplied by the
 * caller. startBiometricAuth registers three event observers. When the configured protocol is the
 * native one, it also shows a scan dialog. It then starts a transaction provider built for that
 * protocol and the given alert id. The provider reports back only through named events: the
 * completed event carries a nonce and signature that go to onComplete, while the error and cancel
 * events map to onError and onCancel. Every outcome removes all three observers, so each new start
 * registers them again.
 */
package com.paypal.android.foundation.presentation;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;

import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.presentation.fragment.NativeBiometricScanFragment;
import com.paypal.android.foundation.presentation.instrumentation.UsageTrackerKeys;

/**
 * The {@link com.paypal.android.foundation.presentation.NativeBiometricLoginTransaction} runs a biometric login
 * transaction through a {@link com.paypal.android.foundation.presentation.BiometricBaseTransactionProvider}.
 */
public class NativeBiometricLoginTransaction {

    private static final DebugLogger L = DebugLogger.getLogger(NativeBiometricLoginTransaction.class);

    // Biometric Login callbacks are received here
    public interface NativeBiometricLoginTransactionListener {
        /**
         * @param nonce
         *         The nonce signed as part of running a biometric transaction on this device.
         * @param signature
         *         The signature of the nonce.
         */
        void onComplete(@NonNull String nonce, @NonNull String signature);

        /**
         * Called when the User cancels the Biometric Login transaction.
         */
        void onCancel();

        /**
         * Called when the Biometric Login transaction runs into an error.
         */
        void onError();
    }

    /**
     * Set once in the constructor after a non-null check. Each receiver below reports its outcome
     * to this listener.
     */
    private NativeBiometricLoginTransactionListener mTransactionListener;
    /**
     * Holds the provider for the most recent start; each call to executeTransactionProvider
     * replaces it.
     */
    private BiometricBaseTransactionProvider mTransactionProvider;
    /**
     * Only the native protocol creates this dialog, so for other protocols it can stay null. It is
     * kept so that a restart, a completion or a cancel can dismiss it.
     */
    private NativeBiometricScanFragment mNativeBiometricScanFragment;

    /**
     * Handles the provider's error event by notifying the listener and removing all observers; the
     * scan dialog is not dismissed on this path.
     */
    private BroadcastReceiver mLoginErrorEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mTransactionListener != null) {
                mTransactionListener.onError();
            }
            // Removing the observers ends this transaction's interest in all three events, so
            // later events with these names need a fresh registerEventListeners call to arrive
            // here.
            unRegisterEventListeners();
        }
    };

    /**
     * Handles the cancel event by notifying the listener, closing the scan dialog if one exists,
     * and then removing all observers.
     */
    private BroadcastReceiver mLoginCancelEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (mTransactionListener != null) {
                mTransactionListener.onCancel();
            }

            if (mNativeBiometricScanFragment != null) {
                mNativeBiometricScanFragment.dismiss();
            }
            unRegisterEventListeners();
        }
    };

    private BroadcastReceiver mLoginCompletedEventReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // These extra keys match the ones SecureKeyAuthenticationTransactionProvider puts in
            // its completion bundle. An absent extra comes back as null and then meets the
            // non-empty checks in onLoginTransactionCompleted.
            String message = intent.getStringExtra("fingerprintBiometricNonce");
            String signature = intent.getStringExtra("fingerprintBiometricSignature");
            onLoginTransactionCompleted(message, signature);
        }
    };

    /**
     * The listener is checked here, so the later callbacks depend on no other setup.
     */
    public NativeBiometricLoginTransaction(@NonNull NativeBiometricLoginTransactionListener listener) {
        CommonContracts.requireNonNull(listener);
        mTransactionListener = listener;
    }

    /**
     * Starts user presence using parent activity instance.
     *
     * @param activity
     *         Activity instance
     * @param alertId
     *          Alert id to be used in signing.
     */
    public void startBiometricAuth(@NonNull FragmentActivity activity, @NonNull String alertId) {
        // The activity, the protocol from the FoundationBiometric singleton and the alert id are
        // all checked before any observer is registered.
        CommonContracts.requireNonNull(activity);
        BiometricProtocol biometricProtocol = FoundationBiometric.getInstance().getProtocol();
        CommonContracts.requireNonNull(biometricProtocol);
        CommonContracts.requireNonEmptyString(alertId);
        // Observers go in before the provider starts, so that an event triggered while the
        // transaction runs is not missed.
        registerEventListeners();
        if (biometricProtocol == BiometricProtocol.NATIVE_BIOMETRIC) {
            // A dialog left over from an earlier start is dismissed before a new one replaces the
            // reference, so the old one is not left showing.
            if (mNativeBiometricScanFragment != null) {
                mNativeBiometricScanFragment.dismiss();
            }
            mNativeBiometricScanFragment = new NativeBiometricScanFragment();
            // Passing false marks this dialog as part of the login flow rather than the
            // registration flow.
            mNativeBiometricScanFragment.setRegistrationFlow(false);
            UsageTrackerKeys.TPD_SECURITYCHECK_NATIVEFINGERPRINT.publish();
            mNativeBiometricScanFragment.show(activity.getSupportFragmentManager(),
                    NativeBiometricScanFragment.class.getSimpleName());
        }
        // Both native and non-native protocols reach this point, so a provider runs for every
        // protocol; only the dialog depends on the protocol being native.
        if (biometricProtocol == null) {
            throw new IllegalStateException("The BiometricProtocol provided is invalid");
        } else {
            executeTransactionProvider(biometricProtocol, alertId);
        }
    }

    /**
     * Builds a secure-key authentication provider for the protocol and alert id, then starts its
     * on-device step. The result comes back only as the events handled by the receivers above.
     */
    protected void executeTransactionProvider(@NonNull BiometricProtocol protocol, @NonNull String alertId) {
        // Create a new transaction provider
        mTransactionProvider =
                BiometricBaseTransactionProvider.createSecureKeyAuthenticationTransactionProvider(protocol, alertId);
        mTransactionProvider.performBiometricTransaction();
    }

    /**
     * Called from the completion receiver; both values must be non-empty. The listener is told
     * first, and only then are observers removed and the dialog dismissed.
     */
    protected void onLoginTransactionCompleted(@NonNull String message, @NonNull String signature) {
        CommonContracts.requireNonEmptyString(message);
        CommonContracts.requireNonEmptyString(signature);
        // set the response based on transaction outcome to be used in the parent activity
        if (mTransactionListener != null) {
            mTransactionListener.onComplete(message, signature);
        }
        unRegisterEventListeners();
        if (mNativeBiometricScanFragment != null) {
            mNativeBiometricScanFragment.dismiss();
        }
    }

    /**
     * Observers are keyed by this object plus an event name. The error and completed names must
     * match the ones triggered by SecureKeyAuthenticationTransactionProvider.
     */
    private void registerEventListeners() {
        Events.addObserver(this, "fingerprintLoginChallengeTPDError", mLoginErrorEventReceiver);
        Events.addObserver(this, "nativeBiometricCancelEvent", mLoginCancelEventReceiver);
        Events.addObserver(this, "fingerprintTPDLoginChallengeCompleted",
                mLoginCompletedEventReceiver);
    }

    /**
     * Removes the three registrations by owner and name. Every outcome receiver calls this.
     */
    private void unRegisterEventListeners() {
        Events.removeObserver(this, "fingerprintLoginChallengeTPDError");
        Events.removeObserver(this, "nativeBiometricCancelEvent");
        Events.removeObserver(this, "fingerprintTPDLoginChallengeCompleted");
    }
}
