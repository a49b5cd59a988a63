/*
 * Sets up the i18n library in two separate steps. setup registers the library's model classes once
 * per process, guarded by a static flag. setupFormatters hands a context, locale and country code
 * to FormatRetriever and logs I/O or JSON failures rather than throwing them. updateAccountLocale
 * reruns setupFormatters with the device's current default locale and country. setup never calls
 * setupFormatters, so callers invoke each step themselves.
 */
package com.paypal.android.foundation.i18n;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.i18n.data.FormatRetriever;
import com.paypal.android.foundation.i18n.utils.LocaleUtils;

import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;

/**
 * FoundationI18n is the initialization object for the com.paypal.android.foundation.i18n library.
 */
public class FoundationI18n {
    public static final String EVENT_FORMATTER_SETUP_SUCCESSFUL = "EVENT_FORMATTER_SETUP_SUCCESSFUL";
    public static final String EVENT_FORMATTER_SETUP_FAILURE = "EVENT_FORMATTER_SETUP_FAILURE";
    public static final String FORMATTER_SETUP_FAILURE_MSG = "FORMATTER_SETUP_FAILURE_MSG";

    public static final String EVENT_FORMATTER_SETUP_FROM_SERVER_FAILURE = "EVENT_FORMATTER_SETUP_FROM_SERVER_FAILURE";


    /**
     * Set only after registerModels returns. If registration throws, the flag stays false and the
     * next setup call retries the whole registration.
     */
    private static boolean isInitialized = false;

    private static final DebugLogger L = DebugLogger.getLogger(FoundationI18n.class);

    /**
     * Responsible for initializing things necessary for internationalization
     *
     * @param context Android Context
     */
    public synchronized static void setup(@NonNull Context context) {
        CommonContracts.requireNonNull(context);

        // Because setup is synchronized on the class, a concurrent second caller waits here and
        // then returns. It does not register the models a second time.
        if (isInitialized) {
            return;
        }

        L.info("FoundationI18n initialization started");

        // Register the model classes.
        registerModels();

        isInitialized = true;
        L.info("FoundationI18n initialization completed");
    }

    private static void registerModels() {
        // One builder is passed to all six registerObjects calls, so failed registrations from
        // every package collect in the same place.
        StringBuilder sbFailedRegistrations = new StringBuilder();
        // Each call pairs a package name with simple class names inside it, such as
        // DefinedLocaleResolverCollection in the localeresolver package.
        Property.registerObjects(
                sbFailedRegistrations, "com.paypal.android.foundation.i18n.model.localeresolver",
                new String[] {
                        "DefinedLocaleResolverCollection",
                        "DefinedLocaleResolverCountry",
                        "DefinedLocaleResolverElement"});

        Property.registerObjects(
                sbFailedRegistrations, "com.paypal.android.foundation.i18n.model.moneyvalue",
                new String[] {
                        "CountryCurrencyStyle",
                        "CountryCurrencyStyleCollection",
                        "Currency",
                        "CurrencyStyle",
                        "LocaleCurrency"});

        Property.registerObjects(
                sbFailedRegistrations, "com.paypal.android.foundation.i18n.model.personname",
                new String[] {
                        "DefinedCapturePersonName",
                        "DefinedCountryLanguageGroup",
                        "DefinedCountryLanguageType",
                        "DefinedDisplayPersonName",
                        "DefinedPersonNameElement",
                        "DefinedPersonNameLabels"});

        // DefinedDateGroup is the class that DateFormatter later builds from asset JSON through
        // DataObject.deserialize.
        Property.registerObjects(
                sbFailedRegistrations, "com.paypal.android.foundation.i18n.model.date",
                new String[] {
                        "DefinedDateGroup",
                        "DefinedDateLabels",
                        "DefinedDatePatterns"});

        Property.registerObjects(
                sbFailedRegistrations, "com.paypal.android.foundation.i18n.model.server",
                new String[] {
                        "DefinedAddressContent",
                        "DefinedCurrencyContent",
                        "DefinedDateContent",
                        "DefinedNameContent",
                        "FoundationGriffinContent"});

        Property.registerObjects(
                sbFailedRegistrations, "com.paypal.android.foundation.i18n.model.address",
                new String[] {
                        "DefinedAddressLabels",
                        "DefinedCityStateElement",
                        "DefinedCoarseAddress",
                        "DefinedCoarseAddressElement",
                        "DefinedCountryAddressCoarseGroup",
                        "DefinedGroupElement"});
    }


    /**
     * This method is neither synchronized nor checked against isInitialized. countryCode must be
     * non-empty, not merely non-null.
     */
    public static void setupFormatters(@NonNull Context context, @NonNull Locale locale, @NonNull String countryCode) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(locale);
        CommonContracts.requireNonEmptyString(countryCode);


        try {
            // Only IOException and JSONException are caught, and they are logged by message alone,
            // so the caller gets no signal of failure. Any other exception propagates.
            FormatRetriever.setup(context,locale,countryCode);
        } catch (IOException e) {
            L.error(e.getMessage());
        } catch (JSONException e) {
            L.error(e.getMessage());
        }
    }

    /**
     * Takes its inputs from Locale.getDefault() and LocaleUtils at call time. The synchronized
     * modifier serializes it with setup, but direct calls to setupFormatters can still run
     * alongside it.
     */
    public synchronized static void updateAccountLocale(Context context) {
        FoundationI18n.setupFormatters(context, Locale.getDefault(), LocaleUtils.getDefaultCountryCode());
    }

}
