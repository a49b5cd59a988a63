/*
 * Loads formatter data from JSON asset files for the locale and country already resolved by the
 * LocaleResolver, and installs it into the currency, address, person name and date format
 * singletons. configureFormatters runs the four steps in that fixed order. Each step resets its
 * singleton, reads one or two asset files, deserializes them and sets the formatter's locale and
 * country. Each step derives its own locale: the format locale for the currency and date files,
 * the content language for addresses and the plain language for names. An exception from any step
 * stops the remaining ones, which then keep their previous state.
 */
package com.paypal.android.foundation.i18n.data.formatterConfigure;

import android.content.Context;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.util.ResourceUtil;
import com.paypal.android.foundation.i18n.LocaleResolver;
import com.paypal.android.foundation.i18n.model.address.AddressFormat;
import com.paypal.android.foundation.i18n.model.address.DefinedAddressLabels;
import com.paypal.android.foundation.i18n.model.address.DefinedCountryAddressCoarseGroup;
import com.paypal.android.foundation.i18n.model.date.DateFormat;
import com.paypal.android.foundation.i18n.model.date.DefinedDateGroup;
import com.paypal.android.foundation.i18n.model.moneyvalue.CountryCurrencyStyleCollection;
import com.paypal.android.foundation.i18n.model.moneyvalue.CurrencyFormat;
import com.paypal.android.foundation.i18n.model.moneyvalue.LocaleCurrency;
import com.paypal.android.foundation.i18n.model.personname.DefinedCountryLanguageGroup;
import com.paypal.android.foundation.i18n.model.personname.DefinedPersonNameLabels;
import com.paypal.android.foundation.i18n.model.personname.PersonNameFormat;

import java.io.File;
import java.io.IOException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The Formatter File Configure class reads local formatter JSON files and deserializes them into the objects used to configure the G11n formatters.
 */
public class FormatterFileConfigure {

    /**
     * File paths are built as directory, separator, country or locale subdirectory, separator, key
     * plus suffix. For example, country "US" gives "address/country/US_address.json" with
     * Android's "/" separator.
     */
    public static final String ADDRESS_EXT = "_address.json";
    public static final String ADDRESS_LOCALE_EXT = "_address_strings.json";
    public static final String ADDRESS_DIR = "address";
    public static final String NAME_EXT = "_name.json";
    public static final String NAME_LOCALE_EXT = "_name_strings.json";
    public static final String NAME_DIR = "name";
    public static final String CURRENCY_EXT = "_currency.json";
    public static final String CURRENCY_STYLES_EXT = "_currencyStyles.json";
    public static final String CURRENCY_DIR = "currency";
    public static final String DATE_EXT = "_date.json";
    public static final String DATE_DIR = "date";
    public static final String LOCALE_DIR = "locale";
    public static final String COUNTRY_DIR = "country";

    /**
     * Configure the G11n formatters from the appropriate local JSON files.
     *
     * @param context Android context.
     * @throws IOException   exception.
     * @throws JSONException exception.
     */
    public void configureFormatters(Context context) throws IOException, JSONException {
        // The order matters when loading fails: if currency throws, the address, name and date
        // formatters are never reset and keep whatever they held before.
        CommonContracts.requireNonNull(context);
        configureCurrencyFormatter(context);
        configureAddressFormatter(context);
        configureNameFormatter(context);
        configureDateFormatter(context);
    }

    private void configureCurrencyFormatter(Context context) throws IOException, JSONException {
        // The reset happens before any file is read, so a throw partway leaves this formatter
        // cleared or half filled rather than holding the previous locale's data.
        CurrencyFormat.reset();

        String country = LocaleResolver.getInstance().getCountry();
        CommonContracts.requireNonEmptyString(country);

        JSONObject json = retrieveCurrencyCountryJSON(context, country);
        CountryCurrencyStyleCollection countryCurrencyStyleCollection = DataObject.deserialize(CountryCurrencyStyleCollection.class, json, null);
        CurrencyFormat.getInstance().setCountryCurrencyStyleCollection(countryCurrencyStyleCollection);

        // The format locale string is normalized by getCurrencyLocaleJSONFilename, so both "pt_br"
        // and "pt-BR" reach the same file.
        json = retrieveCurrencyLocaleJSON(context, LocaleResolver.getInstance().getLanguageSet().getFormatLocale());
        CommonContracts.ensureNonNull(json);

        LocaleCurrency localeCurrency = DataObject.deserialize(LocaleCurrency.class, json, null);
        CurrencyFormat.getInstance().setLocaleCurrency(localeCurrency);

        CurrencyFormat.getInstance().setLocale(LocaleResolver.getInstance().getFormatLocale());
        CurrencyFormat.getInstance().setCountry(country);
    }

