package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.MutableModelObject;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

import java.util.Map;

import org.json.JSONObject;

/**
 * PUTs an object's changes to endpoint/id. When nothing differs from the baseline, no request is
 * made and the baseline is returned.
 */
class ArtifactUpdateOperation<TResult extends ModelObject> extends ArtifactOperation<TResult> {

    private static final DebugLogger logger = DebugLogger.getLogger(ArtifactUpdateOperation.class);

    private final JSONObject    body;
    private final String        endpoint;
    private TResult             baseResult;

    // default version doesn't use serializeEditable.
    protected ArtifactUpdateOperation(final String endpoint, final MutableModelObject obj) {
        this(endpoint, obj, false);
    }

    protected ArtifactUpdateOperation(final String endpoint, final MutableModelObject obj, final boolean useSerializeEditable) {
        super(obj.immutableObjectClass());

        CommonContracts.requireNonEmptyString(endpoint);
        CommonContracts.requireNonNull(obj);
        CommonContracts.requireNonNull(obj.getBaselineObject());
        CommonContracts.requireNonNull(obj.immutableObjectClass());

        // The path is built the same way as in ArtifactDeleteOperation, endpoint plus "/" plus the
        // unique id.
        this.endpoint = endpoint + "/" + obj.getUniqueId().getValue();
        // This is the difference from the baseline. An empty object means no field changed.
        JSONObject body = obj.serializeDifference(null);

        setSanitizationKeys(obj.getSanitizationKeys());

        // if nothing has changed from the baseline, just return the base object
        if (body.length() == 0) {
            // Make sure that the base object is of the correct type.
            if ((obj.getBaselineObject() != null) && obj.getBaselineObject().getClass().isAssignableFrom(resultObjectClass())) {
                this.baseResult = (TResult)obj.getBaselineObject();
            } else {
                // this should NEVER happen
                CommonContracts.requireShouldNeverReachHere();
            }
        } else if (useSerializeEditable) {
            // Here a non-empty difference only decides that an update is needed. The full editable
            // serialization is what gets sent.
            body = obj.serializeEditable(null);

            CommonContracts.ensureNonNull(body);
        }

        this.body = body;
        CommonContracts.ensureNonEmptyString(this.endpoint);
        CommonContracts.ensureNonNull(this.body);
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

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Put(), endpoint, headers, body);
    }

    @Override
    public void operate(final OperationListener<TResult> listener) {
        // An empty body means no change was found at construction. The listener gets the baseline
        // at once, with no network call.
        if (body.length() == 0) {
            logger.debug("Looks like nothing has updated, update operation will return the original base object");

            CommonContracts.ensureNonNull(baseResult);

            listener.onSuccess(baseResult);
        } else {
            super.operate(listener);
        }
    }
}
