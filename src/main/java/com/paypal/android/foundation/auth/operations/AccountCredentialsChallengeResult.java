/*
 * Holds a credentials challenge together with the account credentials that answer it, and turns
 * them into the next login step. That step is a user access token operation built from those
 * credentials, with third-party parameters when the base result supplies them. The operation is
 * tagged with the challenge's ADS challenge id.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.AccountCredentials;
import com.paypal.android.foundation.auth.model.AccountCredentialsChallenge;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.Operation;

public class AccountCredentialsChallengeResult extends SecurityChallengeResult<AccountCredentialsChallenge> {
    private final AccountCredentials credentials;

    AccountCredentialsChallengeResult(AccountCredentialsChallenge challenge,
                                      AccountCredentials credentials,
                                      SecurityOperation securityOperation) {
        super(challenge, securityOperation);
        // Credentials are required because nextOperation passes them to the user access token
        // operation in both of its branches.
        CommonContracts.requireNonNull(credentials);
        this.credentials = credentials;
    }

    @Override
    public Operation nextOperation() {
        Operation operation;
        ThirdPartyOperationParams params = getThirdPartyOperationParams();
        if (params != null) {
            operation = new UserAccessTokenOperation(this.credentials, params);
        } else {
            operation = new UserAccessTokenOperation(this.credentials);
        }
        ((UserAccessTokenOperation) operation).setAdsChallengeId(this.challenge.getAdsChallengeId());
        return operation;
    }

}
