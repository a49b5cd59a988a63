package com.paypal.android.foundation.onboarding;

import android.content.Context;

import com.paypal.android.foundation.auth.FoundationAuth;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.paypalcore.FoundationServiceConfig;

/**
 * Initialization logic of the onboarding module.
 */
public class FoundationOnboarding {
    private static final DebugLogger L = DebugLogger.getLogger(FoundationOnboarding.class);
    private static boolean isInitialized;

    /**
     * Entry point to initialize the Onboarding module. It registers the onboarding models
     * and delegates to the FoundationAuth setup(). Subsequent calls do nothing.
     *
     * @param context           An Android Context for objects needing it
     * @param foundationService FoundationService instance providing server config
     */
    public static synchronized void setup(Context context, FoundationServiceConfig foundationService) {
        if (isInitialized) {
            return;
        }

        L.info("FoundationOnboarding initialization started");

        registerModels();

        FoundationAuth.setup(context, foundationService);

        L.info("FoundationOnboarding initialization completed");

        // Set only after FoundationAuth.setup returns. If registration or auth setup throws, the
        // flag stays false and the next call repeats the whole sequence.
        isInitialized = true;
    }

    private static void registerModels() {
        StringBuilder packageList;

        // One builder is shared by both package registrations below.
        packageList = new StringBuilder();
        Property.registerObjects(packageList,
                "com.paypal.android.foundation.onboarding.model",
                new String[]{
                        "FieldOptionGroup",
                        "FieldOptionItem"});
        Property.registerObjects(packageList,
                "com.paypal.android.foundation.onboarding.model.validator",
                new String[]{
                        "AlwaysTrueFieldValidator",
                        "BrazilCPFValidator",
                        "LengthFieldValidator",
                        "NonEmptyFieldValidator",
                        "RegexFieldValidator"});

        Property.registerObject("UserDetailsResult",
                "com.paypal.android.foundation.onboarding.model.EmailVerificationResult");
    }
}
