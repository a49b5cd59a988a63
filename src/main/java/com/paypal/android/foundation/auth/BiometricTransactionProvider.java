package com.paypal.android.foundation.auth;

/**
 * An interface that provides the biometric protocol and message of a transaction.
 *
 */
public interface BiometricTransactionProvider {

    /**
     * Known protocol values to compare with getBiometricProtocol().
     */
    String BIOMETRIC_FIDO_PROTOCOL_UAF = "uaf";

    String BIOMETRIC_FIDO_PROTOCOL_OSTP = "ostp";

    String getBiometricProtocol();

    String getBiometricMessage();
}
