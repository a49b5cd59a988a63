/*
 * Holds the OTP a user entered for a two-factor challenge. Its next operation submits that OTP
 * together with the challenge's nonce and OTP target, and carries along any third-party parameters
 * from the originating operation.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TwoFaOtpChallenge;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.Operation;

public class TwoFaOtpChallengeResult extends SecurityChallengeResult<TwoFaOtpChallenge> {

    private final String otp;

    public TwoFaOtpChallengeResult(TwoFaOtpChallenge challenge, String otp, SecurityOperation operation) {
        super(challenge, operation);

        // An empty OTP is rejected here, before the result can be stored or submitted.
        CommonContracts.requireNonEmptyString(otp);
        this.otp = otp;
    }

    @Override
    public Operation nextOperation() {
        return new TwoFaOtpSubmitOperation(otp, challenge.getNonce(), challenge.getOtpTarget(), getThirdPartyOperationParams());
    }
}
