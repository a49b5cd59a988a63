/*
 * Runs an authenticated GET against a node below /v1/mfsconsumer/ and parses the body into the
 * result class given to the constructor. The query params are those the base operation sets in
 * updateParams, then those of the optional helper, and whether any are present decides between a
 * simple GET and a params GET.
 */
package com.paypal.android.foundation.account.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.core.model.IDataObject;
import com.paypal.android.foundation.core.operations.params.HttpParamsHelper;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

/**
 * GETs one node of the account model graph, e.g. "wallet/artifacts" from
 * {@code /v1/mfsconsumer/wallet/artifacts}, and deserializes it into the given model class. An
 * optional params helper adds query parameters.
 */
public class ModelGraphRetrieveOperation<T extends IDataObject> extends SecureServiceOperation<T> {

    private static final String MODEL_GRAPH_ROOT = "/v1/mfsconsumer/";

    private final String nodePath;
    private final HttpParamsHelper paramsHelper;

    protected ModelGraphRetrieveOperation(String nodePath, Class<T> resultClass) {
        // Without a helper only the base operation's params are sent.
        this(nodePath, resultClass, null);
    }

    protected ModelGraphRetrieveOperation(String nodePath, Class<T> resultClass, HttpParamsHelper paramsHelper) {
        super(resultClass);
        CommonContracts.requireNonEmptyString(nodePath);
        CommonContracts.requireAny(paramsHelper);
        this.nodePath = nodePath;
        this.paramsHelper = paramsHelper;
    }

    @Override
    protected String getEndpoint() {
        // Plain concatenation: node "account/profile" gives "/v1/mfsconsumer/account/profile", so
        // nodePath is given without a leading slash.
        return MODEL_GRAPH_ROOT + nodePath;
    }

    @Override
    public AuthenticationTier getTier() {
        // Both this operation and ProfileModifyOperation require a user access token in the
        // authenticated state.
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    /** A retrieved account profile becomes the signed-in account's profile (AccountInfo), which its readers take. */
    @Override
    protected boolean processResult(T result) {
        if (result instanceof AccountProfile) {
            AccountInfo.getInstance().setAccountProfile((AccountProfile) result);
        }
        // Returns true for every result, other types included.
        return true;
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        if (paramsHelper != null) {
            // Runs after the base params are set, so a helper param with the same key replaces the
            // base value.
            params.putAll(paramsHelper.getParams());
        }
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(params);
        // as ServiceOperationBuilder: without params the node is fetched by a plain GET
        if (params == null || params.isEmpty()) {
            return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), path, headers);
        }
        // Reached only when params holds at least one entry.
        return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), path, headers, params);
    }
}
