/*
 * Builds an authenticated GET request for the user's ATM withdrawal limit, with a result typed as
 * AtmWithdrawalLimit. Each override supplies one piece to SecureServiceOperation: the endpoint
 * path, the authentication tier, the query parameters and the request itself, with the stored
 * product carried in the parameters.
 */
package com.paypal.android.foundation.ecistore.operations.funding;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.ecistore.model.InStoreProduct;
import com.paypal.android.foundation.ecistore.model.funding.AtmWithdrawalLimit;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.Map;

/**
 * Operation to retrieve user ATM withdrawal limit.
 */
class AtmWithdrawalLimitGetOperation extends SecureServiceOperation<AtmWithdrawalLimit> {

   /**
    * The InStore product constant type
    */
    private final InStoreProduct product;

    /**
     * The Operation should not be created directly. Use InStoreFundingOperationFactory.newAtmWithdrawalLimitGetOperation method instead.
     *
     * @param product the InStore product type
     */
    protected AtmWithdrawalLimitGetOperation(@NonNull final InStoreProduct product) {
        // Names AtmWithdrawalLimit as the result type this operation is built for.
        super(AtmWithdrawalLimit.class);
        this.product = product;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsinstore/limits/atm-withdrawal";
    }

    @Override
    public AuthenticationTier getTier() {
        // The call needs a user access token in the authenticated state.
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        // The constructor doesn't reject null, so a null product is sent as UNKNOWN, and the
        // "product" parameter is always present.
        params.put("product", product == null ? InStoreProduct.UNKNOWN.toString() : product.toString());
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        // A params request with no body, so the product travels only in the params map.
        return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), path, headers, params);
    }
}
