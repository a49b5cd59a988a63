/*
 * Carries the user's answer to a withdrawal-options challenge: the chosen amount, the analysis it
 * relates to, and the presenter. nextOperation turns these, together with the challenge, into a
 * BalanceWithdrawalUpdateAmountOperation, so the result itself only passes the values through.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.ChallengeResult;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.wallet.BalanceWithdrawalChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalAnalysis;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalOptionsChallenge;

public class BalanceWithdrawalAnalysisChallengeResult extends ChallengeResult<BalanceWithdrawalOptionsChallenge>  {

    private final MutableMoneyValue                      amount;
    private final BalanceWithdrawalOptionsChallenge      balanceWithdrawalOptionsChallenge;
    private final BalanceWithdrawalChallengePresenter    balanceWithdrawalChallengePresenter;
    private final BalanceWithdrawalAnalysis              balanceWithdrawalAnalysis;


    public BalanceWithdrawalAnalysisChallengeResult(BalanceWithdrawalChallengePresenter balanceWithdrawalChallengePresenter,
                                                    BalanceWithdrawalOptionsChallenge balanceWithdrawalOptionsChallenge,
                                                    MutableMoneyValue amount,
                                                    BalanceWithdrawalAnalysis balanceWithdrawalAnalysis) {
        // The challenge goes to the base class and is also kept here for the next operation.
        // Unlike the other three arguments, it is not null-checked in this constructor.
        super(balanceWithdrawalOptionsChallenge);
        CommonContracts.requireNonNull(amount);
        CommonContracts.requireNonNull(balanceWithdrawalChallengePresenter);
        CommonContracts.requireNonNull(balanceWithdrawalAnalysis);

        this.amount                             = amount;
        this.balanceWithdrawalOptionsChallenge  = balanceWithdrawalOptionsChallenge;
        this.balanceWithdrawalChallengePresenter = balanceWithdrawalChallengePresenter;
        this.balanceWithdrawalAnalysis          = balanceWithdrawalAnalysis;
    }

    @Override
    public Operation nextOperation() {
        // Each call returns a new operation built from the same stored values, in the order
        // presenter, challenge, amount, analysis.
        return new BalanceWithdrawalUpdateAmountOperation(this.balanceWithdrawalChallengePresenter,
                                                            this.balanceWithdrawalOptionsChallenge,
                                                            this.amount,  this.balanceWithdrawalAnalysis);
    }
}
