/*
 * Base for token operations that post to the proxy-auth token endpoint. Once the superclass
 * accepts a result, it extracts the TokenResult, processes its tokens and stores any account
 * profile. Subclasses decide how to get the TokenResult from their response type and what counts
 * as valid.
 */
package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TokenResult;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.paypalcore.AccountInfo;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

public abstract class BaseTokenOperation<T extends DataObject> extends SecurityOperation<T> {
    protected BaseTokenOperation(Class<T> responseClass) {
        super(responseClass);
    }

    @Override
    protected String getEndpoint() {
        return "/v1/mfsauth/proxy-auth/token";
    }

    /**
     * The && short-circuits: if super.processResult returns false, the tokens are not processed
     * and the profile is not updated.
     */
    @Override
    protected boolean processResult(T result) {
        CommonContracts.requireNonNull(result);
        return super.processResult(result) && this.processTokenResult(this.getTokenResult(result));
    }

    /**
     * Tokens are processed and the profile is stored before validity is checked, so both happen
     * even when isValidTokenResult returns false.
     */
    private boolean processTokenResult(TokenResult tokenResult) {
        CommonContracts.requireNonNull(tokenResult);
        tokenResult.processTokens();
        this.updateAccountInfo(tokenResult);
        return this.isValidTokenResult(tokenResult);
    }

    /**
     * A null profile leaves the existing AccountInfo profile in place.
     */
    private void updateAccountInfo(TokenResult result) {
        AccountProfile profile = result.getAccountProfile();
        if(profile != null) {
            AccountInfo.getInstance().setAccountProfile(profile);
        }

    }

    protected abstract TokenResult getTokenResult(T result);

    protected abstract boolean isValidTokenResult(TokenResult tokenResult);
}
