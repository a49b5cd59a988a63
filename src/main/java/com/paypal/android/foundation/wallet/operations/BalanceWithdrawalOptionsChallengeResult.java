/*
 * Carries the user's answer to a withdrawal options challenge and turns it into the submit step.
 * The constructor gives the challenge to the ChallengeResult base and stores the presenter,
 * amount, chosen artifact and disbursement details. nextOperation passes all four, in that order,
 * to a new BalanceWithdrawalSubmitOperation, so the submit step sees exactly what the user picked.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.account.model.WithdrawalDisbursementDetails;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.operations.ChallengeResult;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.wallet.BalanceWithdrawalChallengePresenter;
import com.paypal.android.foundation.wallet.model.Artifact;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalOptionsChallenge;

/**
 * Answer to a withdrawal options challenge: the amount and the instrument chosen. The flow goes on
 * with the submission of the withdrawal.
 */
public class BalanceWithdrawalOptionsChallengeResult extends ChallengeResult<BalanceWithdrawalOptionsChallenge> {

    private final BalanceWithdrawalChallengePresenter presenter;
    private final MoneyValue transactionAmount;
    private final Artifact artifact;
    /**
     * The only field allowed to be null; it is forwarded as is, null included, to the submit
     * operation.
     */
    private final WithdrawalDisbursementDetails withdrawalDisbursementDetails;

    /**
     * The disbursement details may be null.
     */
    public BalanceWithdrawalOptionsChallengeResult(BalanceWithdrawalChallengePresenter presenter,
                                                   BalanceWithdrawalOptionsChallenge challenge,
                                                   MoneyValue transactionAmount,
                                                   Artifact artifact,
                                                   WithdrawalDisbursementDetails withdrawalDisbursementDetails) {
        super(challenge);
        CommonContracts.requireNonNull(presenter);
        CommonContracts.requireNonNull(transactionAmount);
        CommonContracts.requireNonNull(artifact);
        // Unlike the other three arguments, this one is checked with requireAny rather than
        // requireNonNull, which matches the constructor's note that null is accepted here.
        CommonContracts.requireAny(withdrawalDisbursementDetails);
        this.presenter = presenter;
        this.transactionAmount = transactionAmount;
        this.artifact = artifact;
        this.withdrawalDisbursementDetails = withdrawalDisbursementDetails;
    }

    @Override
    public Operation nextOperation() {
        // Built fresh on each call from the stored values.
        return new BalanceWithdrawalSubmitOperation(presenter, transactionAmount, artifact, withdrawalDisbursementDetails);
    }
}
