package com.paypal.android.foundation.core.security;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * Model for Key
 */
public class SecureKeyModel {

    /**
     * Both fields stay null until their setters run, so either getter can return null.
     */
    private String mPublicKey;
    private String mKeyStoreProvider;

    /**
     * @return public key
     */
    public String getPublicKey() {
        return mPublicKey;
    }

    /**
     * Sets public key
     *
     * @param publicKey The public key, must not be empty
     */
    public void setPublicKey(@NonNull String publicKey) {
        // The field is assigned only after the non-empty check passes, so a rejected value leaves
        // the old one in place.
        CommonContracts.ensureNonEmptyString(publicKey);
        mPublicKey = publicKey;
    }

    /**
     * @return key store provider
     */
    public String getKeyStoreProvider() {
        return mKeyStoreProvider;
    }

    /**
     * Sets key store provider.
     *
     * @param keyStoreProvider The name of Key store provider.
     */
    public void setKeyStoreProvider(@NonNull String keyStoreProvider) {
        // Same rule as the public key: the provider name is checked before it is stored.
        CommonContracts.ensureNonEmptyString(keyStoreProvider);
        mKeyStoreProvider = keyStoreProvider;
    }
}
