/*
 * Deletes the keystore key under the user bind alias and reports success to the listener straight
 * away. There is no fingerprint prompt, and the result carries no crypto object.
 */
package com.paypal.android.foundation.biometric.transaction;

import android.annotation.TargetApi;
import android.os.Build;

import com.paypal.android.foundation.biometric.model.BiometricResult;
import com.paypal.android.foundation.biometric.model.NativeBiometricResult;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.security.BiometricAuthSecureKeyWrapper;

/**
 * Native Biometric DeRegistration transaction
 */
@TargetApi(Build.VERSION_CODES.M)
public class NativeBiometricDeRegistrationTransaction implements BiometricTransaction {

    private static final DebugLogger logger = DebugLogger.getLogger(NativeBiometricDeRegistrationTransaction.class);

    /**
     * Processes the Native Biometric DeRegistration transaction. A {@link NativeBiometricResult}
     * is delivered to the listener.
     *
     * @return always null
     */
    @Override
    public final BiometricResult process(final OperationListener<BiometricResult> listener) {
        logger.debug("starting NativeBiometricRegistrationTransaction process");
        // Runs synchronously, so onSuccess is called on the caller's thread before process
        // returns.
        processNativeBiometricDeRegistrationTransaction();
        // The crypto object is null because nothing has to be unlocked after the key is deleted.
        listener.onSuccess(new NativeBiometricResult(BiometricResult.Type.SUCCESS, "Native DeReg Success", null));
        return null;
    }

    // Deletes the key (Biometric Alias)
    @TargetApi(Build.VERSION_CODES.M)
    private void processNativeBiometricDeRegistrationTransaction() {
        // Uses the same alias that registration encrypts with and authentication decrypts with.
        BiometricAuthSecureKeyWrapper.deleteKey(BIOMETRIC_USER_BIND_ENCRYPTION_KEY_ALIAS);
    }
}
