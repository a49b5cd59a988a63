/*
 * Fetches formatter data from a server for the resolved country and locale, and loads it into four
 * static singleton holders for currency, address, person name and date formats.
 * configureFormatters runs a FormatterDataFetcherOperation through OperationsProxy. On success,
 * handleContent loads the content, caches its serialized JSON when caching is supported, and fires
 * a success event. On failure or null content, a failure event carrying a message bundle is fired
 * instead. loadFormattersFromJSON feeds JSON of the same shape through the same loading path, and
 * resets all four holders when the JSON cannot be deserialized. Each configure step resets its
 * holder before filling it, and isConfirmFormattersLoaded reports whether all four holders are
 * complete.
 */
package com.paypal.android.foundation.i18n.data.formatterConfigure;

import android.content.Context;
import android.os.Bundle;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.appsupport.Events;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.operations.OperationListener;
import com.paypal.android.foundation.core.operations.OperationsProxy;
import com.paypal.android.foundation.i18n.LocaleResolver;
import com.paypal.android.foundation.i18n.config.FormatterConfig;
import com.paypal.android.foundation.i18n.data.FormatterCache;
import com.paypal.android.foundation.i18n.model.address.AddressFormat;
import com.paypal.android.foundation.i18n.model.date.DateFormat;
import com.paypal.android.foundation.i18n.model.localeresolver.DefinedLocaleResolverElement;
import com.paypal.android.foundation.i18n.model.moneyvalue.CurrencyFormat;
import com.paypal.android.foundation.i18n.model.personname.PersonNameFormat;
import com.paypal.android.foundation.i18n.model.server.DefinedAddressContent;
import com.paypal.android.foundation.i18n.model.server.DefinedCurrencyContent;
import com.paypal.android.foundation.i18n.model.server.DefinedDateContent;
import com.paypal.android.foundation.i18n.model.server.DefinedNameContent;
import com.paypal.android.foundation.i18n.model.server.FoundationGriffinContent;
import com.paypal.android.foundation.i18n.operation.FormatterDataFetcherOperation;

import java.util.Locale;

import org.json.JSONObject;

/**
 * Encapsulates logic to pull and load Formatters data from server
 */
public class FormatterServerConfigure {
    private static final DebugLogger logger = DebugLogger.getLogger(FormatterServerConfigure.class);
    protected static final String DEFAULT_FORMATTER_SETUP_JSON = "default_formatter_setup.json";

    /**
     *  Fetches formatter data for the current locale and country from the server and loads it
     */
    public void configureFormatters(Context context) {
        // Country and locale are read once into final values, so the request, the cache key and
        // any failure message in the callback all use the same pair, even if the resolver changes
        // before the response arrives.
        final String country = LocaleResolver.getInstance().getCountry();
        final String locale = LocaleResolver.getInstance().getLocale().toString();

        // The operation is keyed by country and locale; it produces the FoundationGriffinContent
        // handed to onSuccess.
        FormatterDataFetcherOperation fetcherOperation = new FormatterDataFetcherOperation(country, locale);

        new OperationsProxy().executeOperation(fetcherOperation, new OperationListener() {
            @Override
            public void onSuccess(Object response) {
                // The response is cast without a check, so a response of another type throws
                // ClassCastException here, while a null response passes the cast and reaches the
                // failure branch in handleContent.
                handleContent((FoundationGriffinContent)response);
            }

            @Override
            public void onFailure(FailureMessage failureMessage) {
                // Only the failure text is forwarded; the captured locale and country identify
                // which load failed.
                triggerFailedServerEvent(locale, country, failureMessage.getMessage());
            }

            public void handleContent(FoundationGriffinContent content) {
                // A null result is handled like a server failure, but with a null error text.
                if (content != null) {
                    // Loading runs before caching and before the success event, so if loading
                    // throws, nothing is cached and no success event fires.
                    loadFormattersFromContent(content);
                    if (FormatterConfig.getInstance().isCacheSupported()) {
                        // The cache stores the content serialized back to JSON, under the same
                        // locale and country used for the request.
                        FormatterCache.getInstance().saveLocaleCountryJSON(locale, country,
                                content.serialize(null).toString());
                    }
                    logger.info("G11n Formatters set up properly from SERVER" + locale + ":" + country);
                    Events.trigger("EVENT_FORMATTER_SETUP_SUCCESSFUL");
                } else
                    triggerFailedServerEvent(locale, country, null);
            }
        });
    }

    private void triggerFailedServerEvent(String locale, String country, String errorMsg) {
        // The message is built as country, then locale, then error, although the parameters arrive
        // as locale, then country; for example, country "US", locale "en_US" and no error give
        // "Load from server failed-US:en_US:null".
        String failMsg="Load from server failed-" + country + ":" + locale + ":" + errorMsg;
        logger.error(failMsg);
        Bundle bundle = new Bundle();
        // The same text is logged and placed in the event bundle under
        // FORMATTER_SETUP_FAILURE_MSG, so listeners can read it.
        bundle.putString("FORMATTER_SETUP_FAILURE_MSG", failMsg);
        Events.trigger("EVENT_FORMATTER_SETUP_FROM_SERVER_FAILURE", bundle);
    }

