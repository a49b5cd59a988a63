/*
 * Builds a POST that creates an object on the server. The constructor serializes the given mutable
 * model into a JSON body and records its sanitization keys. getDataRequestWithPath later sends
 * that stored body to the endpoint. The reply is parsed as the model's immutable class, which is
 * also the operation's result type.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

import org.json.JSONObject;

class ArtifactCreateOperation<TResult extends ModelObject> extends ArtifactOperation<TResult> {

    private final String      endpoint;
    private final JSONObject  body;

    protected ArtifactCreateOperation(final String endpoint, final MutableModelObject obj) {
        super(obj.immutableObjectClass());
        CommonContracts.requireNonNull(obj.immutableObjectClass());
        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonNull(obj);

        this.endpoint   = endpoint;
        // The body is produced here, at construction, not when the request is built, so every
        // request from this operation sends the same stored JSONObject.
        this.body       = obj.serialize(null);

        // The sanitization keys are taken from the same object the body came from, so they
        // describe the fields in that body.
        setSanitizationKeys(obj.getSanitizationKeys());

        CommonContracts.ensureNonEmptyString(this.endpoint);
        CommonContracts.ensureNonNull(body);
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
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(parameters);

        // Headers must be non-empty, while parameters may be any value and are not sent. The
        // request carries only the stored body.
        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers, body);
    }
}
