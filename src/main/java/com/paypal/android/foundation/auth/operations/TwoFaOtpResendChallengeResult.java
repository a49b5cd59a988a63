/*
 * Handles a request to resend a two-factor code. The next operation submits the challenge's
 * current OTP target again as the chosen method, with the challenge's nonce and the originating
 * operation's third-party parameters.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TwoFaOtpChallenge;
import com.paypal.android.foundation.core.operations.Operation;

public class TwoFaOtpResendChallengeResult extends SecurityChallengeResult<TwoFaOtpChallenge> {

    protected TwoFaOtpResendChallengeResult(TwoFaOtpChallenge challenge, SecurityOperation operation) {
        super(challenge, operation);
    }

    @Override
    public Operation nextOperation() {
        return new TwoFaMethodSubmitOperation(challenge.getOtpTarget(), challenge.getNonce(), getThirdPartyOperationParams());
    }

}
