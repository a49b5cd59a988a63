package com.paypal.android.foundation.ecistore.operations.funding;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.ecistore.model.InStoreProduct;
import com.paypal.android.foundation.ecistore.model.funding.AtmWithdrawalLimit;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;

/**
 * Factory methods for common funding operations
 */
public class InStoreFundingOperationFactory {

    /**
     * This is private constructor for actual factory class.
     */
    private InStoreFundingOperationFactory() { }

    /**
     * The newAtmWithdrawalLimitGetOperation method is to create an operation to retrieve user ATM withdrawal limit.
     *
     * @param product the inStore product
     * @param challengePresenter the challenge presenter to present and handle all required challenges to execute this operation
     * @return the instantiated operation
     */
    public static Operation<AtmWithdrawalLimit> newAtmWithdrawalLimitGetOperation(@NonNull InStoreProduct product,
                                                                                  @Nullable ChallengePresenter challengePresenter) {
        // A null product fails here, so the operation's UNKNOWN fallback is not reached through
        // this factory.
        CommonContracts.requireNonNull(product);
        // challengePresenter is declared @Nullable and is passed on as given.
        CommonContracts.requireAny(challengePresenter);
        AtmWithdrawalLimitGetOperation atmWithdrawalLimitGetOperation = new AtmWithdrawalLimitGetOperation(product);
        // The presenter, which may be null, is attached before the operation is handed back.
        return OperationFactoryHelper.setChallengePresenter(atmWithdrawalLimitGetOperation, challengePresenter);
    }
}
