package com.paypal.android.foundation.core.security;

import android.support.annotation.NonNull;

import java.security.PublicKey;
import java.security.Signature;

/**
 * Key pairs whose use needs no user authentication.
 */
public class NoAuthSecureKeyWrapper extends BaseSecureKeyWrapper {

    @Override
    @NonNull
    public String generateAsymmetricKeyPair(@NonNull String keyAlias) {
        return base64AndUrlSafeEncodedStringFromBytes(generatePublicKey(keyAlias, false).getEncoded());
    }

    /**
     * Creates a key pair under keyAlias.
     *
     * @return The encoded public key with the key's algorithm ("EC" or "RSA") as provider.
     */
    @NonNull
    public SecureKeyModel generateAsymmetricKeyPairAndProvider(@NonNull String keyAlias) {
        PublicKey publicKey = generatePublicKey(keyAlias, false);
        SecureKeyModel model = new SecureKeyModel();
        model.setPublicKey(base64AndUrlSafeEncodedStringFromBytes(publicKey.getEncoded()));
        model.setKeyStoreProvider(publicKey.getAlgorithm());
        return model;
    }

    @NonNull
    public Signature generateSignatureForRSA(@NonNull String keyAlias) {
        return createSignature(keyAlias, "SHA256withRSA");
    }
}
