/*
 * Builds an authenticated GET request that asks the wallet service to refresh one gift card's
 * balance, and deserializes the reply as a GiftCard. The endpoint path is fixed once in the
 * constructor from the card id, and getDataRequestWithPath sends that path with only the supplied
 * headers.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.GiftCard;

import java.util.Map;

class GiftCardBalanceRefreshOperation extends SecureServiceOperation<GiftCard> {
    private String endpointPath;

    protected GiftCardBalanceRefreshOperation(GiftCard.Id giftCardId) {
        super(GiftCard.class);
        CommonContracts.requireNonNull(giftCardId);
        // The path is computed once here from the id's value, so an id value of 42 gives
        // /v1/mfsconsumer/wallet/@me/gift-card/42/refresh-balance for the life of the operation.
        this.endpointPath = String.format("/v1/mfsconsumer/wallet/@me/gift-card/%s/refresh-balance", giftCardId.getValue());
    }

    @Override
    protected String getEndpoint() {
        return this.endpointPath;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String requestPath, Map<String, String> requestHeaders, Map<String, String> requestParams) {
        CommonContracts.requireNonEmptyString(requestPath);
        CommonContracts.requireAny(requestHeaders);
        CommonContracts.requireAny(requestParams);
        // Request params are checked but not sent; a simple GET carries only the path and the
        // headers.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), requestPath, requestHeaders);
    }
}
