/*
 * encrypt and decrypt share one AES key under a fixed alias, which getOrCreateKey loads from the
 * key store or, on first use, generates there for GCM with no padding. encrypt lets the cipher
 * pick a fresh IV and writes one byte of IV length, then the IV, then the cipher text. decrypt
 * reads that layout back and rebuilds the cipher from the stored IV and a 128-bit tag length. The
 * single instance is made lazily under the class lock.
 */
package com.paypal.android.foundation.core.util;

import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.util.Base64;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.KeyStore;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;
import javax.crypto.spec.GCMParameterSpec;

/**
 * Encrypts strings for local storage with an AES-GCM key kept in the Android key store. The result
 * is Base64 of the IV length, the IV and the cipher text. Both directions return null when the key
 * store or the cipher fails.
 */
public class CryptoHelper {
    private static final DebugLogger logger = DebugLogger.getLogger(CryptoHelper.class);
    private static final String KEY_STORE = "AndroidKeyStore";
    private static final String KEY_ALIAS = "FoundationCryptoHelperKey";
    private static final String TRANSFORMATION = "AES/GCM/NoPadding";
    /**
     * Tag length in bits for rebuilding the GCM parameters in decrypt.
     */
    private static final int TAG_BITS = 128;
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static CryptoHelper sInstance;

    public static synchronized CryptoHelper getInstance() {
        if (sInstance == null) {
            sInstance = new CryptoHelper();
        }
        return sInstance;
    }

    private CryptoHelper() {
    }

    public String encrypt(String plainText) {
        CommonContracts.requireNonNull(plainText);
        try {
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.ENCRYPT_MODE, getOrCreateKey());
            byte[] iv = cipher.getIV();
            byte[] cipherText = cipher.doFinal(plainText.getBytes(UTF8));
            // The leading length byte lets decrypt split the buffer without assuming an IV size;
            // for example, a 12-byte IV and 32 bytes of cipher text make a 45-byte buffer.
            ByteBuffer buffer = ByteBuffer.allocate(1 + iv.length + cipherText.length);
            // The length goes into one signed byte, so it can hold IV lengths up to 127.
            buffer.put((byte) iv.length).put(iv).put(cipherText);
            return Base64.encodeToString(buffer.array(), Base64.NO_WRAP);
        } catch (GeneralSecurityException | RuntimeException | java.io.IOException e) {
            logger.warning("encrypt failed: %s", e);
            return null;
        }
    }

    public String decrypt(String encrypted) {
        CommonContracts.requireNonNull(encrypted);
        try {
            ByteBuffer buffer = ByteBuffer.wrap(Base64.decode(encrypted, Base64.NO_WRAP));
            // Reads the length byte first; a negative length or input that is too short throws a
            // runtime exception, which the catch turns into null.
            byte[] iv = new byte[buffer.get()];
            buffer.get(iv);
            byte[] cipherText = new byte[buffer.remaining()];
            buffer.get(cipherText);
            Cipher cipher = Cipher.getInstance(TRANSFORMATION);
            cipher.init(Cipher.DECRYPT_MODE, getOrCreateKey(), new GCMParameterSpec(TAG_BITS, iv));
            // doFinal verifies the GCM tag, so altered data or data from another key fails here
            // and decrypt returns null.
            return new String(cipher.doFinal(cipherText), UTF8);
        } catch (GeneralSecurityException | RuntimeException | java.io.IOException e) {
            logger.warning("decrypt failed: %s", e);
            return null;
        }
    }

    private SecretKey getOrCreateKey() throws GeneralSecurityException, java.io.IOException {
        KeyStore keyStore = KeyStore.getInstance(KEY_STORE);
        // The Android key store must be loaded, here with no parameters, before aliases can be
        // queried.
        keyStore.load(null);
        // Reusing the stored key keeps text encrypted earlier decryptable.
        if (keyStore.containsAlias(KEY_ALIAS)) {
            return (SecretKey) keyStore.getKey(KEY_ALIAS, null);
        }
        KeyGenerator generator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, KEY_STORE);
        generator.init(new KeyGenParameterSpec.Builder(KEY_ALIAS,
                KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                .setBlockModes(KeyProperties.BLOCK_MODE_GCM)
                .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_NONE)
                .build());
        return generator.generateKey();
    }
}
