/*
 * Requests a user access token with the TwoLa grant type from a partial token and a nonce. Both
 * values are written into the request parameter map on top of the parent's parameters, and
 * partialToken is added to the parent's sanitization keys.
 */
package com.paypal.android.foundation.auth.operations;

import android.text.TextUtils;

import com.paypal.android.foundation.auth.model.Token;
import com.paypal.android.foundation.core.CommonContracts;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

class TwoLaOperation extends UserAccessTokenOperation {

    private final String partialToken;
    private final String nonce;

    /**
     * Only the token's string value is kept, so both constructors end with the same state.
     */
    public TwoLaOperation(Token partialToken, String nonce, ThirdPartyOperationParams thirdPartyOperationParams) {

        super(SecurityOperation.GrantType.TwoLa);
        CommonContracts.requireNonNull(partialToken);
        CommonContracts.requireNonEmptyString(partialToken.getTokenValue());
        CommonContracts.requireNonEmptyString(nonce);
        CommonContracts.requireAny(thirdPartyOperationParams);

        this.partialToken = partialToken.getTokenValue();
        this.nonce = nonce;
        this.thirdPartyOperationParams = thirdPartyOperationParams;
    }

    public TwoLaOperation(String partialToken, String nonce, ThirdPartyOperationParams thirdPartyOperationParams) {

        super(SecurityOperation.GrantType.TwoLa);
        CommonContracts.requireNonEmptyString(partialToken);
        CommonContracts.requireNonEmptyString(nonce);
        CommonContracts.requireAny(thirdPartyOperationParams);

        this.partialToken = partialToken;
        this.nonce = nonce;
        this.thirdPartyOperationParams = thirdPartyOperationParams;
    }

    @Override
    protected boolean shouldGeneratePairingId() {
        return thirdPartyOperationParams == null;
    }

    @Override
    protected List<String> getSanitizationKeys() {
        // The parent's keys are copied into a new list before partialToken is appended, so the
        // parent's list itself is not changed.
        List<String> retval = new ArrayList<>();
        retval.addAll(super.getSanitizationKeys());
        retval.add("partialToken");

        return retval;
    }

    @Override
    public void updateParams(Map<String, String> params) {
        // The parent's parameters are filled in first, so partialToken and nonce overwrite any
        // entries of the same name it put there.
        super.updateParams(params);

        if (!TextUtils.isEmpty(partialToken)) {
            params.put("partialToken", partialToken);
        }

        if (null != nonce) {
            params.put("nonce", nonce);
        }
    }
}
