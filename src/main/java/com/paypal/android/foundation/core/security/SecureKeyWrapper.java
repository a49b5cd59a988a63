package com.paypal.android.foundation.core.security;

import android.support.annotation.NonNull;

import java.security.Signature;

/**
 * Creates key pairs in the platform key store and signs data with their private keys.
 */
public interface SecureKeyWrapper {

    /**
     * Creates a key pair under keyAlias, replacing any existing one.
     *
     * @return The URL-safe Base64 encoding of the public key.
     */
    @NonNull
    String generateAsymmetricKeyPair(@NonNull String keyAlias);

    /**
     * @return A signature object initialised for signing with the private key under keyAlias.
     */
    @NonNull
    Signature generateSignature(@NonNull String keyAlias);

    /**
     * Signs data with the signature object.
     *
     * @return The URL-safe Base64 encoding of the signature.
     */
    @NonNull
    String signDataUsingSignatureObjectAndBase64Encode(@NonNull Signature signature, @NonNull String data);
}
