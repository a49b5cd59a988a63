/*
 * Relays the user's answers to a balance-add challenge back to the challenge manager so the
 * waiting operation can go on. Each completion method first checks its arguments. It then checks
 * that the presenter names this object as its delegate and that the held challenge is the subtype
 * it expects. Finally it wraps the presenter, the cast challenge and the answer in a result
 * object, which it passes to continueConversation together with the operation given at
 * construction. The identification path also requires that the chosen government ID type is one
 * the challenge offers, which isSupportedGovtIdType decides.
 */
package com.paypal.android.foundation.wallet;

import com.paypal.android.foundation.account.model.GovtIdNumberType;
import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.DesignByContract;
import com.paypal.android.foundation.core.model.MutableMoneyValue;
import com.paypal.android.foundation.core.operations.BaseChallengeDelegate;
import com.paypal.android.foundation.core.operations.ChallengeManager;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.wallet.model.BalanceAddChallenge;
import com.paypal.android.foundation.wallet.model.BalanceAddFundingOptionsChallenge;
import com.paypal.android.foundation.wallet.model.BalanceAddPayerIdentificationRequirementsChallenge;
import com.paypal.android.foundation.wallet.model.BankAccount;
import com.paypal.android.foundation.wallet.model.MutableBalanceAddAccountIdentificationInfo;
import com.paypal.android.foundation.wallet.operations.BalanceAddAccountIdentificationChallengeResult;
import com.paypal.android.foundation.wallet.operations.BalanceAddFundingOptionsChallengeResult;

public class AccountBalanceAddChallengeDelegate extends BaseChallengeDelegate<BalanceAddChallenge> implements BalanceAddChallengeDelegate {
    /**
     * The manager, operation and challenge are handed to the base class, whose challengeManager,
     * currentOperation and challenge fields the methods below read.
     */
    public AccountBalanceAddChallengeDelegate(ChallengeManager manager, Operation operation, BalanceAddChallenge challenge) {
        super(manager, operation, challenge);
    }

    @Override
    public void completedBalanceAddChallenge(BalanceAddChallengePresenter challengePresenter, MutableMoneyValue moneyAmount, BankAccount bankAccount) {
        CommonContracts.ensureNonNull(moneyAmount);
        CommonContracts.ensureNonNull(bankAccount);
        CommonContracts.ensureNonNull(challengePresenter);
        // Ties the answer to this conversation: the presenter's own delegate must be this very
        // object, not merely an equal-looking one from another operation.
        DesignByContract.ensure(equals(challengePresenter.getDelegate()), "");
        // The cast to BalanceAddFundingOptionsChallenge on the next line relies on this check of
        // the challenge's subtype.
        DesignByContract.ensure(challenge instanceof BalanceAddFundingOptionsChallenge, "");
        challengeManager.continueConversation(currentOperation, new BalanceAddFundingOptionsChallengeResult(challengePresenter, (BalanceAddFundingOptionsChallenge) challenge, moneyAmount, bankAccount));
    }

    @Override
    public void completedBalanceAddPayerIdentificationRequirementsChallenge(BalanceAddChallengePresenter challengePresenter, MutableBalanceAddAccountIdentificationInfo balanceAddAccountIdenfitication) {
        CommonContracts.ensureNonNull(balanceAddAccountIdenfitication);
        CommonContracts.ensureNonNull(challengePresenter);
        DesignByContract.ensure(equals(challengePresenter.getDelegate()), "");
        DesignByContract.ensure(challenge instanceof BalanceAddPayerIdentificationRequirementsChallenge, "");
        // Refuses an identity whose government ID type is not among those the challenge listed,
        // before any result is sent.
        DesignByContract.require(isSupportedGovtIdType(balanceAddAccountIdenfitication), "");
        challengeManager.continueConversation(currentOperation, new BalanceAddAccountIdentificationChallengeResult(challengePresenter, (BalanceAddPayerIdentificationRequirementsChallenge) challenge, balanceAddAccountIdenfitication));
    }

    /**
     * Returns true only when toCheck carries ID info and the challenge lists a type whose text
     * matches it. A null toCheck, null ID info, a null challenge or a null type list all give
     * false. Example: with a list of two types where the second matches, the first pass leaves
     * flag false and the second sets it true and stops the loop.
     */
    public boolean isSupportedGovtIdType(MutableBalanceAddAccountIdentificationInfo toCheck) {

        boolean flag = false;
        if (toCheck == null || toCheck.getGovtIdNumberInfo() == null) {
            flag = false;
        } else if (challenge == null || ((BalanceAddPayerIdentificationRequirementsChallenge) challenge).getGovtIdNumberTypes() == null) {
            flag = false;
        } else {
            for (GovtIdNumberType idType : ((BalanceAddPayerIdentificationRequirementsChallenge) challenge).getGovtIdNumberTypes()) {
                // Types are compared by their toString text rather than by equals, so two distinct
                // objects with the same text count as a match.
                if (idType.getType().toString().equals(toCheck.getGovtIdNumberInfo().getType().toString())) {
                    flag = true;
                    break;
                }
            }
        }
        return flag;
    }
}
