/*
 * Fetches the user's top-up preferences as a TopupPreferencesResult with an authenticated user
 * token. An optional flag makes updateParams add an include-card-art parameter.
 * getDataRequestWithPath then builds a parameterized GET when the params map has entries and a
 * plain GET otherwise.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.TopupPreferencesResult;

import java.util.Map;

class TopupPreferencesGetOperation extends SecureServiceOperation<TopupPreferencesResult>{

    /**
     * Defaults to false, so the no-argument constructor requests no card art.
     */
    boolean includeCardArt = false;

    public TopupPreferencesGetOperation() {
        super(TopupPreferencesResult.class);
    }

    public TopupPreferencesGetOperation(boolean includeCardArt) {
        super(TopupPreferencesResult.class);
        this.includeCardArt = includeCardArt;
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        // Only a true flag adds a parameter; false leaves the key out rather than sending false.
        if (this.includeCardArt) {
            params.put("include-card-art", "true");
        }
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/account/profile/topup-preferences";
    }


    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String requestPath, Map<String, String> requestHeaders, Map<String, String> requestParams) {
        CommonContracts.requireNonEmptyString(requestPath);
        CommonContracts.requireNonEmptyMap(requestHeaders);
        CommonContracts.requireAny(requestParams);

        Map<String, String> params = requestParams;
        // With the flag set, the map holds include-card-art=true and a params request is built; an
        // empty map gives a simple GET with headers only.
        if (!params.isEmpty()) {
            return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), requestPath, requestHeaders, params);
        } else {
            return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), requestPath, requestHeaders);
        }
    }
}