    private void configureAddressFormatter(Context context) throws IOException, JSONException {
        AddressFormat.reset();

        // This Locale, built from the content language and the resolver country, is used both to
        // name the labels file and as the formatter's locale.
        Locale locale = new Locale(LocaleResolver.getInstance().getLanguageSet().getContentLanguage(),
                LocaleResolver.getInstance().getCountry());
        CommonContracts.requireNonNull(locale);
        String country = LocaleResolver.getInstance().getCountry();
        CommonContracts.requireNonEmptyString(country);
        JSONObject json = retrieveAddressCountryJSON(context, country);
        DefinedCountryAddressCoarseGroup definedCountryAddressCoarseGroup = DataObject.deserialize(DefinedCountryAddressCoarseGroup.class, json, null);
        AddressFormat.getInstance().setDefinedCountryAddressCoarseGroup(definedCountryAddressCoarseGroup);

        json = retrieveAddressLocaleJSON(context, locale);
        CommonContracts.ensureNonNull(json);
        DefinedAddressLabels definedAddressLabels = DataObject.deserialize(DefinedAddressLabels.class, json, null);
        AddressFormat.getInstance().setDefinedAddressLabels(definedAddressLabels);

        AddressFormat.getInstance().setCountry(country);
        AddressFormat.getInstance().setLocale(locale);
    }

    private void configureNameFormatter(Context context) throws IOException, JSONException {
        PersonNameFormat.reset();

        String country = LocaleResolver.getInstance().getCountry();
        String language = LocaleResolver.getInstance().getLanguageSet().getLanguage();

        // Example: country "US" reads "name/country/US_name.json", and language "en" then reads
        // "name/locale/US_en_name_strings.json".
        JSONObject json = retrieveNameCountryJSON(context, country);
        CommonContracts.ensureNonNull(json);

        DefinedCountryLanguageGroup definedCountryLanguageGroup = DataObject.deserialize(DefinedCountryLanguageGroup.class, json, null);
        PersonNameFormat.getInstance().setDefinedCountryLanguageGroup(definedCountryLanguageGroup);

        json = retrieveNameLocaleJSON(context, country, language);
        CommonContracts.ensureNonNull(json);
        DefinedPersonNameLabels definedPersonNameLabels = DataObject.deserialize(DefinedPersonNameLabels.class, json, null);
        PersonNameFormat.getInstance().setDefinedPersonNameLabels(definedPersonNameLabels);

        PersonNameFormat.getInstance().setLocale(new Locale(language, country));
        PersonNameFormat.getInstance().setCountry(country);
    }

    private void configureDateFormatter(Context context) throws IOException, JSONException {
        CommonContracts.requireNonNull(context);
        DateFormat.reset();

        String country = LocaleResolver.getInstance().getCountry();
        CommonContracts.requireNonNull(country);
        CommonContracts.requireNonEmptyString(country);

        // The format locale is inserted into the date file name unchanged; unlike the currency
        // path, it is not normalized.
        JSONObject json = retrieveDateLocaleJSON(context, LocaleResolver.getInstance().getLanguageSet().getFormatLocale());
        CommonContracts.ensureNonNull(json);
        DefinedDateGroup definedDateGroup = DataObject.deserialize(DefinedDateGroup.class, json, null);
        DateFormat.getInstance().setDefinedDatePatterns(definedDateGroup.getDatePatterns());
        DateFormat.getInstance().setDefinedDateLabels(definedDateGroup.getDateLabels());

        // The date formatter receives the resolver's full locale, not the format-locale string
        // used to pick the file.
        DateFormat.getInstance().setLocale(LocaleResolver.getInstance().getLocale());
        DateFormat.getInstance().setCountry(country);
    }


    private JSONObject retrieveCurrencyCountryJSON(Context context, String country) {
        String filename = getCurrencyCountryJSONFilename(country);
        return ResourceUtil.getJSONObjectFromAssetsResource(context, filename);
    }

    private JSONObject retrieveCurrencyLocaleJSON(Context context, String localeString) {
        String filename = getCurrencyLocaleJSONFilename(localeString);
        return ResourceUtil.getJSONObjectFromAssetsResource(context, filename);
    }

