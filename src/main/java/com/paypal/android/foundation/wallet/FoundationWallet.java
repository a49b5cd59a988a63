/*
 * One-time setup for the wallet module. It registers the module's model and presenter class names
 * with Property, then sets up FoundationAccount, and a static flag guards the whole step. Both
 * setup overloads end in the synchronized two-argument one, so concurrent first calls run the body
 * only once. The flag is set only after both steps return, so if either throws, the flag stays
 * false and a later call tries again.
 */
package com.paypal.android.foundation.wallet;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.account.FoundationAccount;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.paypalcore.FoundationServiceConfig;

public class FoundationWallet {
    /**
     * Read and written only inside the synchronized setup, so the class lock guards every access.
     */
    private static boolean isInitialized = false;
    private static final DebugLogger logger = DebugLogger.getLogger(FoundationWallet.class);

    /**
     * Sets up FoundationWallet.
     * <p/>
     * This method is idempotent, calling it multiple times has no additional effects.
     *
     * @param context the context of your application
     */
    public static void setup(@NonNull Context context) {
        // The one-argument overload is not synchronized itself, but it only calls the synchronized
        // overload with a null service config.
        setup(context, null);
    }

    /**
     * Sets up FoundationWallet.
     * <p/>
     * This method is idempotent, calling it multiple times has no additional effects.
     *
     * @param context the context of your application
     * @param serviceConfig service-level configuration passed on to FoundationAccount
     * @deprecated please use {@link #setup(Context)} instead
     */
    @Deprecated
    public static synchronized void setup(Context context, FoundationServiceConfig serviceConfig) {
        // After the first full run, every later call skips the body, so a service config passed on
        // a later call has no effect.
        if (!isInitialized) {
            logger.log(DebugLogger.LogLevel.INFO, "FoundationWallet initialization started");
            // Wallet classes are registered before FoundationAccount is set up.
            registerModels();

            // The service config is forwarded unchanged and may be null when the one-argument
            // overload is used.
            FoundationAccount.setup(context, serviceConfig);

            logger.log(DebugLogger.LogLevel.INFO, "FoundationWallet initialization completed");
            // Set last, so the flag means both registration and account setup have finished.
            isInitialized = true;
        }
    }

    /**
     * Registers short class names in three calls, each giving its package prefix separately, with
     * one StringBuilder passed to all three. Adding a new wallet model means adding its simple
     * name to the matching package's list.
     */
    private static void registerModels() {
        StringBuilder stringBuilder = new StringBuilder();

        Property.registerObjects(stringBuilder, "com.paypal.android.foundation.wallet.model", new String[]{
                "BalanceAddFundingOptionsChallenge",
                "BalanceAddPayerIdentificationRequirementsChallenge",
                "BalanceAddWithdrawalEligibility",
                "BalanceWithdrawalEligibility",
                "BalanceTransferSummary",
                "BalanceWithdrawalAnalysis",
                "BalanceWithdrawalArtifact",
                "BalanceWithdrawalClassification",
                "BalanceWithdrawalOptionsChallenge",
                "Bank",
                "BankAccount",
                "BankAccountType",
                "BankAuthorization",
                "BankAuthorizationMethod",
                "BankAuthorizationState",
                "BankAuthorizationStatus",
                "BankConfirmation",
                "BankConfirmationMethod",
                "BankConfirmationState",
                "BankConfirmationStatus",
                "CancelWithdrawalReceipt",
                "CardProductType",
                "CredebitCard",
                "CardConfirmation",
                "ThreeDSCardConfirmation",
                "CardConfirmationMethod",
                "CardConfirmationStatus",
                "CredebitCardType",
                "CreditorDetails",
                "FeeWithCriteria",
                "FinancialInstrumentActionType",
                "FinancialInstrumentMetadataAction",
                "FinancialInstrumentMetadataAttribute",
                "FinancialInstrumentMetadataCollection",
                "FinancialInstrumentMetadataDefinition",
                "FinancialInstrumentMetadataType",
                "FinancialInstrumentType",
                "FundingInstruments",
                "FundingInstrumentsAvailability",
                "GiftCard",
                "GiftProgram",
                "GiftProgramsResult",
                "LoyaltyProgramsResult",
                "PayPalSpecificBalance",
                "PaymentDueStatus",
                "PrivateLabelCreditCard",
                "PrivateLabelCreditCardMerchant",
                "PrivateLabelCreditCardMerchantResult",
                "CreditAccount",
                "CreditAccountType",
                "PartnerableBank",
                "LinkedReward",
                "CandidateCard"});

        // The two presenter interfaces sit in the wallet package itself, not in its model
        // subpackage, so they need a call with their own prefix.
        Property.registerObjects(stringBuilder, "com.paypal.android.foundation.wallet",
                new String[]{"BalanceAddChallengePresenter", "BalanceWithdrawalChallengePresenter"});

        // A further batch for the model package, kept apart from the first list but using the same
        // prefix.
        Property.registerObjects(stringBuilder, "com.paypal.android.foundation.wallet.model",
                new String[]{"TopupPreferencesResult", "TopupPreferences", "TopupPreferencesDisabledReason"});
    }
}
