/*
 * Deletes the user's top-up preferences with an authenticated user token and returns an empty Void
 * result. It uses the same endpoint that the get and set operations read and write.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

public class TopupPreferencesRemoveOperation extends SecureServiceOperation<com.paypal.android.foundation.core.model.Void> {

    /**
     * Takes no arguments, because the endpoint names the current user's profile rather than a
     * specific resource.
     */
    public TopupPreferencesRemoveOperation() {
        super(com.paypal.android.foundation.core.model.Void.class);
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

        // Sends a DELETE with only the path and headers. Request params are checked but not sent,
        // and there is no body.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Delete(), requestPath, requestHeaders);
    }
}
