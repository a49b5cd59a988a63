/*
 * Sets up the currency, address, name and date formatters for a device locale and country. setup
 * first adjusts the locale, then either reports success at once when the LocaleResolver already
 * holds the same locale and country, or loads the resolver and then the formatters. Formatter data
 * comes first from the per-locale cache when caching is enabled. Otherwise it comes from the
 * server and from local asset files, with a receiver that retries the local files when the server
 * path signals failure. The outcome is reported through the success and failure events, while the
 * loaded state is held by the LocaleResolver singleton, FormatterCache and the configure classes.
 */
package com.paypal.android.foundation.i18n.data;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.util.ResourceUtil;
import com.paypal.android.foundation.i18n.LocaleResolver;
import com.paypal.android.foundation.i18n.config.FormatterConfig;
import com.paypal.android.foundation.i18n.data.formatterConfigure.FormatterFileConfigure;
import com.paypal.android.foundation.i18n.data.formatterConfigure.FormatterServerConfigure;
import com.paypal.android.foundation.i18n.model.localeresolver.DefinedLocaleResolverCollection;

import java.io.IOException;
import java.util.HashSet;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * This class sets up the G11n formatters.
 */
public class FormatRetriever {
    private static final DebugLogger logger = DebugLogger.getLogger(FormatRetriever.class);

    /**
     * Holds language codes, not countries: entries are matched against Locale.getLanguage(). "iw"
     * sits beside "he" because Java's Locale has long reported Hebrew as "iw".
     */
    private static HashSet<String> rToLCountries = new HashSet<>();
    /**
     * Asset file parsed into the resolver's defined locale collection, only on the first setup in
     * which the resolver is not yet loaded.
     */
    public static final String LOCALE_RESOLVER_JSON = "LocaleResolver.json";

    static {
        rToLCountries.add("ar");
        rToLCountries.add("he");
        rToLCountries.add("iw");
    }

    /**
     * Configure the G11n formatters for a device supplied country and locale.
     *
     * @param locale  device supplied {@link Locale}.
     * @param country device supplied country.
     */
    public static synchronized void setup(Context context, Locale locale, String country) throws IOException, JSONException {
        // Preconditions: context, locale and country must be non-null and country non-empty. The
        // method is synchronized so that concurrent setups run one at a time over the shared
        // singletons.
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(locale);
        CommonContracts.requireNonNull(country);
        CommonContracts.requireNonEmptyString(country);

        LanguageLocation languageLocation = new LanguageLocation(locale, country);
        // appAdjustments may replace languageLocation.locale, and the resolver load below reads
        // the replaced value.
        appAdjustments(languageLocation);
        // The check compares the caller's own locale argument, not the adjusted one, using ==.
        // Only the very Locale object last passed as the resolver's in-locale, together with the
        // same country in any letter case, skips the reload.
        if ((locale == LocaleResolver.getInstance().getInLocale()) && (country.equalsIgnoreCase(LocaleResolver.getInstance().getInCountry()))) {
            // already setup
            Events.trigger("EVENT_FORMATTER_SETUP_SUCCESSFUL");
        } else {
            // Order matters: setupFormatters reads the resolved locale and country from the
            // LocaleResolver, so the resolver must be loaded first.
            setupLocaleResolver(context, languageLocation);
            setupFormatters(context);
        }
    }

    /**
     * Example: on API 16 a locale of language "ar" and country "EG" becomes Locale("en", "EG"). An
     * empty language becomes English on any API level. Only the language changes; the country is
     * always kept.
     */
    private static void appAdjustments(@NonNull LanguageLocation languageLocation) {
        CommonContracts.requireNonNull(languageLocation);
        // right-to-left languages before API 17, and an empty language, fall back to English
        if ((Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1 && rToLCountries.contains(languageLocation.locale.getLanguage())) ||
                languageLocation.locale.getLanguage().length() < 1) {
            languageLocation.locale = new Locale("en", languageLocation.locale.getCountry());
        }

    }

    private static void setupLocaleResolver(Context context, LanguageLocation languageLocation) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(languageLocation);
        // The isLoaded flag ensures the asset JSON is deserialized once per process. Later setups
        // skip straight to load with the new locale and country.
        if (!LocaleResolver.getInstance().isLoaded()) {
            JSONObject json = ResourceUtil.getJSONObjectFromAssetsResource(context, LOCALE_RESOLVER_JSON);
            CommonContracts.ensureNonNull(json);
            DefinedLocaleResolverCollection definedLocaleResolverCollection = DataObject.deserialize(DefinedLocaleResolverCollection.class, json, null);
            CommonContracts.ensureNonNull(definedLocaleResolverCollection);

            LocaleResolver.getInstance().setDefinedLocaleResolverCollection(definedLocaleResolverCollection);
            LocaleResolver.getInstance().setLoaded(true);
        }

