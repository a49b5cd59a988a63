/*
 * Looks up a bank by issuer country and routing number for the signed-in user and reads the reply
 * as a Bank. getEndpoint puts both values straight into the endpoint's query string, so the
 * request itself is a plain GET with no parameter map.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataRequest;
import com.paypal.android.foundation.core.data.method.SimpleRequestMethod;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;
import com.paypal.android.foundation.paypalcore.operations.SecureServiceOperation;
import com.paypal.android.foundation.wallet.model.Bank;

import java.util.Map;

class BankDetailsGetOperation extends SecureServiceOperation<Bank> {
    private String issuerCountry;
    private String routingNumber1;

    /**
     * Arguments come routing number first and country second, the reverse of their order in the
     * query string. Both must be non-empty.
     */
    protected BankDetailsGetOperation(String routingNumber, String issuerCountry) {
        super(Bank.class);

        CommonContracts.requireNonEmptyString(issuerCountry);
        CommonContracts.requireNonEmptyString(routingNumber);

        this.routingNumber1 = routingNumber;
        this.issuerCountry = issuerCountry;
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_AuthenticatedState;
    }

    @Override
    protected String getEndpoint() {
        // Example: country US and routing number 123 give a path ending in
        // bank?issuer-country=US&routing-number-1=123. The values are inserted exactly as given.
        return String.format(
                "/v1/mfsconsumer/wallet/bank?issuer-country=%s&routing-number-1=%s",
                this.issuerCountry, this.routingNumber1);
    }

    @Override
    protected DataRequest getDataRequestWithPath(String endpoint, Map<String, String> headers,
            Map<String, String> parameters) {
        // Only the endpoint and headers are used, so the parameters argument is not sent.
        return DataRequest.createSimpleRequest(SimpleRequestMethod.Get(), endpoint, headers);
    }
}