    private String getCurrencyCountryJSONFilename(String country) {
        // Example: country "US" gives "currency/country/US_currencyStyles.json".
        return CURRENCY_DIR + File.separator + COUNTRY_DIR + File.separator + country + CURRENCY_STYLES_EXT;
    }

    private String getCurrencyLocaleJSONFilename(String localeString) {

        // normalize the separator to '-'
        String locale = localeString.replace("_", "-");

        // the language part stays as is, the part after it is upper-cased where it is a 2-letter region
        StringBuilder builder = new StringBuilder();

        builder.append(CURRENCY_DIR);
        builder.append(File.separator);
        builder.append(LOCALE_DIR);
        builder.append(File.separator);

        builder.append(locale.contains("-") ? locale.substring(0, locale.indexOf("-") + 1) : locale);

        // The remainder after the first dash, or an empty string when the locale has no dash.
        String country = locale.contains("-") ? locale.substring(locale.indexOf("-") + 1, locale.length()) : "";

        // There are three cases. "pt-br" has a two-letter remainder "br", which becomes "BR".
        // "zh-Hant-tw" has a remainder with a dash, so "Hant-" is kept and "tw" becomes "TW". Any
        // other remainder is appended unchanged.
        if (country.contains("-") || (country.length() == 2)) {
            if (country.contains("-")) {
                builder.append(country.substring(0, country.indexOf("-") + 1));
                builder.append(country.substring(country.indexOf("-") + 1, country.length()).toUpperCase());
            } else if (country.length() > 0) {
                builder.append(locale.substring(locale.indexOf("-") + 1, locale.length()).toUpperCase());      // e.g., if pt-br, then BR
            }
        } else {
            // Examples: "es-419" keeps "419" and gives "currency/locale/es-419_currency.json".
            // "en" has an empty remainder and gives "currency/locale/en_currency.json".
            builder.append(country);
        }

        builder.append(CURRENCY_EXT);

        return builder.toString();
    }

    private JSONObject retrieveAddressCountryJSON(Context context, String country) {
        String filename = getAddressCountryJSONFilename(country);
        return ResourceUtil.getJSONObjectFromAssetsResource(context, filename);
    }

    private JSONObject retrieveAddressLocaleJSON(Context context, Locale locale) {
        String filename = getAddressLocaleJSONFilename(locale);
        return ResourceUtil.getJSONObjectFromAssetsResource(context, filename);
    }

    private String getAddressCountryJSONFilename(String country) {
        return ADDRESS_DIR + File.separator + COUNTRY_DIR + File.separator + country + ADDRESS_EXT;
    }

    private String getAddressLocaleJSONFilename(Locale locale) {
        // The slice from index 3 takes whatever follows a two-letter language and its underscore.
        // For example, Locale("en", "US") prints as "en_US", which gives
        // "address/locale/US_en_address_strings.json".
        return ADDRESS_DIR + File.separator + LOCALE_DIR + File.separator +
                locale.toString().substring(3, locale.toString().length()).toUpperCase() +
                "_" + locale.getLanguage().substring(0, 2) + ADDRESS_LOCALE_EXT;
    }

    private JSONObject retrieveNameCountryJSON(Context context, String country) {
        String filename = getNameCountryJSONFilename(country);
        return ResourceUtil.getJSONObjectFromAssetsResource(context, filename);
    }

    private JSONObject retrieveNameLocaleJSON(Context context, String country, String language) {
        String filename = getNameLocaleJSONFilename(country, language);
        return ResourceUtil.getJSONObjectFromAssetsResource(context, filename);
    }

    private String getNameCountryJSONFilename(String country) {
        return NAME_DIR + File.separator + COUNTRY_DIR + File.separator + country + NAME_EXT;
    }

    private String getNameLocaleJSONFilename(String country, String language) {
        // The country and language are joined as given, with no case change. For example, "US" and
        // "en" give "name/locale/US_en_name_strings.json".
        return NAME_DIR + File.separator + LOCALE_DIR + File.separator + country + "_" + language + NAME_LOCALE_EXT;
    }

    private static JSONObject retrieveDateLocaleJSON(Context context, String locale) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(locale);

        String filename = getDateLocaleJSONFilename(locale);

        return ResourceUtil.getJSONObjectFromAssetsResource(context, filename);
    }

    /**
     * Public and static, so callers can compute a date file path without an instance. For example,
     * "fr-FR" gives "date/fr-FR_date.json".
     */
    public static String getDateLocaleJSONFilename(String locale) {
        CommonContracts.requireNonNull(locale);
        return DATE_DIR + File.separator + locale + DATE_EXT;
    }
}
