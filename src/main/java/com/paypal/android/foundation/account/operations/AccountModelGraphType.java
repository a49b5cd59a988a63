package com.paypal.android.foundation.account.operations;

import com.paypal.android.foundation.wallet.model.ArtifactsResult;

/**
 * Parts of the account model graph that an account data retrieve call can hand back, each with
 * the model class that holds it.
 */
public enum AccountModelGraphType {
    FundingInstruments(ArtifactsResult.class);

    private final Class accountModelClass;

    AccountModelGraphType(Class accountModelClass) {
        this.accountModelClass = accountModelClass;
    }

    public Class getAccountModelClass() {
        return accountModelClass;
    }
}
