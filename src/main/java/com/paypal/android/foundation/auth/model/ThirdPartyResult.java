/*
 * Immutable pair of an auth code and a nonce. The auth code must be a non-empty string, while the
 * nonce is checked only by requireAny.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;

public final class ThirdPartyResult {
    private final String authCode;
    private final String nonce;

    public ThirdPartyResult(@NonNull String authCode, @NonNull String nonce) {
        CommonContracts.requireNonEmptyString(authCode);
        CommonContracts.requireAny(nonce);

        this.authCode = authCode;
        this.nonce = nonce;
    }

    public String getAuthCode() {
        return authCode;
    }

    public String getNonce() {
        return nonce;
    }
}
