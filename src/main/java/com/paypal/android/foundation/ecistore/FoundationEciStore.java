/*
 * Performs one-time start-up of the store module. It passes model class names, grouped by package,
 * to Property.registerObjects, then runs the setup of the core, account and wallet modules in that
 * order. The static flag is checked and set inside a synchronized method, so concurrent callers
 * run the sequence at most once. The flag is set only after every step returns, so if a step
 * throws, a later call starts the whole sequence again.
 */
package com.paypal.android.foundation.ecistore;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.account.FoundationAccount;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.paypalcore.FoundationPayPalCore;
import com.paypal.android.foundation.paypalcore.FoundationServiceConfig;
import com.paypal.android.foundation.wallet.FoundationWallet;

public class FoundationEciStore {
    private static final DebugLogger L = DebugLogger.getLogger(FoundationEciStore.class);

    private static boolean isInitialized;

    /**
     * Shorthand that passes a null service config to the two-argument setup, which forwards it
     * unchanged to the core module's setup.
     */
    public static void setup(@NonNull Context context) {
        FoundationEciStore.setup(context, null);
    }

    /**
    * @deprecated
    * @param context The required {@link Context} context.
     * @param serviceConfig The required {@link FoundationServiceConfig} service config.
     */
    @Deprecated
    public static synchronized void setup(Context context, FoundationServiceConfig serviceConfig) {
        if (!isInitialized) {
            L.info("FoundationEciStore initialization started");
            registerModels();
            FoundationPayPalCore.setup(context, serviceConfig);
            FoundationAccount.setup(context);
            FoundationWallet.setup(context);
            L.info("FoundationEciStore initialization completed");
            // Set last, so a step that throws leaves the module uninitialized and the next call
            // retries from the start.
            isInitialized = true;
        }
    }

    private static void registerModels() {
        // Passed to every registration call; its contents are never read here.
        StringBuilder ignored = new StringBuilder();

        // Each call pairs one package name with the simple class names inside it, so a new model
        // class must be added to the array for its own package.
        Property.registerObjects(ignored, "com.paypal.android.foundation.ecistore.model.agreement", new String[] { "PaymentAgreement", "PaymentAgreementPresentationType"} );

        Property.registerObjects(ignored, "com.paypal.android.foundation.ecistore.model.store", new String[] {
                "EnhancedCheckinExperience", "Store", "StoreAddress", "StoreAvailability", "StoreCategory",
                "StoreCategoryListResult", "StoreExperience", "StoreFeature", "StorePartner", "StoreRelevance",
                "StoreSearchResult", "StoreService", "StoreServicesSummary", "Retailer"} );

        Property.registerObjects(ignored, "com.paypal.android.foundation.ecistore.model", new String[] { "InStoreProduct" } );

        Property.registerObjects(ignored, "com.paypal.android.foundation.ecistore.model.funding", new String[] { "AtmWithdrawalLimit" } );

        Property.registerObjects(ignored, "com.paypal.android.foundation.ecistore.model.paydiant", new String[] {
                "MutablePaydiantCashAccessTicket", "MutablePaydiantTicket", "MutablePaydiantPaymentAccount",
                "PaydiantCashAccessTicket", "PaydiantCustomerOnboardingResult", "PaydiantExecutionRule",
                "PaydiantPaymentAccount", "PaydiantTicket", "PaydiantTicketType", "PaydiantTransactionResult",
                "PaydiantTransactionState" } );


    }
}
