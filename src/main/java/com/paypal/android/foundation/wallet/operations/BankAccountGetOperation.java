/*
 * Fetches one of the signed-in user's bank accounts by id and reads the reply as a BankAccount.
 * The id value is appended to the endpoint path, and the request is a plain GET that carries
 * headers only.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.BankAccount;

import java.util.Map;

class BankAccountGetOperation extends SecureServiceOperation<BankAccount> {
    /**
     * Required to be non-null at construction and final; it is the only input that shapes the
     * request.
     */
    private final BankAccount.Id bankAccountId;

    protected BankAccountGetOperation(BankAccount.Id bankAccountId) {
        super(BankAccount.class);

        CommonContracts.requireNonNull(bankAccountId);

        this.bankAccountId = bankAccountId;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsconsumer/wallet/@me/bank-account/" + this.bankAccountId.getValue();
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers,
            Map<String, String> parameters) {
        // The parameters argument is not passed on, so nothing from the base class's parameter map
        // is sent.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), endpoint, headers);
    }
}
