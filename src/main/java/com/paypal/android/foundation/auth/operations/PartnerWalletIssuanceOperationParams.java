/*
 * Builds the request parameters for partner-wallet issuance and judges whether a returned token
 * result suits them. create checks both inputs and puts them under partnerName and
 * partnerWalletId. The private constructor stores that map in the inherited params field.
 * isValidResult accepts any result that carries a security challenge, and otherwise requires a
 * valid EC transaction access token.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.HashMap;
import java.util.Map;

class PartnerWalletIssuanceOperationParams extends ThirdPartyOperationParams {
    private static final DebugLogger logger = DebugLogger
            .getLogger(PartnerWalletIssuanceOperationParams.class);

    static PartnerWalletIssuanceOperationParams create(@NonNull String partnerName,
            @NonNull String accountNumber) {

        CommonContracts.requireNonEmptyString(partnerName);
        CommonContracts.requireNonEmptyString(accountNumber);

        // A fresh map per call, so instances never share parameters.
        Map<String, String> params = new HashMap<>();
        params.put("partnerName", partnerName);
        // The account number is sent under the key partnerWalletId.
        params.put("partnerWalletId", accountNumber);

        return new PartnerWalletIssuanceOperationParams(params);
    }

    private PartnerWalletIssuanceOperationParams(Map<String, String> params) {
        this.params = params;
    }

    /**
     * Starts true, so a result with a challenge passes unchecked. For example, with a challenge it
     * returns true; with no challenge and an invalid EC token it returns false.
     */
    @Override public boolean isValidResult(@NonNull TokenResult tokenResult) {
        boolean isThirdPartyToken = true;
        CommonContracts.requireNonNull(tokenResult);
        if (tokenResult.getSecurityChallenge() == null) {
            logger.debug("[Partner Issuance] Received tokens for third party operation");

            Token token = tokenResult.getEcTransactionAccessToken();
            isThirdPartyToken = Token.isValidToken(token);

            logger.debug("[Partner Issuance] Is third party token valid: %s", isThirdPartyToken);
        }

        return isThirdPartyToken;
    }
}
