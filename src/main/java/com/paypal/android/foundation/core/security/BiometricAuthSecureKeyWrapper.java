/*
 * Creates and uses AES keys held in the Android KeyStore under a caller-chosen alias, and returns
 * ciphers that encrypt or decrypt with them. The only state is the KeyStore entry for the alias.
 * createEncryptionCipher must run before createDecryptionCipher, because it creates the key that
 * decryption later loads. It also supplies the IV that decryption has to be given back. The
 * asymmetric path hands key-pair creation to the base class and returns the public key as an
 * encoded string. Checked crypto exceptions are mostly rethrown as RuntimeException.
 */
package com.paypal.android.foundation.core.security;

import android.annotation.TargetApi;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.PublicKey;
import java.security.UnrecoverableKeyException;
import java.security.cert.CertificateException;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;

/**
 * This class is used to create crypto operation secure access operations.
 * The following useCases are supported.
 * 1. Create key pair
 * 2. Create encryption or decryption cipher object.
 *
 */
public class BiometricAuthSecureKeyWrapper extends BaseSecureKeyWrapper {

    private static final DebugLogger LOGGER = DebugLogger.getLogger(BiometricAuthSecureKeyWrapper.class);

    /**
     * Passes true as the second argument to the inherited generatePublicKey. It then takes the
     * public key's encoded bytes, turns them into a string with the inherited encoder, logs the
     * string and returns it.
     */
    @Override
    @TargetApi(23)
    @NonNull
    public String generateAsymmetricKeyPair(@NonNull final String keyAlias) throws RuntimeException {
        CommonContracts.requireNonEmptyString(keyAlias);

        PublicKey publicKey = super.generatePublicKey(keyAlias, true);
        byte[] publicKeyBytes = publicKey.getEncoded();
        String encodedPublicKeyString = base64AndUrlSafeEncodedStringFromBytes(publicKeyBytes);
        LOGGER.debug("Encoded public key string: " + encodedPublicKeyString);
        return encodedPublicKeyString;
    }

    /**
     * Each call makes a new key under the alias before building the cipher. Anything encrypted
     * earlier under the same alias can then no longer be decrypted.
     */
    public static Cipher createEncryptionCipher(@NonNull final String keyAlias, boolean isUserAuthRequired) {
        CommonContracts.requireNonEmptyString(keyAlias);

        // Errors during key creation arrive here as RuntimeException, so no cipher is built.
        createKeyRemoveExistingIfPresent(keyAlias, isUserAuthRequired);
        try {
            SecretKey key = (SecretKey)getKeyStoreInstance().getKey(keyAlias, null);

            // The block mode and padding must match the ones allowed when the key was generated in
            // createKeyRemoveExistingIfPresent. Android Keystore refuses any mode or padding the
            // key was not authorised for.
            Cipher encryptionCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");

            // No IV is supplied here; the cipher generates one during init.
            encryptionCipher.init(Cipher.ENCRYPT_MODE, key);

            /*
             * This is only for logging purpose. IV is only available after
             * init operation is complete.
             */
            LOGGER.debug("IV is : " + Arrays.toString(encryptionCipher.getIV()));
            // The block size is 16 bytes for AES, which is also the length of the CBC IV.
            LOGGER.debug("Block Size is " + encryptionCipher.getBlockSize());
            LOGGER.debug("initAesCiphers: Encryption cipher has been initialized");

            // The caller must store getIV() from this cipher, since createDecryptionCipher needs
            // that same IV to recover the data.
            return encryptionCipher;

        } catch (KeyStoreException | NoSuchAlgorithmException | UnrecoverableKeyException | InvalidKeyException | NoSuchPaddingException e) {
            LOGGER.error("createEncryptionCipher : Exception in createEncryptionCipher", e);
            throw new RuntimeException(e);
        }
    }

    /**
     * Loads the key left under the alias by the last createEncryptionCipher call and does not
     * create one. InvalidKeyException is not caught, so init failures with the key reach the
     * caller unwrapped.
     */
    public static Cipher createDecryptionCipher(@NonNull final String initVector, @NonNull final String keyAlias) throws InvalidKeyException {
        CommonContracts.requireNonEmptyString(initVector);
        CommonContracts.requireNonEmptyString(keyAlias);

        try {
            SecretKey key = (SecretKey)getKeyStoreInstance().getKey(keyAlias, null);
            Cipher decryptionCipher = Cipher.getInstance("AES/CBC/PKCS7Padding");
            // getDecryptionIv turns the stored string back into IV bytes. If the IV does not match
            // the one used for encryption, CBC garbles the first decrypted block.
            decryptionCipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(getDecryptionIv(initVector)));
            return decryptionCipher;
        } catch (KeyStoreException | NoSuchAlgorithmException
                | UnrecoverableKeyException | InvalidAlgorithmParameterException
                | NoSuchPaddingException e) {
            LOGGER.error("Excpetion while creating decryption cipher" + e.getMessage());
            throw new RuntimeException(e);
        }
    }

    /**
     * Failures are only logged, so a caller cannot tell whether the entry was removed.
     */
    public static void deleteKey(@NonNull final String keyAlias) {
        CommonContracts.requireNonEmptyString(keyAlias);

        try {
            KeyStore keystore = KeyStore.getInstance("AndroidKeyStore");
            // A KeyStore must be loaded before it is used, and the Android KeyStore takes no input
            // stream.
            keystore.load(null);
            keystore.deleteEntry(keyAlias);
        } catch (KeyStoreException | CertificateException | NoSuchAlgorithmException
                 | IOException e) {
            LOGGER.error("Exception while deleting key" + e.getMessage());
        }
    }

    @TargetApi(23)
    private static void createKeyRemoveExistingIfPresent(String keyAlias, boolean isUserAuthRequired) {
        LOGGER.debug("createKey");
        try {
            // Clears any existing entry so that the generated key takes the alias from scratch.
            deleteKey(keyAlias);

            // Using the AndroidKeyStore provider stores the new key in that keystore under the
            // alias, where the ciphers above read it.
            KeyGenerator keyGen = KeyGenerator.getInstance("AES", "AndroidKeyStore");
            keyGen.init(new KeyGenParameterSpec.Builder(keyAlias,
                    KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes("CBC")
                    /*
                     * When isUserAuthRequired is true the key must be
                     * unlocked by user authentication before it can be used.
                     */
                    .setUserAuthenticationRequired(isUserAuthRequired)
                    .setEncryptionPaddings("PKCS7Padding")
                    .build());
            keyGen.generateKey();
        } catch (NoSuchAlgorithmException | NoSuchProviderException | InvalidAlgorithmParameterException e) {
            LOGGER.error("createKey exception" + e.getMessage() );
            throw new RuntimeException("Failed to create a symmetric key", e);
        }
    }

    /**
     * Each call gets and loads a new KeyStore object, turning load failures into unchecked
     * exceptions.
     */
    private static KeyStore getKeyStoreInstance() {

        LOGGER.debug("getKeyStoreInstance()");

        KeyStore keyStore;
        try {
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyStore.load(null);
        } catch (NoSuchAlgorithmException | KeyStoreException
                | CertificateException | IOException e) {
            throw new RuntimeException(e);
        }
        LOGGER.debug("getKeyStoreInstance: returning keyStore instance : " + keyStore);
        return keyStore;
    }

}
