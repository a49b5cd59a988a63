package com.paypal.android.foundation.paypalcore.util;

import android.util.Base64;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Nonces and HMAC signatures for signed requests.
 */
public class SecurityUtil {
    private static final DebugLogger logger = DebugLogger.getLogger(SecurityUtil.class);
    private static final Charset UTF8 = Charset.forName("UTF-8");
    private static final int NONCE_BYTES = 32;
    private static final String HMAC_ALGORITHM = "HmacSHA256";
    private static final SecureRandom RANDOM = new SecureRandom();

    /** A random nonce, Base64 with the default line wrapping. */
    public static String generateNonce() {
        return Base64.encodeToString(randomBytes(), Base64.DEFAULT);
    }

    /** A random nonce, Base64 on one line. */
    public static String generateNonceWithNoWrap() {
        return Base64.encodeToString(randomBytes(), Base64.NO_WRAP);
    }

    /**
     * A nonce bound to the secure communication verifier: verifier, time and a random part, Base64
     * on one line.
     */
    public static String generateNonce(String verifier) {
        CommonContracts.requireNonEmptyString(verifier);
        String raw = verifier + ":" + System.currentTimeMillis() + ":" + generateNonceWithNoWrap();
        return Base64.encodeToString(raw.getBytes(UTF8), Base64.NO_WRAP);
    }

    /** HMAC-SHA256 of the message with the key, Base64 on one line; null when signing fails. */
    public static String generateHmacSignatureForMessage(String message, String key) {
        CommonContracts.requireNonEmptyString(message);
        CommonContracts.requireNonEmptyString(key);
        try {
            Mac mac = Mac.getInstance(HMAC_ALGORITHM);
            mac.init(new SecretKeySpec(key.getBytes(UTF8), HMAC_ALGORITHM));
            return Base64.encodeToString(mac.doFinal(message.getBytes(UTF8)), Base64.NO_WRAP);
        } catch (GeneralSecurityException e) {
            logger.logException(DebugLogger.LogLevel.ERROR, e);
            return null;
        }
    }

    private static byte[] randomBytes() {
        byte[] bytes = new byte[NONCE_BYTES];
        RANDOM.nextBytes(bytes);
        return bytes;
    }
}
