/*
 * Immutable holder for a partner access token, a buyer access token and a claims string. The
 * constructor checks each argument with requireNonNull before storing it, so the getters return
 * the values passed in.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;

public class PartnerWalletIssuanceData {
    private final Token partnerAccessToken;
    private final Token buyerAccessToken;
    private final String claims;

    public PartnerWalletIssuanceData(
            @NonNull Token partnerAccessToken,
            @NonNull Token buyerAccessToken,
            @NonNull String claims) {

        CommonContracts.requireNonNull(partnerAccessToken);
        CommonContracts.requireNonNull(buyerAccessToken);
        CommonContracts.requireNonNull(claims);

        this.partnerAccessToken = partnerAccessToken;
        this.buyerAccessToken = buyerAccessToken;
        this.claims = claims;
    }

    //region Accessors
    @NonNull
    public Token getPartnerAccessToken() {
        return partnerAccessToken;
    }

    @NonNull
    public Token getBuyerAccessToken() {
        return buyerAccessToken;
    }

    @NonNull
    public String getClaims() {
        return claims;
    }
    //endregion
}
