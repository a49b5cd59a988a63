/*
 * Sends a DELETE for one object on the server, addressed by appending its id to a base endpoint.
 * The result is typed as the core Void model, and the user-access-token tier is required.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

class ArtifactDeleteOperation extends ArtifactOperation<com.paypal.android.foundation.core.model.Void> {

    private String endpoint;

    protected ArtifactDeleteOperation(final String endpoint, final UniqueId id) {
        super(com.paypal.android.foundation.core.model.Void.class);

        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonNull(id);

        // For example, a base endpoint "/v1/items" and an id value "42" give "/v1/items/42".
        this.endpoint   = endpoint + "/" + id.getValue();

        CommonContracts.ensureNonEmptyString(this.endpoint);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        return endpoint;
    }

    @Override
    protected DataRequest getDataRequestWithPath(final String endpoint, final Map<String, String> headers, final Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(parameters);

        // Unlike the create operation, headers may be empty here and no body is sent. Parameters
        // are checked but never used.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Delete(), endpoint, headers);
    }
}
