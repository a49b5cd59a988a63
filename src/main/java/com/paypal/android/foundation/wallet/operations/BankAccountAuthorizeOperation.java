/*
 * Authorizes a bank account for the signed-in user with an authenticated user access token and
 * reads the reply as a BankAccount. The BankAccountAuthorizationRequest supplies both parts of the
 * call. Its bank account id value is appended to the endpoint path, and its getRequestBody becomes
 * the JSON body of the POST.
 */
package com.paypal.android.foundation.wallet.operations;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.JsonObjectRequestMethod;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.BankAccountAuthorizationRequest;

import java.util.Map;

class BankAccountAuthorizeOperation extends SecureServiceOperation<BankAccount> {
    private static final DebugLogger logger = DebugLogger.getLogger(BankAccountAuthorizeOperation.class);
    /**
     * Required at construction; it is read again each time the endpoint or the body is built.
     */
    private BankAccountAuthorizationRequest authorizationRequest;

    public BankAccountAuthorizeOperation(
            @NonNull BankAccountAuthorizationRequest authorizationRequest) {
        super(BankAccount.class);

        CommonContracts.requireNonNull(authorizationRequest);

        this.authorizationRequest = authorizationRequest;
    }

    @Override
    protected String getEndpoint() {
        // Example: an id whose value is X gives a path ending in authorize-bank/X. The value is
        // concatenated exactly as given.
        return "/v1/mfsconsumer/wallet/@me/bank-account/authorize-bank/" +
               this.authorizationRequest.getBankAccountId().getValue();
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers,
            Map<String, String> parameters) {
        CommonContracts.requireNonEmptyString(endpoint);
        // Headers and parameters get only requireAny. Parameters are not sent; the body comes from
        // the authorization request.
        CommonContracts.requireAny(headers);
        CommonContracts.requireAny(parameters);

        return DataRequest.createJsonObjectRequest(JsonObjectRequestMethod.Post(), endpoint, headers,
                this.authorizationRequest.getRequestBody());
    }
}
