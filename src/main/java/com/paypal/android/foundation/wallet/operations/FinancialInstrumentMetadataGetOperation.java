/*
 * Fetches financial instrument metadata for the signed-in user and reads the reply as a
 * FinancialInstrumentMetadataCollection. The query lives in the params field: either a single
 * country entry or a non-empty map supplied by the caller. updateParams copies it into the request
 * parameters after the base class adds its own, and getDataRequestWithPath sends them in a GET.
 */
package com.paypal.android.foundation.wallet.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.FinancialInstrumentMetadataCollection;

import java.util.HashMap;
import java.util.Map;

class FinancialInstrumentMetadataGetOperation
        extends SecureServiceOperation<FinancialInstrumentMetadataCollection> {

    /**
     * The map constructor replaces this field outright, so that caller's map is held by reference,
     * not copied.
     */
    private Map<String,String> params = new HashMap<>();

    FinancialInstrumentMetadataGetOperation(@NonNull String countryCode) {
        super(FinancialInstrumentMetadataCollection.class);
        CommonContracts.requireCountryCode(countryCode);
        // The country code is checked with requireCountryCode before it becomes the country query
        // value.
        this.params.put("country", countryCode);
    }

    FinancialInstrumentMetadataGetOperation(Map<String,String> params) {
        super(FinancialInstrumentMetadataCollection.class);
        // An empty map is rejected, so this field always holds at least one entry.
        CommonContracts.requireNonEmptyMap(params);
        this.params = params;
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        // putAll runs after super.updateParams, so a key in this map overwrites a base parameter
        // with the same name.
        params.putAll(this.params);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/wallet/financial-instrument-metadata";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers,
            Map<String, String> parameters) {
        // The map built by updateParams is sent as query parameters of a GET.
        return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), endpoint, headers,
                parameters);
    }
}
