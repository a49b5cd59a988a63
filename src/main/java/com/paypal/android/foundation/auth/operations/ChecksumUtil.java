package com.paypal.android.foundation.auth.operations;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.core.CommonContracts;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * Adds a checksum of the login credentials to the user access token request, so the server can
 * check that the credential fields arrived as sent.
 */
final class ChecksumUtil {

    static final String KEY_MFS_AUTH_CHECKSUM = "mfsAuthChecksum";

    private ChecksumUtil() {
    }

    /**
     * Puts the SHA-256 hex digest of the grant type and the credential fields, joined with "|"
     * (absent fields as empty text), under {@link #KEY_MFS_AUTH_CHECKSUM}. Nothing is added when
     * there are no credentials or grant type.
     */
    static void addMfsAuthCheckSumInParams(@Nullable SecurityOperation.GrantType grantType,
                                           @Nullable AccountCredentials credentials,
                                           Map<String, String> params) {
        CommonContracts.requireNonNull(params);
        if (grantType == null || credentials == null) {
            return;
        }
        String[] fields = {grantType.getValue(), String.valueOf(credentials.getType()),
                credentials.getUsername(), credentials.getPassword(), credentials.getCountryCode(),
                credentials.getPhone(), credentials.getPin(), credentials.getBiometricMessage(),
                credentials.getPartnerCredential(), credentials.getUserBindToken()};
        StringBuilder joined = new StringBuilder();
        for (int i = 0; i < fields.length; i++) {
            if (i > 0) {
                joined.append('|');
            }
            if (fields[i] != null) {
                joined.append(fields[i]);
            }
        }
        try {
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(joined.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            params.put(KEY_MFS_AUTH_CHECKSUM, hex.toString());
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform provides SHA-256.
            throw new IllegalStateException(e);
        }
    }
}
