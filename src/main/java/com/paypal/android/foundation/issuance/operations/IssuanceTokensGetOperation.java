/*
 * Builds the authenticated GET for issuance tokens, filtered by product and status. The two
 * EnumSets are validated at construction, stored as given, and turned into comma-separated query
 * values by updateParams. getDataRequestWithPath then issues a params GET on the tokens path.
 */
package com.paypal.android.foundation.issuance.operations;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.ParamsRequestMethod;
import com.paypal.android.foundation.issuance.model.IssuanceTokenProductName;
import com.paypal.android.foundation.issuance.model.IssuanceTokenState;
import com.paypal.android.foundation.issuance.model.IssuanceTokensResult;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;

import java.util.EnumSet;
import java.util.Map;

class IssuanceTokensGetOperation extends SecureServiceOperation<IssuanceTokensResult> {
    /**
     * References to the caller's sets are kept rather than copies, so changing a set after
     * construction changes the filters that are sent.
     */
    private final EnumSet<IssuanceTokenProductName> productNames;
    private final EnumSet<IssuanceTokenState> tokenStates;

    IssuanceTokensGetOperation(@NonNull EnumSet<IssuanceTokenProductName> productNames, @NonNull EnumSet<IssuanceTokenState> tokenStates) {
        super(IssuanceTokensResult.class);
        CommonContracts.requireNonNull(productNames);
        CommonContracts.requireNonNull(tokenStates);
        this.productNames = productNames;
        this.tokenStates = tokenStates;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsissuanceserv/tokens";
    }

    @Override
    protected void updateParams(Map<String, String> params) {
        super.updateParams(params);
        // An empty set adds no parameter rather than an empty value, so the query carries no
        // filter for that field.
        if (this.productNames != null && this.productNames.size() > 0) {
            // TextUtils.join uses each constant's toString, and EnumSet iterates in declaration
            // order. A set of two products therefore yields first,second in declaration order,
            // whatever order the caller added them in.
            params.put("product", TextUtils.join(",", this.productNames));
        }
        if (this.tokenStates != null && this.tokenStates.size() > 0) {
            params.put("status", TextUtils.join(",", this.tokenStates));
        }
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String path, Map<String, String> headers, Map<String, String> params) {
        CommonContracts.requireNonEmptyString(path);
        CommonContracts.requireNonEmptyMap(headers);
        CommonContracts.requireAny(params);
        return DataRequest.createParamsRequest(ParamsRequestMethod.Get(), path, headers, params);
    }
}
