package com.paypal.android.foundation.paypalcore.util;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;

/**
 * Helper class that assists various operations to be set up
 */
public class OperationFactoryHelper {
    /**
     * Private so the class is used only through its static method.
     */
    private OperationFactoryHelper() {
    }

    /**
     * Sets the challenge presenter on the supplied operation
     *
     * @param operation         The operation that needs the challenge presenter
     * @param challengePresenter The challenge presenter
     * @return The operation, now with its challenge presenter set
     */
    public static Operation setChallengePresenter(Operation operation, ChallengePresenter challengePresenter) {
        // Only the operation must be non-null; the presenter is passed on as given, null included.
        CommonContracts.requireNonNull(operation);
        CommonContracts.requireAny(challengePresenter);

        operation.setChallengePresenter(challengePresenter);
        // Returns the same instance so the call can be chained.
        return operation;
    }
}
