/*
 * Single shared challenge manager for balance-withdrawal operations. When the inherited machinery
 * needs a delegate, it wraps the current operation and its withdrawal-options challenge in an
 * AccountBalanceWithdrawalChallengeDelegate.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperationChallengeManager;
import com.paypal.android.foundation.wallet.AccountBalanceWithdrawalChallengeDelegate;
import com.paypal.android.foundation.wallet.model.BalanceWithdrawalOptionsChallenge;

public class BalanceWithdrawalChallengeManager extends ServiceOperationChallengeManager {
    protected static final DebugLogger L = DebugLogger.getLogger(BalanceWithdrawalChallengeManager.class);

    /**
     * Created eagerly at class load, and the private constructor makes getInstance the only way to
     * reach a manager.
     */
    private static BalanceWithdrawalChallengeManager sInstance = new BalanceWithdrawalChallengeManager();

    private BalanceWithdrawalChallengeManager() {
        super();
    }

    public static BalanceWithdrawalChallengeManager getInstance() {
        return sInstance;
    }

    @Override
    protected ChallengeDelegate getChallengeDelegate() {
        // The cast throws ClassCastException if the stored challenge is not a
        // BalanceWithdrawalOptionsChallenge.
        return new AccountBalanceWithdrawalChallengeDelegate(this, operationWrapper.operation,
                (BalanceWithdrawalOptionsChallenge)operationWrapper.challenge);
    }
}
