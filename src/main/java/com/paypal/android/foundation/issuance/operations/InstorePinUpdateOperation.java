/*
 * Builds the authenticated PUT that changes one in-store PIN, with a response that is not modeled
 * (Void). The pin id fixes the path and the update request gives the JSON body. Both inputs are
 * validated at construction and then held in final fields until the request is built.
 */
package com.paypal.android.foundation.issuance.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.model.Void;
import com.paypal.android.foundation.issuance.model.InstorePin;
import com.paypal.android.foundation.issuance.model.InstorePinUpdateRequest;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

class InstorePinUpdateOperation extends SecureServiceOperation<Void> {
    private final InstorePin.InstorePinId pinId;
    private final InstorePinUpdateRequest updateRequest;

    InstorePinUpdateOperation(@NonNull InstorePin.InstorePinId pinId, @NonNull InstorePinUpdateRequest updateRequest) {
        super(Void.class);
        CommonContracts.requireNonNull(pinId);
        CommonContracts.requireNonNull(updateRequest);
        this.pinId = pinId;
        this.updateRequest = updateRequest;
    }

    @Override
    protected String getEndpoint() {
        // The id value is appended as the last path segment, so each operation targets one PIN;
        // for example, a value of abc gives /v1/mfsissuanceserv/pins/abc.
        return "/v1/mfsissuanceserv/pins/" + this.pinId.getValue();
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    /**
     * Only path, headers and the body are sent; params is ignored.
     */
    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);
        // Uses PUT, where create uses POST, on the same pins resource extended by the id; the body
        // is read from updateRequest at this moment.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Put(), path, headers, this.updateRequest.getRequestBody());
    }
}
