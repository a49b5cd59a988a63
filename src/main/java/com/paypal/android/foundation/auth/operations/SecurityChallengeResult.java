/*
 * Base class for challenge results that keeps a reference to the security operation that raised
 * the challenge. Subclasses use it to reach that operation's third-party parameters.
 */
package com.paypal.android.foundation.auth.operations;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.SecurityChallenge;
import com.paypal.android.foundation.core.operations.ChallengeResult;

public abstract class SecurityChallengeResult<T extends SecurityChallenge> extends ChallengeResult<T> {
    protected final SecurityOperation securityOperation;

    protected SecurityChallengeResult(T challenge, SecurityOperation securityOperation) {
        super(challenge);
        CommonContracts.requireAny(securityOperation);

        this.securityOperation = securityOperation;
    }

    @Nullable
    protected ThirdPartyOperationParams getThirdPartyOperationParams() {
        // Only UserAccessTokenOperation and TwoFaMethodSubmitOperation expose third-party
        // parameters. A null operation or any other type yields null.
        if (securityOperation != null) {
            if (securityOperation instanceof UserAccessTokenOperation) {
                return ((UserAccessTokenOperation) securityOperation).getThirdPartyOperationParams();
            } else if (securityOperation instanceof TwoFaMethodSubmitOperation) {
                return ((TwoFaMethodSubmitOperation) securityOperation).getThirdPartyOperationParams();
            }
        }

        return null;
    }
}
