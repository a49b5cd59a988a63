/*
 * Passes the answers to a balance-withdrawal options challenge to the challenge manager so the
 * waiting operation continues. Each method requires its listed arguments to be non-null and the
 * presenter's delegate to be this object. It then builds a result from the presenter, the held
 * challenge and the answer, and hands it to continueConversation with the operation given at
 * construction. updateBalanceWithdrawalAmount sends an amount with its analysis as an analysis
 * result. The two completion methods both send an options result and differ only in the
 * disbursement details, which the older method fills with null.
 */
package com.paypal.android.foundation.wallet;

import com.paypal.android.foundation.account.model.WithdrawalDisbursementDetails;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.BaseChallengeDelegate;
import com.paypal.android.foundation.core.operations.ChallengeManager;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.wallet.model.Artifact;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalAnalysis;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalOptionsChallenge;
import com.paypal.android.foundation.wallet.operations.BalanceWithdrawalAnalysisChallengeResult;
import com.paypal.android.foundation.wallet.operations.BalanceWithdrawalOptionsChallengeResult;

public class AccountBalanceWithdrawalChallengeDelegate extends BaseChallengeDelegate<BalanceWithdrawalOptionsChallenge> implements BalanceWithdrawalChallengeDelegate {
    public AccountBalanceWithdrawalChallengeDelegate(ChallengeManager challengeManager, Operation currentOperation, BalanceWithdrawalOptionsChallenge challenge) {
        super(challengeManager, currentOperation, challenge);
    }

    @Override
    public void updateBalanceWithdrawalAmount(BalanceWithdrawalChallengePresenter presenter, MutableMoneyValue amount, BalanceWithdrawalAnalysis analysis) {
        CommonContracts.requireNonNull(amount);
        CommonContracts.requireNonNull(presenter);
        CommonContracts.requireNonNull(analysis);
        // Ensures the answer comes from the presenter bound to this delegate, so it continues this
        // operation and no other.
        DesignByContract.require(this.equals(presenter.getDelegate()), "");
        challengeManager.continueConversation(currentOperation, new BalanceWithdrawalAnalysisChallengeResult(presenter, challenge, amount, analysis));
    }

    @Override
    public void completedBalanceWithdrawalChallenge(BalanceWithdrawalChallengePresenter presenter, MoneyValue transactionAmount, Artifact artifact) {
        CommonContracts.requireNonNull(transactionAmount);
        CommonContracts.requireNonNull(artifact);
        CommonContracts.requireNonNull(presenter);
        DesignByContract.require(this.equals(presenter.getDelegate()), "");
        // Disbursement details are always null on this path; the method below is the one that can
        // carry them.
        challengeManager.continueConversation(currentOperation, new BalanceWithdrawalOptionsChallengeResult(presenter, challenge, transactionAmount, artifact, null));
    }

    @Override
    public void completedBalanceWithdrawalChallengeWithDisbursementDetails(BalanceWithdrawalChallengePresenter presenter, MoneyValue transactionAmount, Artifact artifact, WithdrawalDisbursementDetails bankDisbursementDetails) {
        CommonContracts.requireNonNull(transactionAmount);
        CommonContracts.requireNonNull(artifact);
        CommonContracts.requireNonNull(presenter);
        DesignByContract.require(this.equals(presenter.getDelegate()), "");
        // bankDisbursementDetails is not checked, so a null here yields the same result the older
        // completion method builds.
        challengeManager.continueConversation(currentOperation, new BalanceWithdrawalOptionsChallengeResult(presenter, challenge, transactionAmount, artifact, bankDisbursementDetails));
    }
}
