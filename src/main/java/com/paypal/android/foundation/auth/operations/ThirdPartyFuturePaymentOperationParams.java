/*
 * Builds the parameter map for a third-party future-payment token request and decides whether a
 * returned token result is acceptable. Empty client id or scopes are left out of the map, and the
 * authorization type is always "code".
 */
package com.paypal.android.foundation.auth.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

class ThirdPartyFuturePaymentOperationParams extends ThirdPartyOperationParams {
    private static final DebugLogger logger = DebugLogger.getLogger(ThirdPartyFuturePaymentOperationParams.class);

    ThirdPartyFuturePaymentOperationParams(String thirdPartyClientId, String thirdPartyScopes) {
        CommonContracts.requireNonEmptyString(thirdPartyClientId);
        CommonContracts.requireAny(thirdPartyScopes);

        // Empty values are skipped, so the map holds only non-empty ids and scopes. An empty
        // scopes string passes requireAny but never reaches the map.
        if (!TextUtils.isEmpty(thirdPartyClientId)) {
            params.put("thirdPartyClientId", thirdPartyClientId);
        }
        if (!TextUtils.isEmpty(thirdPartyScopes)) {
            params.put("thirdPartyScopes", thirdPartyScopes);
        }
        params.put("thirdPartyAuthorizationType", "code");
    }

    @Override
    public boolean isValidResult(TokenResult authTokenResult) {
        // a pending challenge is always a valid result
        if (authTokenResult.getSecurityChallenge() != null ||
                authTokenResult.getConsentUriChallenge() != null) {
            return true;
        }

        // Accepts a result if any of these hold: a challenge referral, a code together with
        // scopes, or a nonce. For example, a code with empty scopes and no referral or nonce gives
        // false, while a nonce alone gives true.
        boolean isValidResult = (!TextUtils.isEmpty(authTokenResult.getChallengeReferral())) ||
                (!TextUtils.isEmpty(authTokenResult.getThirdPartyCode()) && !TextUtils.isEmpty(authTokenResult.getThirdPartyScopes())) ||
                !TextUtils.isEmpty(authTokenResult.getNonce());

        // the third party code is a credential, so only its presence is logged
        String loggedThirdPartyCode = TextUtils.isEmpty(authTokenResult.getThirdPartyCode()) ? "<empty>" : "<redacted>";
        logger.debug("Received result for: %s. isValidResult: %s, thirdPartyCode: %s, scopes: %s, nonce: %s", this.getClass().getSimpleName(), isValidResult, loggedThirdPartyCode, authTokenResult.getThirdPartyScopes(), authTokenResult.getNonce());
        return isValidResult;
    }

}