    /**
     * True only when all four singleton holders report loaded; a single incomplete holder makes
     * the result false.
     */
    public boolean isConfirmFormattersLoaded() {
        return CurrencyFormat.getInstance().isLoaded() && AddressFormat.getInstance().isLoaded() &&
                DateFormat.getInstance().isLoaded() && PersonNameFormat.getInstance().isLoaded();
    }

    public void loadFormattersFromJSON(JSONObject jsonObject) {
        CommonContracts.requireNonNull(jsonObject);
        // The JSON becomes the same content type the server returns, so JSON from any source goes
        // through the same loading path.
        FoundationGriffinContent content = DataObject.deserialize(FoundationGriffinContent.class, jsonObject, null);

        // When the JSON cannot be deserialized, all four holders are reset to fresh instances, so
        // no formatter keeps data from an earlier load.
        if(content == null) {
            CurrencyFormat.reset();
            AddressFormat.reset();
            PersonNameFormat.reset();
            DateFormat.reset();
        }else
            loadFormattersFromContent(content);
    }

    /**
     * The lock is this configurator instance, so it orders loads only when they go through the
     * same object, while the holders themselves are static singletons. Every content section must
     * be present, and the holders are filled in the order currency, address, name, date.
     */
    synchronized public void loadFormattersFromContent(FoundationGriffinContent content) {
        CommonContracts.requireNonNull(content);

        configureCurrencyFormatter(content.getCurrencyContent());
        configureAddressFormatter(content.getAddressContent());
        configureNameFormatter(content.getPersonNameContent());
        configureDateFormatter(content.getDateContent());
    }

    private void configureCurrencyFormatter(DefinedCurrencyContent defaultCurrencyContent) {
        CommonContracts.requireNonNull(defaultCurrencyContent);
        CurrencyFormat.reset();
        String country = LocaleResolver.getInstance().getCountry();
        CommonContracts.requireNonNull(country);
        CommonContracts.requireNonEmptyString(country);
        // Because the holder was just reset, the per-country styles and the locale currency come
        // only from this content.
        CurrencyFormat.getInstance().setCountryCurrencyStyleCollection(defaultCurrencyContent.getCurrencyCountry());
        CurrencyFormat.getInstance().setLocaleCurrency(defaultCurrencyContent.getLocaleCurrency());
        // Currency uses the resolver's format locale, while the other three holders build a Locale
        // from a language and the country.
        CurrencyFormat.getInstance().setLocale(LocaleResolver.getInstance().getFormatLocale());
        CurrencyFormat.getInstance().setCountry(country);
    }

    private void configureAddressFormatter(DefinedAddressContent defaultAddressContent) {
        CommonContracts.requireNonNull(defaultAddressContent);
        AddressFormat.reset();
        DefinedLocaleResolverElement _languageElement = LocaleResolver.getInstance().getLanguageSet();
        // The address locale pairs the language set's content language with the resolved country,
        // for example language "en" and country "US" giving en_US.
        Locale locale = new Locale(_languageElement.getContentLanguage(), LocaleResolver.getInstance().getCountry());
        CommonContracts.requireNonNull(locale);
        AddressFormat.getInstance().setLocale(locale);
        AddressFormat.getInstance().setCountry(LocaleResolver.getInstance().getCountry());
        AddressFormat.getInstance().setDefinedCountryAddressCoarseGroup(defaultAddressContent.getAddressCountry());
        AddressFormat.getInstance().setDefinedAddressLabels(defaultAddressContent.getAddressLocale());
    }

    public void configureNameFormatter(DefinedNameContent defaultNameContent) {
        CommonContracts.requireNonNull(defaultNameContent);
        PersonNameFormat.reset();
        String country = LocaleResolver.getInstance().getCountry();
        // Name and date formats use the language set's getLanguage rather than the content
        // language used for addresses.
        String language = LocaleResolver.getInstance().getLanguageSet().getLanguage();

        PersonNameFormat.getInstance().setDefinedCountryLanguageGroup(defaultNameContent.getCountryLanguageGroup());
        PersonNameFormat.getInstance().setDefinedPersonNameLabels(defaultNameContent.getPersonNameLabels());
        PersonNameFormat.getInstance().setLocale(new Locale(language, country));
        PersonNameFormat.getInstance().setCountry(country);
    }

    public void configureDateFormatter(DefinedDateContent defaultDateContent) {
        CommonContracts.requireNonNull(defaultDateContent);
        DateFormat.reset();
        String country = LocaleResolver.getInstance().getCountry();
        String language = LocaleResolver.getInstance().getLanguageSet().getLanguage();

        // The date group must be non-null, since both the patterns and the labels are read from
        // it.
        DateFormat.getInstance().setDefinedDatePatterns(defaultDateContent.getDateGroup().getDatePatterns());
        DateFormat.getInstance().setDefinedDateLabels(defaultDateContent.getDateGroup().getDateLabels());
        DateFormat.getInstance().setLocale(new Locale(language, country));
        DateFormat.getInstance().setCountry(country);
    }
}
