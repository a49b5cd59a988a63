/*
 * Defines the shared base for biometric login and secure-key transaction providers, and the static
 * factories that choose among them. Subclasses supply the device, server and deregistration steps
 * through the abstract methods. The base holds the protocol string and a message that subclasses
 * set through the synchronized setter and callers read through the synchronized getter.
 */
package com.paypal.android.foundation.presentation;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.BiometricTransactionProvider;
import com.paypal.android.foundation.auth.model.Authenticators;
import com.paypal.android.foundation.biometric.FoundationBiometric;
import com.paypal.android.foundation.biometric.model.BiometricProtocol;
import com.paypal.android.foundation.core.CommonContracts;

import java.util.List;

/**
 * {@link BiometricBaseTransactionProvider} is an abstract class that defines the biometric transaction abstractions, implemented in higher layers.
 */
public abstract class BiometricBaseTransactionProvider implements BiometricTransactionProvider {

    /**
     * Set once in the constructor and never empty, because the constructor requires a non-empty
     * string.
     */
    protected final String mProtocol;
    /**
     * Stays null until a subclass calls setBiometricMessage.
     */
    protected String mBiometricMessage;
    protected String mBiometricRequestObtainedFromServer;

    public BiometricBaseTransactionProvider(String protocol) {
        CommonContracts.requireNonEmptyString(protocol);
        mProtocol = protocol;
        mBiometricMessage = null;
        // Both nullable fields start empty, so reading the message before it is set breaks the
        // getter's non-empty requirement.
        mBiometricRequestObtainedFromServer = null;
    }

    /**
     * The following abstract steps are left to each concrete provider.
     */
    public abstract void obtainBiometricTransactionMessageFromTheDevice();

    public abstract void obtainBiometricTransactionRequestFromTheServer();

    public abstract void performBiometricTransaction();

    public abstract void performDeregistrationOnDeviceForEachRegistrationPair(List<Authenticators> registrationPairs);

    public abstract void completeBiometricTransactionWithTheServer();

    /**
     * Called to interrupt biometric authentication
     */
    public void cancelBiometricTransaction() {

    }

    @Override
    public String getBiometricProtocol() {
        // The value comes from the FoundationBiometric singleton's current protocol, not from
        // mProtocol.
        return FoundationBiometric.getInstance().getProtocol().getMfsAuthValue();
    }

    /**
     * Synchronized on the same lock as setBiometricMessage, so a message set on one thread is seen
     * by a reader on another.
     */
    @Override
    public synchronized String getBiometricMessage() {
        // Requires that a non-empty message has already been set.
        CommonContracts.requireNonEmptyString(mBiometricMessage);
        return mBiometricMessage;
    }

    protected synchronized void setBiometricMessage(String message) {
        CommonContracts.requireAny(message);
        mBiometricMessage = message;
    }

    /**
     * NATIVE_BIOMETRIC selects the native provider, and every other protocol value falls to the
     * FIDO provider; a null protocol throws NullPointerException at equals.
     */
    public static BiometricBaseTransactionProvider createBiometricLoginTransactionProvider(BiometricProtocol protocol) {
        if (protocol.equals(BiometricProtocol.NATIVE_BIOMETRIC)) {
            return new NativeBiometricLoginTransactionProvider(protocol.getMfsAuthValue());
        } else {
            return new FidoLoginTransactionProvider(protocol.getMfsAuthValue());
        }
    }

    /**
     * Creates the SecureKeyAuthenticationTransactionProvider.
     *
     * @param keyPairTag Tag for biometric authentication key pair
     * @return SecureKeyAuthenticationTransactionProvider biometric authentication transaction provider
     */
    @NonNull
    public static BiometricBaseTransactionProvider createSecureKeyAuthenticationTransactionProvider(@NonNull BiometricProtocol protocol,
                                                                                                    @NonNull final String keyPairTag) {
        // The key pair tag is passed through unchanged alongside the protocol's auth value.
        return new SecureKeyAuthenticationTransactionProvider(protocol.getMfsAuthValue(), keyPairTag);
    }
}
