/*
 * Holds a URI challenge and continues the login with a TwoLaOperation built from the challenge's
 * token and nonce, plus any third-party parameters from the base result.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.UriChallenge;
import com.paypal.android.foundation.core.operations.Operation;

public class AccountUriChallengeResult extends SecurityChallengeResult<UriChallenge> {


    public AccountUriChallengeResult(UriChallenge challenge, SecurityOperation operation) {
        super(challenge, operation);
    }

    @Override
    public Operation nextOperation() {
        return new TwoLaOperation(this.challenge.getToken(), this.challenge.getNonce(), this.getThirdPartyOperationParams());
    }
}
