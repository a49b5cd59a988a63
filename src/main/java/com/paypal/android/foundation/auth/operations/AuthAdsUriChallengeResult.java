/*
 * Holds an ADS URI challenge and resumes the original operation instead of creating a new one. The
 * constructor requires that operation to be a UserAccessTokenOperation, and nextOperation stamps
 * the challenge's ADS challenge id on it before returning it.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.AuthAdsUriChallenge;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.Operation;

public class AuthAdsUriChallengeResult extends SecurityChallengeResult<AuthAdsUriChallenge> {


    public AuthAdsUriChallengeResult(AuthAdsUriChallenge challenge, SecurityOperation operation) {
        super(challenge, operation);
        CommonContracts.requireTypeEqual(operation, UserAccessTokenOperation.class);
    }

    @Override
    public Operation nextOperation() {
        if (this.securityOperation instanceof UserAccessTokenOperation) {
            ((UserAccessTokenOperation) this.securityOperation).setAdsChallengeId(this.challenge.getAdsChallengeId());
        }
        return this.securityOperation;
    }
}
