/*
 * Runs a UserAccessTokenOperation with the FuturePaymentConsent grant type and adds the challenge
 * referral and nonce to the parent's request parameters. A token result counts as valid only when
 * it carries both a third-party code and third-party scopes. Security failures go back to the
 * parent's handling, while any other failure ends the operation at once.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.data.DataTransaction;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.SecurityFailureMessage;
import com.paypal.android.foundation.core.operations.OperationListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class FuturePaymentConsentOperation extends UserAccessTokenOperation {
    private static DebugLogger logger = DebugLogger.getLogger(FuturePaymentConsentOperation.class);
    private final String challengeReferral;
    private final String nonce;

    public FuturePaymentConsentOperation(String challengeReferral, String nonce, ThirdPartyFuturePaymentOperationParams thirdPartyParams) {
        super(SecurityOperation.GrantType.FuturePaymentConsent);
        CommonContracts.requireNonEmptyString(challengeReferral);
        CommonContracts.requireNonEmptyString(nonce);
        CommonContracts.requireNonNull(thirdPartyParams);
        this.challengeReferral = challengeReferral;
        this.nonce = nonce;
        // thirdPartyOperationParams is inherited from the parent and is set here from the
        // constructor argument.
        this.thirdPartyOperationParams = thirdPartyParams;
    }

    @Override
    public void updateParams(Map<String, String> params) {
        // The parent's params are written first, so the referral and nonce entries here replace
        // any keys of the same name that the parent set.
        super.updateParams(params);
        if (this.challengeReferral != null) {
            params.put("challengeReferral", this.challengeReferral);
        }
        if (this.nonce != null) {
            params.put("nonce", this.nonce);
        }
    }

    @Override
    protected List<String> getSanitizationKeys() {
        List<String> sanitizationKeys = new ArrayList<>();
        sanitizationKeys.addAll(super.getSanitizationKeys());
        // Extends the parent's key list rather than replacing it. The nonce is not added.
        sanitizationKeys.add("challengeReferral");
        return sanitizationKeys;
    }

    @Override
    protected boolean isValidTokenResult(TokenResult tokenResult) {
        CommonContracts.requireNonNull(tokenResult);
        // Example: a code with null scopes returns false, and so does a null code. Only when both
        // are present does it return true.
        return (tokenResult.getThirdPartyCode() == null || tokenResult.getThirdPartyScopes() == null) ? false : true;
    }

    @Override
    protected void handleTransactionFailure(DataTransaction transaction, OperationListener listener) {
        FailureMessage message = transaction.getAnyFailureMessage();
        // Non-security failures go straight to the listener with their message and skip the
        // parent's handling.
        if (message instanceof SecurityFailureMessage) {
            logger.debug("Received FailureMessage which is a SecurityFailureMessage and hence will be handled by UserAccessTokenOperation");
            super.handleTransactionFailure(transaction, listener);
            return;
        }
        logger.debug("Received FailureMessage and failing current operation with that failure message");
        listener.onFailure(message);
    }
}
