/*
 * Builds the authenticated GET that fetches in-store PIN metadata as InstorePinMetadata; it holds
 * no state, so every instance sends the same request to the same path.
 */
package com.paypal.android.foundation.issuance.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.issuance.model.InstorePinMetadata;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

class InstorePinMetadataGetOperation extends SecureServiceOperation<InstorePinMetadata> {
    /**
     * Needs no input because the path, tier and method are all fixed; the class handed to the
     * superclass matches the operation's result type.
     */
    InstorePinMetadataGetOperation() {
        super(InstorePinMetadata.class);
    }

    @Override
    protected String getEndpoint() {
        // Fixed sub-path under the same pins resource that the create and list operations use.
        return "/v1/mfsissuanceserv/pins/metadata";
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    /**
     * params is checked but not forwarded; the simple request carries only path and headers.
     */
    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), path, headers);
    }
}
