/*
 * Fetches with a GET to a fixed path whether the user may add to or withdraw from their balance,
 * and parses the reply as BalanceAddWithdrawalEligibility. Unlike the balance-add operations, it
 * extends SecureServiceOperation directly, with no presenter and no custom challenge handling.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.BalanceAddWithdrawalEligibility;

import java.util.Map;

class BalanceAddWithdrawalEligibilityGetOperation extends SecureServiceOperation<BalanceAddWithdrawalEligibility> {

    protected BalanceAddWithdrawalEligibilityGetOperation() {
        super(BalanceAddWithdrawalEligibility.class);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/transfers/to_add-or-withdraw-balance/eligibility";
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers, Map<String, String> parameters) {
        // Nothing is checked here, and parameters are ignored; only the endpoint and headers go
        // into the request.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), endpoint, headers);
    }
}
