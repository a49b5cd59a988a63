package com.paypal.android.foundation.ecistore.operations.paydiant;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.operations.ChallengePresenter;
import com.paypal.android.foundation.core.operations.Operation;
import com.paypal.android.foundation.ecistore.model.InStoreProduct;
import com.paypal.android.foundation.ecistore.model.paydiant.PaydiantCustomerOnboardingResult;
import com.paypal.android.foundation.ecistore.model.paydiant.PaydiantTransactionRequest;
import com.paypal.android.foundation.ecistore.model.paydiant.PaydiantTransactionResult;
import com.paypal.android.foundation.paypalcore.util.OperationFactoryHelper;

/**
 * Factory methods for common Paydiant operations
 */
public class PaydiantOperationFactory {

    /**
     * The constructor for factory class.
     */
    private PaydiantOperationFactory() { }

    /**
     * The newPaydiantCustomerOnboardingOperation method is to create an operation to check customer onboarding status for Paydiant.
     *
     * @param product the product type
     * @param disableChallenges disable any challenge presentation
     * @param challengePresenter the challenge presenter to present and handle all required challenges to execute this operation
     * @return the instantiated operation
     */
    public static Operation<PaydiantCustomerOnboardingResult> newPaydiantCustomerOnboardingOperation(@NonNull InStoreProduct product,
                                                                                                     boolean disableChallenges,
                                                                                                     @Nullable ChallengePresenter challengePresenter) {
        // A null product is rejected here, so the operation's CARDLESS_CASH fallback is not
        // reached through this factory.
        CommonContracts.requireNonNull(product);
        // The presenter is optional and may be null.
        CommonContracts.requireAny(challengePresenter);
        PaydiantCustomerOnboardingOperation paydiantCustomerOnboardingOperation = new PaydiantCustomerOnboardingOperation(product, disableChallenges);
        return OperationFactoryHelper.setChallengePresenter(paydiantCustomerOnboardingOperation, challengePresenter);
    }

    /**
     * The newPaydiantPairingOperation method is to create an operation to pair Paydiant device to your customer's Paydiant account.
     *
     * @param pairingTokenValue the token value for the pairing flow
     * @param customerUri the customer's Paydiant URI.
     * @param deviceUri the device URI associated hash
     * @param challengePresenter the challenge presenter to present and handle all required challenges to execute this operation
     * @return the instantiated operation
     */
    public static Operation<PaydiantTransactionResult> newPaydiantPairingOperation(@NonNull String pairingTokenValue,
                                                                                   @NonNull String customerUri ,
                                                                                   @NonNull String deviceUri,
                                                                                   @Nullable ChallengePresenter challengePresenter) {
        // This is stricter than the operation's constructor, which only checks for null. An empty
        // token would leave the pairing path ending in "pairing/".
        CommonContracts.requireNonEmptyString(pairingTokenValue);
        CommonContracts.requireNonEmptyString(customerUri);
        CommonContracts.requireNonEmptyString(deviceUri);
        CommonContracts.requireAny(challengePresenter);
        // The three arguments are all Strings in the order token, customer URI, device URI. A swap
        // still compiles but sends the wrong values.
        PaydiantPairingOperation paydiantPairingOperation = new PaydiantPairingOperation(pairingTokenValue, customerUri, deviceUri);
        return OperationFactoryHelper.setChallengePresenter(paydiantPairingOperation, challengePresenter);
    }

    /**
     * The newPaydiantTransactionUpdateOperation method is to create an operation to update a Paydiant transaction.
     * To update a transaction, you will need to provide the transaction ID in the request.
     *
     * @param paydiantTransactionRequest the transaction request include transaction Id and other Paydiant transaction info
     * @param challengePresenter the challenge presenter to present and handle all required challenges to execute this operation
     * @return the instantiated operation
     */
    public static Operation<PaydiantTransactionResult> newPaydiantTransactionUpdateOperation(@NonNull PaydiantTransactionRequest paydiantTransactionRequest,
                                                                                             @Nullable ChallengePresenter challengePresenter) {
        // Only the request itself is checked here. A null id surfaces later, when the update
        // endpoint is built from request.getId().getValue().
        CommonContracts.requireNonNull(paydiantTransactionRequest);
        CommonContracts.requireAny(challengePresenter);
        PaydiantTransactionUpdateOperation paydiantTransactionUpdateOperation = new PaydiantTransactionUpdateOperation(paydiantTransactionRequest);
        return OperationFactoryHelper.setChallengePresenter(paydiantTransactionUpdateOperation, challengePresenter);
    }

    /**
     * The newPaydiantTransactionCancelOperation method is to create an operation to cancel a Paydiant transaction.
     *
     * @param paydiantTransactionId the Paydiant transaction ID
     * @param pairingTokenValue the pairing token value
     * @param deviceUri the device URI associated hash
     * @param challengePresenter the challenge presenter to present and handle all required challenges to execute this operation
     * @return the instantiated operation
     */
    public static Operation<PaydiantTransactionResult> newPaydiantTransactionCancelOperation(@NonNull PaydiantTransactionResult.PaydiantTransactionId paydiantTransactionId,
                                                                                             @NonNull String pairingTokenValue,
                                                                                             @NonNull String deviceUri,
                                                                                             @Nullable ChallengePresenter challengePresenter) {
        CommonContracts.requireNonNull(paydiantTransactionId);
        // The token and device URI both become path segments of the DELETE endpoint. An empty
        // value would leave an empty segment in the path.
        CommonContracts.requireNonEmptyString(pairingTokenValue);
        CommonContracts.requireNonEmptyString(deviceUri);
        CommonContracts.requireAny(challengePresenter);
        // The token comes before the device URI. Both are Strings, so swapping them compiles but
        // targets a different path.
        PaydiantTransactionCancelOperation paydiantTransactionCancelOperation = new PaydiantTransactionCancelOperation(paydiantTransactionId, pairingTokenValue,
                deviceUri);
        return OperationFactoryHelper.setChallengePresenter(paydiantTransactionCancelOperation, challengePresenter);
    }
}
