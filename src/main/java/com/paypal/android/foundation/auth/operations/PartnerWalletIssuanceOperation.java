/*
 * Completes a partner-wallet issuance through the third-party proxy base, built with a
 * UserAccessTokenOperation parent. When the token result arrives, it checks for a third-party
 * token with a non-empty value. It then hands the listener a PartnerWalletIssuanceData made from
 * that token, the EC transaction access token and the claims.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.model.PartnerWalletIssuanceData;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.OperationListener;

class PartnerWalletIssuanceOperation extends ThirdPartyProxyOperation<PartnerWalletIssuanceData> {

    PartnerWalletIssuanceOperation(UserAccessTokenOperation parentOperation) {
        super(parentOperation);
    }

    @Override protected void completeThirdPartyOperation(@NonNull TokenResult tokenResult,
            @NonNull OperationListener<PartnerWalletIssuanceData> listener) {
        CommonContracts.requireNonNull(tokenResult);
        CommonContracts.requireNonNull(tokenResult.getThirdPartyToken());
        CommonContracts.requireNonEmptyString(tokenResult.getThirdPartyToken().getTokenValue());

        // Only the third-party token is checked; the EC transaction access token and the claims
        // are passed on as returned.
        listener.onSuccess(
                new PartnerWalletIssuanceData(tokenResult.getThirdPartyToken(), tokenResult
                        .getEcTransactionAccessToken(), tokenResult.getClaims()));
    }
}