        // load turns the device locale and country into the values that setupFormatters later
        // reads through getLocale and getCountry.
        LocaleResolver.getInstance().load(context, languageLocation.locale, languageLocation.country);
    }

    private static void setupFormatters(Context context) {
        FormatterFileConfigure formatterFileConfigure = new FormatterFileConfigure();
        FormatterServerConfigure formatterServerConfigure = new FormatterServerConfigure();

        // These two values form the cache key pair, for example "en_US" and "US" for Locale("en",
        // "US").
        final String localeString = LocaleResolver.getInstance().getLocale().toString();
        final String country = LocaleResolver.getInstance().getCountry();

        if (FormatterConfig.getInstance().isCacheSupported()) {
            String json = FormatterCache.getInstance().getLocaleCountryJSON(localeString, country);
            if (json != null) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    formatterServerConfigure.loadFormattersFromJSON(jsonObject);
                    // JSON that parses but does not confirm all formatters loaded is handled
                    // exactly like a parse error.
                    if (formatterServerConfigure.isConfirmFormattersLoaded()) {
                        logger.info("G11n Formatters set up properly from CACHE for " + localeString + ":" + country);
                        Events.trigger("EVENT_FORMATTER_SETUP_SUCCESSFUL");
                    } else {
                        logger.warning("Load from client cache failed-improper JSON-%s,%s", localeString, country);
                        // The bad entry is dropped so that the next setup does not try it again
                        // before falling back.
                        FormatterCache.getInstance().removeLocaleCountryJSON(localeString, country);
                        loadFromLocalAndServer(context, formatterFileConfigure, formatterServerConfigure, localeString, country);
                    }
                } catch (JSONException e) {
                    logger.warning("Load from client cache failed-improper JSON-%s,%s", localeString, country);
                    FormatterCache.getInstance().removeLocaleCountryJSON(localeString, country);
                    loadFromLocalAndServer(context, formatterFileConfigure, formatterServerConfigure, localeString, country);
                }
            } else {
                loadFromLocalAndServer(context, formatterFileConfigure, formatterServerConfigure, localeString, country);
            }
        } else {
            loadFromLocalAndServer(context, formatterFileConfigure, formatterServerConfigure, localeString, country);
        }
    }

    private static void loadFromLocalAndServer(final Context context,
                                               final FormatterFileConfigure formatterFileConfigure,
                                               FormatterServerConfigure formatterServerConfigure,
                                               final String localeString,
                                               final String country) {
        // The receiver runs when the server-failure event arrives. It retries the local files only
        // if local loading is enabled; with local disabled it just logs and triggers no event.
        BroadcastReceiver localJSONLoadFallback = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                logger.warning("Formatter setup from server response failed. Attempting to set up with local JSON instead (if enabled)");
                try {
                    if (FormatterConfig.getInstance().isLocalSupported()) {
                        // The context here is the receiver's onReceive parameter, which shadows
                        // the outer context.
                        formatterFileConfigure.configureFormatters(context);
                        logger.info("G11n Formatters set up properly from LOCALJSON for " + localeString + ":" + country);
                        Events.trigger("EVENT_FORMATTER_SETUP_SUCCESSFUL");
                    }
                } catch (IOException | JSONException e) {
                    reportLocalLoadFailure();
                }
            }

            private void reportLocalLoadFailure() {
                String failureMessage = "Unable to load JSON from local-" + localeString + "," + country;
                logger.error(failureMessage);
                Bundle bundle = new Bundle();
                bundle.putString("FORMATTER_SETUP_FAILURE_MSG", failureMessage);
                Events.trigger("EVENT_FORMATTER_SETUP_FAILURE", bundle);
            }
        };
        // The receiver is registered before server configuration starts, so a server-failure event
        // raised from then on reaches it.
        Events.addObserver(FormatRetriever.class, "EVENT_FORMATTER_SETUP_FROM_SERVER_FAILURE", localJSONLoadFallback);

        // With the server disabled, success is signalled here only when local loading is also
        // disabled; otherwise the outcome of the local files below is signalled.
        if (FormatterConfig.getInstance().isServerSupported()) {
            formatterServerConfigure.configureFormatters(context);
        } else if (!FormatterConfig.getInstance().isLocalSupported()) {
            Events.trigger("EVENT_FORMATTER_SETUP_SUCCESSFUL");
        }

        // Local files load whatever the server outcome. With the server enabled, a failure here is
        // only logged; the failure event comes from the fallback receiver.
        if (FormatterConfig.getInstance().isLocalSupported()) {
            try {
                formatterFileConfigure.configureFormatters(context);
                logger.info("G11n Formatters set up properly from LOCALJSON for " + localeString + ":" + country);
                // Example: with the server off and local on, the success or failure event comes
                // from this block alone.
                if (!FormatterConfig.getInstance().isServerSupported()) {
                    Events.trigger("EVENT_FORMATTER_SETUP_SUCCESSFUL");
                }
            } catch (IOException | JSONException e) {
                logger.warning("Load from local files failed-%s,%s -- need to investigate", localeString, country);
                if (!FormatterConfig.getInstance().isServerSupported()) {
                    Bundle bundle = new Bundle();
                    bundle.putString("FORMATTER_SETUP_FAILURE_MSG", "Unable to load JSON from local-" + localeString + "," + country);
                    Events.trigger("EVENT_FORMATTER_SETUP_FAILURE", bundle);
                }
            }
        }
    }

    /**
     * Mutable holder, so that appAdjustments can swap the locale in place for the later steps.
     */
    static class LanguageLocation {
        Locale locale;
        String country;

        public LanguageLocation(@NonNull Locale locale, @NonNull String country) {
            this.locale = locale;
            this.country = country;
        }

    }


}
