/*
 * Single process-wide challenge manager for balance-add operations. BalanceAddOperation hands it
 * challenges, and when the inherited machinery asks for a delegate, it wraps the current operation
 * and challenge in an AccountBalanceAddChallengeDelegate.
 */
package com.paypal.android.foundation.wallet.operations;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.operations.ChallengeDelegate;
import com.paypal.android.foundation.paypalcore.operations.ServiceOperationChallengeManager;
import com.paypal.android.foundation.wallet.AccountBalanceAddChallengeDelegate;
import com.paypal.android.foundation.wallet.model.BalanceAddChallenge;

public class BalanceAddChallengeManager extends ServiceOperationChallengeManager {
    protected static final DebugLogger L = DebugLogger.getLogger(BalanceAddChallengeManager.class);

    /**
     * Created eagerly when the class loads, and the constructor is private, so getInstance always
     * returns this same instance.
     */
    private static BalanceAddChallengeManager sInstance = new BalanceAddChallengeManager();

    private BalanceAddChallengeManager() {
        super();
    }

    public static BalanceAddChallengeManager getInstance() {
        return sInstance;
    }

    @Override
    protected ChallengeDelegate getChallengeDelegate() {
        // The cast relies on the stored challenge being a BalanceAddChallenge, which
        // BalanceAddOperation checks before calling processChallenge.
        return new AccountBalanceAddChallengeDelegate(this, operationWrapper.operation,
                (BalanceAddChallenge) operationWrapper.challenge);
    }
}
