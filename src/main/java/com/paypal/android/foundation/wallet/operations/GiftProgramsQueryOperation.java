/*
 * Queries gift programs one page at a time for an authenticated user and returns a
 * GiftProgramsResult. Filter, offset and limit are fixed in the constructor, and getEndpoint
 * writes them straight into the endpoint's query string. The request built later is therefore a
 * plain GET with headers and no separate params map.
 */
package com.paypal.android.foundation.wallet.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.GiftProgramsResult;

import java.util.Map;

class GiftProgramsQueryOperation extends SecureServiceOperation<GiftProgramsResult> {

    private final String filter;
    private final int offset;
    private final int limit;

    protected GiftProgramsQueryOperation(String filter, int offset, int limit) {
        super(GiftProgramsResult.class);

        // Contracts.
        CommonContracts.requireAny(filter);
        // Offset and limit must both be zero or more, so a limit of zero passes this check.
        DesignByContract.require(offset >= 0, "");
        DesignByContract.require(limit >= 0, "");

        // Keep.
        this.filter = filter;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        // A null or empty filter becomes an empty value: filter "coffee", offset 0 and limit 20
        // give ...gift-programs?filter=coffee&offset=0&limit=20, while a null filter gives
        // filter=&offset=0&limit=20.
        String endpointPath = String.format("/v1/mfsconsumer/wallet/gift-programs?filter=%s&offset=%d&limit=%d",
                !TextUtils.isEmpty(filter) ? filter : "",
                offset,
                limit);
        return endpointPath;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String requestPath, Map<String, String> requestHeaders, Map<String, String> requestParams) {
        CommonContracts.requireNonEmptyString(requestPath);
        CommonContracts.requireAny(requestHeaders);
        CommonContracts.requireAny(requestParams);
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), requestPath, requestHeaders);
    }
}
