/*
 * Turns the TokenResult of a third-party token flow into a ThirdPartyToken for the caller. The
 * single-payment Type given at construction chooses which token to wrap. The inherited proxy logic
 * runs the user access token operation and calls completeThirdPartyOperation once that operation
 * succeeds.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.ThirdPartyToken;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.OperationListener;

public class ThirdPartySinglePaymentProxyOperation extends ThirdPartyProxyOperation<ThirdPartyToken> {

    ThirdPartySinglePaymentOperationParams.Type type;

    ThirdPartySinglePaymentProxyOperation(final UserAccessTokenOperation thirdPartyOperation, final ThirdPartySinglePaymentOperationParams.Type type) {
        super(thirdPartyOperation);
        CommonContracts.requireNonNull(type);
        this.type = type;
    }

    @Override
    protected void completeThirdPartyOperation(final TokenResult tokenResult, final OperationListener<ThirdPartyToken> operationListener) {
        CommonContracts.requireNonNull(tokenResult);

        // mSDK wraps the third party token, while Mec and AriesWeb wrap the EC transaction access
        // token. Each branch requires the token and a non-empty value before onSuccess is called.
        switch (type) {
            case mSDK:
                CommonContracts.requireNonNull(tokenResult.getThirdPartyToken());
                CommonContracts.requireNonEmptyString(tokenResult.getThirdPartyToken().getTokenValue());
                operationListener.onSuccess(new ThirdPartyToken(tokenResult.getThirdPartyToken()));
                break;
            case Mec:
            case AriesWeb:
                CommonContracts.requireNonNull(tokenResult.getEcTransactionAccessToken());
                CommonContracts.requireNonEmptyString(tokenResult.getEcTransactionAccessToken().getTokenValue());
                operationListener.onSuccess(new ThirdPartyToken(tokenResult.getEcTransactionAccessToken()));
                break;
            default:
                break;
        }
    }
}
