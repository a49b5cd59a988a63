/*
 * Creates EC signing key pairs in the Android key store, signs text with them, and packs cipher
 * output into one string. A key made by generatePublicKey is later loaded by alias in
 * createSignature, reached through generateSignature; signDataUsingSignatureObjectAndBase64Encode
 * then signs UTF-8 bytes and returns URL-safe Base64. encryptDataUsingCipher stores the cipher's
 * IV before the cipher text, so getDecryptionIv can recover the IV needed to initialise the
 * decrypting cipher that decryptDataUsingCipher then uses. Every checked security failure is
 * logged and rethrown as a RuntimeException.
 */
package com.paypal.android.foundation.core.security;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Base64;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyPairGenerator;
import java.security.KeyStore;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;

import javax.crypto.Cipher;

/**
 * Key pairs in the AndroidKeyStore (EC, signing with SHA-256), and the encoding of data encrypted
 * with a key store cipher: the Base64 IV and the Base64 cipher text joined by IV_SEPARATOR.
 */
public abstract class BaseSecureKeyWrapper implements SecureKeyWrapper {

    private static final DebugLogger LOGGER = DebugLogger.getLogger(BaseSecureKeyWrapper.class);

    protected static final String ANDROID_KEY_STORE = "AndroidKeyStore";
    /**
     * Base64 output never contains this character, so the first one always splits IV from cipher
     * text.
     */
    private static final String IV_SEPARATOR = "]";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Creates an EC key pair under keyAlias (replacing an existing one) and returns its public key.
     */
    @TargetApi(23)
    protected PublicKey generatePublicKey(@NonNull String keyAlias, boolean isUserAuthRequired) {
        CommonContracts.requireNonEmptyString(keyAlias);
        try {
            KeyPairGenerator generator = KeyPairGenerator.getInstance(KeyProperties.KEY_ALGORITHM_EC, ANDROID_KEY_STORE);
            // The key may only sign, with SHA-256 digests; when isUserAuthRequired is true the key
            // store refuses its use until the user has authenticated.
            generator.initialize(new KeyGenParameterSpec.Builder(keyAlias, KeyProperties.PURPOSE_SIGN)
                    .setDigests(KeyProperties.DIGEST_SHA256)
                    .setUserAuthenticationRequired(isUserAuthRequired)
                    .build());
            return generator.generateKeyPair().getPublic();
        } catch (GeneralSecurityException e) {
            LOGGER.error("generatePublicKey: " + e.getMessage());
            throw new RuntimeException("Failed to create a key pair", e);
        }
    }

    @Override
    @NonNull
    public Signature generateSignature(@NonNull String keyAlias) {
        // Matches the EC algorithm and SHA-256 digest the key is created with in
        // generatePublicKey.
        return createSignature(keyAlias, "SHA256withECDSA");
    }

    protected Signature createSignature(@NonNull String keyAlias, @NonNull String algorithm) {
        CommonContracts.requireNonEmptyString(keyAlias);
        try {
            KeyStore keyStore = KeyStore.getInstance(ANDROID_KEY_STORE);
            // The Android key store must be loaded, with a null parameter, before keys can be read
            // from it.
            keyStore.load(null);
            PrivateKey privateKey = (PrivateKey) keyStore.getKey(keyAlias, null);
            Signature signature = Signature.getInstance(algorithm);
            signature.initSign(privateKey);
            return signature;
        } catch (Exception e) {
            LOGGER.error("createSignature: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    @Override
    @NonNull
    public String signDataUsingSignatureObjectAndBase64Encode(@NonNull Signature signature, @NonNull String data) {
        CommonContracts.requireNonNull(signature);
        CommonContracts.requireNonNull(data);
        try {
            // The text is signed as UTF-8 bytes, so the verifier must encode it the same way.
            signature.update(data.getBytes(UTF_8));
            return base64AndUrlSafeEncodedStringFromBytes(signature.sign());
        } catch (GeneralSecurityException e) {
            LOGGER.error("signData: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    protected static String base64AndUrlSafeEncodedStringFromBytes(byte[] bytes) {
        // A 64-byte input gives 86 characters, without the two padding characters standard Base64
        // would add, and uses - and _ in place of + and /.
        return Base64.encodeToString(bytes, Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }

    /**
     * Encrypts data with the cipher (initialised for encryption).
     *
     * @return The IV and the cipher text, each Base64 encoded, joined by IV_SEPARATOR.
     */
    public static String encryptDataUsingCipher(@NonNull String data, @NonNull Cipher cipher) {
        CommonContracts.requireNonNull(data);
        CommonContracts.requireNonNull(cipher);
        try {
            byte[] encrypted = cipher.doFinal(data.getBytes(UTF_8));
            // The result looks like AAAA]BBBB, IV first.
            return Base64.encodeToString(cipher.getIV(), Base64.NO_WRAP) + IV_SEPARATOR
                    + Base64.encodeToString(encrypted, Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            LOGGER.error("encryptDataUsingCipher: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Decrypts what encryptDataUsingCipher gave, with a cipher initialised for decryption with its IV.
     *
     * @return The plain data, or null for null input.
     */
    @Nullable
    public static String decryptDataUsingCipher(@Nullable String encryptedData, @NonNull Cipher cipher) {
        CommonContracts.requireNonNull(cipher);
        if (encryptedData == null) {
            return null;
        }
        // With no separator indexOf gives -1, so the whole string is taken as cipher text; for
        // AAAA]BBBB the separator is at index 4 and BBBB is decrypted.
        String cipherText = encryptedData.substring(encryptedData.indexOf(IV_SEPARATOR) + 1);
        try {
            // Only the cipher text is used here; the cipher must already carry the IV, e.g. from
            // getDecryptionIv.
            return new String(cipher.doFinal(Base64.decode(cipherText, Base64.NO_WRAP)), UTF_8);
        } catch (GeneralSecurityException e) {
            LOGGER.error("decryptDataUsingCipher: " + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * @return The IV part of data encrypted by encryptDataUsingCipher.
     */
    protected static byte[] getDecryptionIv(@NonNull String encryptedData) {
        CommonContracts.requireNonEmptyString(encryptedData);
        int separator = encryptedData.indexOf(IV_SEPARATOR);
        // The part before the first separator is the IV, AAAA for AAAA]BBBB; without a separator
        // the whole string is decoded as the IV.
        return Base64.decode(separator < 0 ? encryptedData : encryptedData.substring(0, separator), Base64.NO_WRAP);
    }
}
