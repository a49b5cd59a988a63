/*
 * Initializes the account framework once per process. The one-argument setup passes a null service
 * config to the synchronized two-argument setup. That setup registers model type names with
 * Property, then sets up PayPal core, auth, the account model and the account context in that
 * order. The initialized flag is set only after every step has run.
 */
package com.paypal.android.foundation.account;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.auth.FoundationAuth;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceConfig;

/**
 * Performs framework-level initialization steps during app launch. Note: All SDKs must be
 * initialized prior to interacting with any of its classes.
 */
public class FoundationAccount {
    private static final DebugLogger logger = DebugLogger.getLogger(FoundationAccount.class);

    /**
     * Read and written only inside the synchronized setup, so concurrent callers run the
     * initialization steps once.
     */
    private static boolean isInitialized = false;

    /**
     * Performs the initialization without a service config.
     */
    public static void setup(@NonNull Context applicationContext) {
        // The null config is passed unchanged to FoundationPayPalCore.setup.
        setup(applicationContext, null);
    }

    /**
     * Performs framework-level initialization steps during app launch. Note: All SDKs must be
     * initialized prior to interacting with any of its classes.
     * <br><br>
     *
     * @param serviceConfig service config passed to the PayPal core setup.
     * @deprecated This api should not be used. see {@link #setup(Context)} for new version.
     */
    @Deprecated
    public static synchronized void setup(Context applicationContext,
                                          FoundationServiceConfig serviceConfig) {
        // Any later call does nothing, even one with a different service config, so the config
        // from the first call is the one used.
        if (!isInitialized) {
            logger.log(DebugLogger.LogLevel.INFO, "FoundationAccount initialization started");

            // Registration runs before AccountModel.setUp, which loads the saved account contents
            // from storage as part of its own setup.
            registerModels();

            FoundationPayPalCore.setup(applicationContext, serviceConfig);
            // Auth comes before AccountModel.setUp because the account model's load from storage
            // also calls AuthenticationTokens.loadFromStorage.
            FoundationAuth.setup(applicationContext);
            AccountModel.setUp();
            AccountContext.setUp();

            logger.log(DebugLogger.LogLevel.INFO, "FoundationAccount initialization completed");

            // Set last: if any step above throws, the flag stays false and a later call repeats
            // every step, registration included.
            isInitialized = true;
        }
    }

    private static void registerModels() {
        // One builder is handed to every registerObjects call below.
        StringBuilder errors = new StringBuilder();

        String basePackage = "com.paypal.android.foundation.account.model";
        // Each call gets a base package and an array of simple class names for that package.
        Property.registerObjects(errors, basePackage, new String[]{
                "AccountBalance",
                "AccountContents",
                "AccountDetails",
                "AccountIdentificationInfo",
                "AccountModelAvailability",
                "AccountModelGraphCollection",
                "AccountStatus",
                "Barcode",
                "CardImages",
                "CardIssuer",
                "Contact",
                "ContactListResult",
                "GovtIdNumberInfo",
                "GovtIdNumberType",
                "Holding",
                "Merchant",
                "PayerIdentificationRequirements",
                "ProfileItem",
                "ProfileItemCollection",
                "PublicIdentifier",
                "RegulatoryInformation",
                "StateAgency",
                "TransactionRelationship",
                "Duration",
                "DurationType",
                "DurationElement",
                "WithdrawalDisbursementDetails",
                "WithdrawResourceType"
        });

        basePackage = "com.paypal.android.foundation.sendmoney.model";
        Property.registerObjects(errors, basePackage, new String[]{
                "SendMoneyType",
                "FundingSourceDisallowReason",
                "RecipientCapabilities",
                "ReceiveMoneyCapability",
                "SendMoneyCapability"
        });

        basePackage = "com.paypal.android.foundation.wallet.model";
        // wallet.model is registered here and again below, each time with a different set of
        // names; each call passes only its own list.
        Property.registerObjects(errors, basePackage, new String[]{
                "ArtifactsResult",
                "LoyaltyCard",
                "LoyaltyProgram"
        });

        basePackage = "com.paypal.android.foundation.notifications.model";
        Property.registerObjects(errors, basePackage, new String[]{
                "NotificationPreference",
                "NotificationPreferenceStatus",
                "NotificationPreferenceType",
                "NotificationPreferencesResult",
                "NotificationTarget",
                "GeneralNotificationPreference",
                "GeneralNotificationPreferenceResult",
                "GeneralNotificationPreferenceCollection"
        });

        basePackage = "com.paypal.android.foundation.wallet";
        Property.registerObjects(errors, basePackage, new String[]{
                "BalanceAddChallengePresenter",
                "BalanceWithdrawalChallengePresenter"
        });

        basePackage = "com.paypal.android.foundation.wallet.model";
        Property.registerObjects(errors, basePackage, new String[]{
                "TopupPreferencesResult",
                "TopupPreferences",
                "TopupPreferencesDisabledReason"
        });

        basePackage = "com.paypal.android.foundation.issuance.model";
        Property.registerObjects(errors, basePackage, new String[]{
                "IssuanceTokensResult",
                "IssuanceToken",
                "InstorePin",
                "InstorePinMetadata",
                "InstorePinsResult",
                "InstorePinValidationRule"
        });

        //register DeviceProfile first
        Property.registerObject("DeviceProfile",
                "com.paypal.android.foundation.paypalcore.model.DeviceProfile");
        // The same class string is registered under both "DeviceProfile" and "DeviceDetails", so
        // both names map to one type.
        Property.registerObject("DeviceDetails",
                "com.paypal.android.foundation.paypalcore.model.DeviceProfile");

        // Registered by its full class name because the class is in the core.message package,
        // which none of the base packages above covers.
        Property.registerObject("FailureMessageWithResourceInfo",
                "com.paypal.android.foundation.core.message.FailureMessageWithResourceInfo");

        basePackage = "com.paypal.android.foundation.dynamicsegment.model";
        Property.registerObjects(errors, basePackage, new String[]{
                "SegmentEvaluationSummary"
        });
    }
}
