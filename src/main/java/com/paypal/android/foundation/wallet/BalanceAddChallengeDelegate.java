/*
 * Callbacks a presenter uses to return the user's balance-add answers: either an amount with the
 * bank account funding it, or the payer identification info the challenge asked for. The
 * implementation in this package forwards each one to the challenge manager.
 */
package com.paypal.android.foundation.wallet;

import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.MutableBalanceAddAccountIdentificationInfo;

public interface BalanceAddChallengeDelegate extends ChallengeDelegate {
    void completedBalanceAddChallenge(BalanceAddChallengePresenter challengePresenter, MutableMoneyValue moneyAmount, BankAccount bankAccount);

    void completedBalanceAddPayerIdentificationRequirementsChallenge(BalanceAddChallengePresenter balanceAddChallengePresenter, MutableBalanceAddAccountIdentificationInfo balanceAddAccountIdentificationInfo);
}
