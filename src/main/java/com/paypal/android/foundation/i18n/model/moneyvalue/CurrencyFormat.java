/*
 * Keeps one shared, lazily created instance that holds the loaded currency data: the country, the
 * Locale, the per-locale currency style list and the currency list. Callers fill it through the
 * setters in any order. isLoaded reports true only once all four values are non-null. reset drops
 * the shared instance, so the next getInstance call creates an empty one.
 */
package com.paypal.android.foundation.i18n.model.moneyvalue;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.util.Locale;

/**
 * Singleton class to manage loading of the locale currency data.
 */
public class CurrencyFormat {

    private static final DebugLogger logger = DebugLogger.getLogger(CurrencyFormat.class);

    protected static CurrencyFormat currencyFormat = null;

    protected String country;
    protected Locale locale;
    protected CountryCurrencyStyleCollection countryCurrencyStyleCollection;
    protected LocaleCurrency localeCurrency;

    // Protected ctor to ensure it is a singleton
    protected CurrencyFormat() {
    }

    public static CurrencyFormat getInstance() {
        // Created on first use; later calls return the same object until reset is called.
        if (currencyFormat == null) {
            currencyFormat = new CurrencyFormat();
        }
        return currencyFormat;
    }

    public static void reset() {
        // Code that kept a reference to the old instance still sees its data; only later
        // getInstance calls get a fresh, unloaded object.
        currencyFormat = null;
    }

    public boolean isLoaded() {
        // Example: after only setCountry and setLocale this is false. It turns true once the
        // collection and currency setters have also run.
        return country != null &&
                locale != null &&
                countryCurrencyStyleCollection != null &&
                localeCurrency != null;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        // Unlike the collection and currency setters, this setter and setLocale accept null, which
        // turns isLoaded back to false.
        this.country = country;
    }

    public Locale getLocale() {
        return locale;
    }

    public void setLocale(Locale locale) {
        this.locale = locale;
    }

    public CountryCurrencyStyleCollection getCountryCurrencyStyleCollection() {
        return countryCurrencyStyleCollection;
    }

    public void setCountryCurrencyStyleCollection(CountryCurrencyStyleCollection countryCurrencyStyleCollection) {
        CommonContracts.requireNonNull(countryCurrencyStyleCollection);
        this.countryCurrencyStyleCollection = countryCurrencyStyleCollection;
    }

    public LocaleCurrency getLocaleCurrency() {
        return localeCurrency;
    }

    public void setLocaleCurrency(LocaleCurrency localeCurrency) {
        CommonContracts.requireNonNull(localeCurrency);
        this.localeCurrency = localeCurrency;
    }
}
