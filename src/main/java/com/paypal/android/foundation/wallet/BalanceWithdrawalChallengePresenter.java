/*
 * Presenter side of a balance-withdrawal conversation: it shows the options challenge and answers
 * through a BalanceWithdrawalChallengeDelegate.
 */
package com.paypal.android.foundation.wallet;

import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalOptionsChallenge;

public interface BalanceWithdrawalChallengePresenter extends ChallengePresenter {
    void presentSelectBalanceWithdrawalOptionsChallenge(BalanceWithdrawalOptionsChallenge optionsChallenge);
}
