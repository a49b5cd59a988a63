/*
 * Searches stores with a GET to the stores endpoint under a client access token, turning a
 * StoreSearchRequest into query parameters. updateParams copies each set field of the request into
 * the parameter map. It skips null fields and a negative radius, joins location ids with commas,
 * and always adds the page index and size. getDataRequestWithPath then sends that map with the
 * request.
 */
package com.paypal.android.foundation.ecistore.operations;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience.LocationId;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchRequest;
import com.paypal.android.foundation.ecistore.model.store.StoreSearchResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

/**
 * StoreSearchOperation - store search operation.
 */
class StoreSearchOperation extends SecureServiceOperation<StoreSearchResult> {
    /**
     * Must be non-null; the factory checks this before construction, and every parameter is read
     * from it.
     */
    private StoreSearchRequest searchRequest;

    protected StoreSearchOperation(StoreSearchRequest searchRequest) {
        super(StoreSearchResult.class);
        this.searchRequest = searchRequest;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsinstore/stores";
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.ClientAccessToken;
    }

    @Override
    protected void updateParams(Map<String, String> pathParams) {
        // Each optional field is added only when set, so an unset field produces no key rather
        // than an empty value.
        if (searchRequest.getRequestId() != null) {
            pathParams.put("requestId", searchRequest.getRequestId());
        }
        if (searchRequest.getGeoCenter() != null) {
            // Coordinates are sent as Double.toString text: 37.5 becomes "37.5", while a value as
            // small as 0.0001 becomes "1.0E-4".
            pathParams.put("lat", Double.toString(searchRequest.getGeoCenter().getLatitude()));
            pathParams.put("lon", Double.toString(searchRequest.getGeoCenter().getLongitude()));
        }
        // Zero is still sent, so a radius of 0 gives "0.0", while -1 adds no radius key.
        if (searchRequest.getRadius() >= 0) {
            pathParams.put("radius", Double.toString(searchRequest.getRadius()));
        }

        if (searchRequest.getStoreSearchContext() != null) {
            // name() gives the declared enum constant name, whatever toString returns.
            pathParams.put("storeSearchContext", searchRequest.getStoreSearchContext().name());
        }

        if (searchRequest.getStoreNameKeyword() != null) {
            pathParams.put("storeName", searchRequest.getStoreNameKeyword());
        }

        // A null or empty list adds no key; ids X and Y become "X,Y".
        if (searchRequest.getLocationIds() != null && searchRequest.getLocationIds().size() > 0) {
            StringBuilder locationIdsQueryParamBuilder = new StringBuilder();

            for (LocationId locationId : searchRequest.getLocationIds()) {
                if (locationIdsQueryParamBuilder.toString().length() > 0) {
                    locationIdsQueryParamBuilder.append(",");
                }
                locationIdsQueryParamBuilder.append(locationId.getValue());
            }

            pathParams.put("locationIds", locationIdsQueryParamBuilder.toString());
        }

        // Page index and size are always sent, with no range check here.
        pathParams.put("pageIndex", Integer.toString(searchRequest.getPageIndex()));
        pathParams.put("pageSize", Integer.toString(searchRequest.getPageSize()));
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path,
                                                 Map<String, String> headerParams,
                                                 Map<String, String> pathParams) {
        ParamsRequestMethod method = ParamsRequestMethod.Get();
        // A params GET, so every entry filled in updateParams is sent.
        return DataRequest.createParamsRequest(method, path, headerParams, pathParams);
    }
}
