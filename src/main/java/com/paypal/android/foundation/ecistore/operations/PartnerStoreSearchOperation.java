/*
 * Searches partner stores with a GET to the partner-stores endpoint under a client access token,
 * so no signed-in user is needed. The search can be narrowed to a list of category ids. Those ids
 * are kept from construction and joined in updateParams into one comma-separated categoryIds entry
 * of the parameter map. getDataRequestWithPath then sends that map as request parameters.
 */
package com.paypal.android.foundation.ecistore.operations;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.ecistore.model.store.StoreCategory.CategoryId;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.List;
import java.util.Map;

/**
 * PartnerStoreSearchOperation - partner store search.
 */
class PartnerStoreSearchOperation extends SecureServiceOperation<StoreSearchResult> {
    /**
     * Null or empty means no category filter; the factory passes null for the unfiltered search
     * and a checked non-empty list otherwise.
     */
    private final List<CategoryId> categoryIds;

    protected PartnerStoreSearchOperation(@Nullable List<CategoryId> categoryIds) {
        super(StoreSearchResult.class);
        this.categoryIds = categoryIds;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsinstore/partner-stores";
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.ClientAccessToken;
    }

    @Override
    protected void updateParams(Map<String, String> pathParams) {
        // Keeps whatever the base class puts in the map before the category filter is added.
        super.updateParams(pathParams);

        // A null or empty list adds no categoryIds key at all, rather than an empty value.
        if (categoryIds != null && categoryIds.size() > 0) {
            StringBuilder categoriesBuilder = new StringBuilder();

            for (CategoryId categoryId : categoryIds) {
                // A comma goes before every id except the first, so ids A, B and C become "A,B,C".
                if (categoriesBuilder.toString().length() > 0) {
                    categoriesBuilder.append(",");
                }
                categoriesBuilder.append(categoryId.getValue());
            }

            pathParams.put("categoryIds", categoriesBuilder.toString());
        }
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path,
                                                 Map<String, String> headerParams,
                                                 Map<String, String> pathParams) {
        ParamsRequestMethod method = ParamsRequestMethod.Get();
        // A params request, unlike the simple GETs elsewhere, so the categoryIds entry set in
        // updateParams is sent.
        return DataRequest.createParamsRequest(method, path, headerParams, pathParams);
    }

}
