/*
 * Turns the token result of the wrapped UserAccessTokenOperation into a FuturePaymentResult for
 * the listener. A third-party code without a consent challenge yields a result built from the code
 * and nonce. A consent URI challenge yields a result built from the secure id token and the
 * challenge. Anything else is reported as an unacceptable service result.
 */
package com.paypal.android.foundation.auth.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.ConsentUriChallenge;
import com.paypal.android.foundation.auth.model.FuturePaymentResult;
import com.paypal.android.foundation.auth.model.ThirdPartyResult;
import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.ClientMessage;
import com.paypal.android.foundation.core.operations.OperationListener;

public class ThirdPartyFuturePaymentProxyOperation extends ThirdPartyProxyOperation<FuturePaymentResult> {
    private static final DebugLogger logger = DebugLogger.getLogger(ThirdPartyFuturePaymentProxyOperation.class);

    ThirdPartyFuturePaymentProxyOperation(UserAccessTokenOperation userAccessTokenOperation) {
        super(userAccessTokenOperation);
    }

    @Override
    protected void completeThirdPartyOperation(TokenResult result, OperationListener<FuturePaymentResult> standardOperationListener) {
        logger.debug("completeThirdPartyOperation");
        CommonContracts.requireNonNull(result);

        final ConsentUriChallenge consentUriChallenge = result.getConsentUriChallenge();

        final String thirdPartyPayload = result.getThirdPartyCode();
        final String nonce = result.getNonce();

        // The code path is taken only when no consent challenge is present. If both a code and a
        // consent challenge exist, the consent branch wins.
        if (!TextUtils.isEmpty(thirdPartyPayload) && (null == consentUriChallenge)) {
            ThirdPartyResult partnerResult = new ThirdPartyResult(thirdPartyPayload, nonce);
            FuturePaymentResult futurePaymentResult = new FuturePaymentResult(partnerResult);

            standardOperationListener.onSuccess(futurePaymentResult);

        } else if (consentUriChallenge instanceof ConsentUriChallenge) {
            final String secureIdToken = result.getSecureIdToken();
            // A consent result must carry a non-empty secure id token before it is passed on.
            CommonContracts.requireNonEmptyString(secureIdToken);

            final ConsentUriChallenge consentChallenge = consentUriChallenge;
            FuturePaymentResult futurePaymentResult = new FuturePaymentResult(secureIdToken, consentChallenge);

            standardOperationListener.onSuccess(futurePaymentResult);

        } else {
            // Reached when there is neither a code nor a consent challenge. The contract check is
            // hit and the listener then receives a ServiceUnacceptableResult failure.
            CommonContracts.ensureShouldNeverReachHere();
            standardOperationListener.onFailure(ClientMessage.messageWithCode(ClientMessage.Code.ServiceUnacceptableResult, null));
        }
    }
}
