/*
 * Fetches the full list of store categories with a plain GET to the categories endpoint and parses
 * the response into StoreCategoryListResult. It takes no inputs, and it runs under a client access
 * token rather than a signed-in user.
 */
package com.paypal.android.foundation.ecistore.operations;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.ecistore.model.store.StoreCategoryListResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

/**
 * StoreCategoryListRetrievalOperation - get all store categories.
 */
class StoreCategoryListRetrievalOperation extends SecureServiceOperation<StoreCategoryListResult> {
    protected StoreCategoryListRetrievalOperation() {
        super(StoreCategoryListResult.class);
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsinstore/categories";
    }

    @Override
    public AuthenticationTier getTier() {
        // A client-level token; unlike the payment agreement operations, no authenticated user is
        // required.
        return AuthenticationTier.ClientAccessToken;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path,
                                                 Map<String, String> headerParams,
                                                 Map<String, String> pathParams) {
        SimpleRequestMethod method = SimpleRequestMethod.Get();
        // No query parameters are sent; pathParams is not passed on.
        return DataRequest.createSimpleRequest(method, path, headerParams);
    }

}
