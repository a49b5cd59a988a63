/*
 * Carries the user's answer to a funding options challenge and turns it into the next step of the
 * flow. The constructor hands the challenge to the ChallengeResult base and keeps the presenter,
 * amount and bank account. nextOperation later passes those three, unchanged, into a new
 * BalanceAddSubmitOperation, so the same presenter follows the flow into submission.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.ChallengeResult;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.wallet.BalanceAddChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceAddFundingOptionsChallenge;
import com.paypal.android.foundation.wallet.model.BankAccount;

/**
 * Answer to a balance add funding options challenge: the amount and the bank account to add from.
 * The flow goes on with the submission of the balance add.
 */
public class BalanceAddFundingOptionsChallengeResult extends ChallengeResult<BalanceAddFundingOptionsChallenge> {

    private final BalanceAddChallengePresenter presenter;
    private final MutableMoneyValue amount;
    private final BankAccount bankAccount;

    public BalanceAddFundingOptionsChallengeResult(BalanceAddChallengePresenter presenter,
                                                   BalanceAddFundingOptionsChallenge challenge,
                                                   MutableMoneyValue amount,
                                                   BankAccount bankAccount) {
        super(challenge);
        CommonContracts.requireNonNull(presenter);
        CommonContracts.requireNonNull(amount);
        CommonContracts.requireNonNull(bankAccount);
        this.presenter = presenter;
        // The amount is kept by reference, with no copy made here, so a change to that
        // MutableMoneyValue after construction reaches the submit operation.
        this.amount = amount;
        this.bankAccount = bankAccount;
    }

    @Override
    public Operation nextOperation() {
        // A new operation is built on each call.
        return new BalanceAddSubmitOperation(presenter, amount, bankAccount);
    }
}
