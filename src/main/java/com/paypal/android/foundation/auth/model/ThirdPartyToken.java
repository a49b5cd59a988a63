/*
 * Wraps a Token and exposes only its value and expiry date, which it reads from the wrapped token
 * on each call.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.Date;

public final class ThirdPartyToken {
    private final Token thirdPartyToken;

    public ThirdPartyToken(@NonNull Token thirdPartyToken) {
        CommonContracts.requireNonNull(thirdPartyToken);

        this.thirdPartyToken = thirdPartyToken;
    }

    public String getTokenValue() {
        return thirdPartyToken.getTokenValue();
    }

    public Date getTokenExpiry() {
        return thirdPartyToken.getExpiry();
    }

}
