/*
 * Holds a step-up URI challenge and continues with a TwoLaOperation built from the challenge's
 * access token value and nonce, plus any third-party parameters from the base result.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AuthStepUpUriChallenge;
import com.paypal.android.foundation.core.operations.Operation;

public class AuthStepUpUriChallengeResult extends SecurityChallengeResult<AuthStepUpUriChallenge> {


    public AuthStepUpUriChallengeResult(AuthStepUpUriChallenge challenge, SecurityOperation operation) {
        super(challenge, operation);
    }

    @Override
    public Operation nextOperation() {
        return new TwoLaOperation(this.challenge.getAccessTokenValue(), this.challenge.getNonce(), this.getThirdPartyOperationParams());
    }
}
