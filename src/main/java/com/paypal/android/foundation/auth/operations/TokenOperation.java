package com.paypal.android.foundation.auth.operations;

import com.paypal.android.foundation.auth.model.TokenResult;

/**
 * An abstract Operation to get a valid TokenResult
 *
 */
public abstract class TokenOperation extends BaseTokenOperation<TokenResult> {

    /**
     * Constructor
     */
    protected TokenOperation() {
        super(TokenResult.class);
    }

    /**
     * The service result is already a TokenResult, so it is passed through unchanged.
     */
    @Override
    protected TokenResult getTokenResult(final TokenResult result) {
        return result;
    }
}
