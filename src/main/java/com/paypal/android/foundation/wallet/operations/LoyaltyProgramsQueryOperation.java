/*
 * Queries loyalty programs one page at a time and returns a LoyaltyProgramsResult, asking only for
 * an identified-state user token rather than an authenticated one. The constructor fixes filter,
 * offset and limit, getEndpoint places them in the query string, and getDataRequestWithPath sends
 * a plain GET with the headers.
 */
package com.paypal.android.foundation.wallet.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.LoyaltyProgramsResult;

import java.util.Map;

class LoyaltyProgramsQueryOperation extends SecureServiceOperation<LoyaltyProgramsResult> {
    private final String filter;
    /**
     * Offset and limit are kept boxed. Offset arrives as an int and is boxed on assignment, while
     * limit arrives already boxed and is unboxed for the range check in the constructor.
     */
    private final Integer limit;
    private final Integer offset;

    protected LoyaltyProgramsQueryOperation(String filter, int offset, Integer limit) {
        super(LoyaltyProgramsResult.class);

        // Contracts.
        CommonContracts.requireAny(filter);
        DesignByContract.require(offset >= 0, "");
        DesignByContract.require(limit >= 0, "");

        // Keep.
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_IdentifiedState;
    }

    @Override
    protected String getEndpoint() {
        // The query layout is the same as the gift-program query: filter "air", offset 10 and
        // limit 5 give ...loyalty-programs?filter=air&offset=10&limit=5, and a null or empty
        // filter gives an empty filter value.
        String endpointPath = String.format("/v1/mfsconsumer/wallet/loyalty-programs?filter=%s&offset=%d&limit=%d",
                !TextUtils.isEmpty(this.filter) ? this.filter : "",
                Integer.valueOf(this.offset),
                Integer.valueOf(this.limit));
        return endpointPath;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String requestPath, Map<String, String> requestHeaders, Map<String, String> requestParams) {
        CommonContracts.requireNonEmptyString(requestPath);
        CommonContracts.requireNonEmptyMap(requestHeaders);
        CommonContracts.requireAny(requestParams);
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), requestPath, requestHeaders);
    }
}
