/*
 * Presenter side of a balance-add conversation. It is asked to show either the funding-options
 * challenge or the payer-identification challenge, and it answers through a
 * BalanceAddChallengeDelegate.
 */
package com.paypal.android.foundation.wallet;

import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceAddFundingOptionsChallenge;
import com.paypal.android.foundation.wallet.model.BalanceAddPayerIdentificationRequirementsChallenge;

public interface BalanceAddChallengePresenter extends ChallengePresenter {
    void presentSelectBalanceAddFundingOptionsChallenge(BalanceAddFundingOptionsChallenge addFundingOptionsChallenge);

    void presentBalanceAddPayerIdentificationRequirementsChallenge(BalanceAddPayerIdentificationRequirementsChallenge challenge);
}
