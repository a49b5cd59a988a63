/*
 * Retrieves the wallet balance model graph at wallet/@me/balance as an AccountBalance, and
 * overrides the authentication tier so that a long-lived session token is enough.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.account.model.AccountBalance;
import com.paypal.android.foundation.account.operations.ModelGraphRetrieveOperation;
import com.paypal.android.foundation.paypalcore.model.AuthenticationTier;

class WalletBalanceRetrieveOperation extends ModelGraphRetrieveOperation<AccountBalance> {

    protected WalletBalanceRetrieveOperation() {
        super("wallet/@me/balance", AccountBalance.class);
    }

    @Override
    public AuthenticationTier getTier() {
        return AuthenticationTier.UserAccessToken_LongLivedSession;
    }
}
