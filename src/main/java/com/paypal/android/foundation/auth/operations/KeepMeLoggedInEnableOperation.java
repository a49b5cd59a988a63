/*
 * Turns KMLI on and stores the tokens the server returns. It answers true from isKmliEnabled so
 * the shared update flow records the enabled state, and sends the parsed result through
 * processTokenResult, which calls processTokens on it.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

class KeepMeLoggedInEnableOperation extends KeepMeLoggedInUpdateOperation {

    @Override
    protected boolean processResult(IDataObject result) {
        // The cast relies on the result being a TokenResult, the class passed to the constructor.
        return processTokenResult((TokenResult) result);
    }

    public KeepMeLoggedInEnableOperation() {
        super(TokenResult.class);
    }

    @Override protected boolean isKmliEnabled() {
        return true;
    }

    @Override public AuthenticationTier getTier() {
        // Without a challenge presenter the tier is Unknown; with one, the call runs at the
        // authenticated user access token tier.
        return getChallengePresenter() == null ?
                AuthenticationTier.Unknown : AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    protected boolean processTokenResult(TokenResult result) {
        CommonContracts.requireNonNull(result);
        result.processTokens();
        // Always reports success once processTokens returns.
        return true;
    }
}
