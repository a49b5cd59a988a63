/*
 * Callbacks for returning a balance-withdrawal choice: either an amount to be analysed, or the
 * final amount and chosen artifact, with or without disbursement details.
 */
package com.paypal.android.foundation.wallet;

import com.paypal.android.foundation.account.model.WithdrawalDisbursementDetails;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.wallet.model.Artifact;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalAnalysis;

public interface BalanceWithdrawalChallengeDelegate extends ChallengeDelegate {
    void updateBalanceWithdrawalAmount(BalanceWithdrawalChallengePresenter presenter, MutableMoneyValue amount, BalanceWithdrawalAnalysis analysis);

    /**
     * In the implementation in this package, this variant always sends null disbursement details,
     * whereas the method with details can pass them on.
     */
    @Deprecated
    void completedBalanceWithdrawalChallenge(BalanceWithdrawalChallengePresenter presenter, MoneyValue transactionAmount, Artifact artifact);

    void completedBalanceWithdrawalChallengeWithDisbursementDetails(BalanceWithdrawalChallengePresenter presenter, MoneyValue transactionAmount, Artifact artifact, WithdrawalDisbursementDetails bankDetails);
}
