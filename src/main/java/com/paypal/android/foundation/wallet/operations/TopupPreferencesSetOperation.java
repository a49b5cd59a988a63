/*
 * Replaces the user's top-up preferences by sending the serialized MutableTopupPreferences in a
 * PUT to the profile endpoint, with an authenticated user token and a Void result. The constructor
 * stores the preferences, and they are turned into JSON only when getDataRequestWithPath builds
 * the request.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.MutableTopupPreferences;

import java.util.Map;

import org.json.JSONObject;

class TopupPreferencesSetOperation extends SecureServiceOperation<com.paypal.android.foundation.core.model.Void>{

    private final MutableTopupPreferences preferences;

    public TopupPreferencesSetOperation(MutableTopupPreferences preferences) {
        super(com.paypal.android.foundation.core.model.Void.class);
        // There is no check here; the preferences object goes through a contract only in
        // getDataRequestWithPath.
        this.preferences = preferences;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/account/profile/topup-preferences";
    }


    @Override
    protected DataRequest getDataRequestWithPath(String requestPath, Map<String, String> requestHeaders, Map<String, String> requestParams) {
        CommonContracts.requireNonEmptyString(requestPath);
        CommonContracts.requireNonEmptyMap(requestHeaders);
        CommonContracts.requireAny(requestParams);

        CommonContracts.ensureNonNull(preferences);
        // Serialization happens for each request, so changes made to the mutable preferences after
        // construction are included in the body.
        JSONObject body = preferences.serialize(null);
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Put(), requestPath, requestHeaders, body);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }
}
