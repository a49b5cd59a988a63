/*
 * Builds the authenticated POST that creates an in-store PIN. The stored request model supplies
 * the JSON body, and the overrides give the base operation its endpoint, its tier and the finished
 * DataRequest. Void.class is passed as the result type, so the call has no modeled response body.
 */
package com.paypal.android.foundation.issuance.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.model.Void;
import com.paypal.android.foundation.issuance.model.InstorePinCreateRequest;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

class InstorePinCreateOperation extends SecureServiceOperation<Void> {
    /**
     * Kept from construction and read only when the request is built, so the body is taken at that
     * moment rather than when the operation is created.
     */
    private final InstorePinCreateRequest createRequest;

    InstorePinCreateOperation(@NonNull InstorePinCreateRequest createRequest) {
        super(Void.class);
        this.createRequest = createRequest;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsissuanceserv/pins";
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    /**
     * params is checked but not forwarded. Only path, headers and the JSON body reach the
     * request.
     */
    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), path, headers, this.createRequest.getRequestBody());
    }
}
