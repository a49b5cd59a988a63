/*
 * Queries private label credit card merchants one page at a time for an identified-state user and
 * returns a PrivateLabelCreditCardMerchantResult. Unlike the query-string operations, the endpoint
 * path is fixed. updateParams adds filter, offset and limit to the params map, and
 * getDataRequestWithPath sends that map as a parameterized GET.
 */
package com.paypal.android.foundation.wallet.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.PrivateLabelCreditCardMerchantResult;

import java.util.Map;

class PrivateLabelCreditCardMerchantQueryOperation extends SecureServiceOperation<PrivateLabelCreditCardMerchantResult> {

    private final String filter;
    private final int offset;
    private final int limit;

    protected PrivateLabelCreditCardMerchantQueryOperation(String filter, int offset, int limit) {
        super(PrivateLabelCreditCardMerchantResult.class);

        // Contracts.
        CommonContracts.requireAny(filter);
        // Offset and limit must be zero or more.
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
        return "/v1/mfsconsumer/wallet/plcc-merchant";
    }


    @Override
    protected void updateParams(Map<String, String> params) {
        // The base params are added first, then the three query values as strings. Filter "shop",
        // offset 0 and limit 25 give filter=shop, offset=0 and limit=25, and a null or empty
        // filter gives filter with an empty value.
        super.updateParams(params);
        params.put("filter", TextUtils.isEmpty(filter) ? "":filter);
        params.put("offset", String.valueOf(offset));
        params.put("limit", String.valueOf(limit));
    }

    @Override
    protected DataRequest getDataRequestWithPath(String requestPath, Map<String, String> requestHeaders, Map<String, String> requestParams) {
        CommonContracts.requireNonEmptyString(requestPath);
        CommonContracts.requireNonEmptyMap(requestHeaders);
        // Params must be non-empty here, which this operation's updateParams meets by always
        // adding three entries.
        CommonContracts.requireNonEmptyMap(requestParams);
        return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), requestPath, requestHeaders, requestParams);
    }
}
