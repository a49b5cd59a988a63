/*
 * Fetches the signed-in user's funding instruments from the in-store funding-preference endpoint
 * with a plain GET and parses the response into FundingInstruments. The SecureServiceOperation
 * base supplies the path and headers. This subclass only fixes the endpoint, requires a user token
 * in the authenticated state, and builds a request with no query parameters.
 */
package com.paypal.android.foundation.ecistore.operations;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.FundingInstruments;

import java.util.Map;

/**
 * EciFundingPreferenceGetOperation - get eci preferred funding source
 */
class EciFundingPreferenceGetOperation extends SecureServiceOperation<FundingInstruments> {
    EciFundingPreferenceGetOperation() {
        super(FundingInstruments.class);
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsinstore/funding-preference";
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path,
                                                 Map<String, String> headerParams,
                                                 Map<String, String> pathParams) {
        SimpleRequestMethod method = SimpleRequestMethod.Get();
        // pathParams is not passed on, so nothing placed in that map reaches this request; only
        // the path and headers are sent.
        return DataRequest.createSimpleRequest(method, path, headerParams);
    }
}
