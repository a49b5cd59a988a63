package com.paypal.android.foundation.i18n;

import android.content.Context;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.i18n.model.localeresolver.DefinedLocaleResolverCollection;
import com.paypal.android.foundation.i18n.model.localeresolver.DefinedLocaleResolverCountry;
import com.paypal.android.foundation.i18n.model.localeresolver.DefinedLocaleResolverElement;

import java.util.Locale;

/**
 * Singleton class which provides locale management services which are critical to the operation of the entire library.
 * <p>LocaleResolver is the backbone of a locale's identity. <code>inLocale</code> is the locale specified prior to
 * loading though a call to the load method. LocaleResolver will map the <code>inLocale</code> to an internal locale
 * which is considered a system supported locale. Once a system supported locale is determined, it's then used as the
 * source for its locale and country. Its locale is said to be the same as inLocale except those pieces that its mapped
 * may have changed, for example, its language value.</p>
 */
public class LocaleResolver {

    /**
     * Serves as both the only instance and the holder of every resolved value that load() writes.
     */
    private static final DebugLogger logger = DebugLogger.getLogger(LocaleResolver.class);

    /**
     * singleton
     */
    protected static LocaleResolver s_instance = null;

    /**
     * Locale set locale
     */
    protected Locale inLocale;

    /**
     * Country code
     */
    protected String inCountry;

    /**
     * System locale (resolved)
     */
    protected Locale locale;

    /**
     * Country code (resolved)
     */
    protected String country;

    /**
     * System format locale.
     */
    protected Locale formatLocale;

    /**
     * Indicates if the resolver has been loaded with locale data
     */
    protected boolean loaded;

    /**
     * Language set service;
     */
    protected DefinedLocaleResolverElement languageSet;

    /**
     * Opaque data retrieved from the server.
     */
    protected DefinedLocaleResolverCollection definedLocaleResolverCollection;

    /**
     * Protected constructor.
     */
    protected LocaleResolver() {
    }

    /**
     * Obtain the LocaleResolver instance.
     *
     * @return LocaleResolver instance
     */
    public static LocaleResolver getInstance() {
        // Lazily created without locking; concurrent first calls may each create an instance.
        if (s_instance == null) {
            s_instance = new LocaleResolver();
        }
        return s_instance;
    }

    /**
     * Drops every loaded value, including the resolver collection; the next getInstance() starts
     * empty and must be configured again before load().
     */
    public static void reset() {
        s_instance = null;
    }

    /**
     * Gets the in locale
     *
     * @return Locale set locale
     */
    public Locale getInLocale() {
        return this.inLocale;
    }

    /**
     * Gets the in country
     *
     * @return String set country code
     */
    public String getInCountry() {
        return this.inCountry;
    }

    /**
     * Gets the locale
     *
     * @return Locale system locale (resolved)
     */
    public Locale getLocale() {
        return this.locale;
    }

    /**
     * Sets the locale.
     *
     * @param locale Locale system locale
     */
    private void setLocale(Locale locale) {
        this.locale = locale;
    }

    /**
     * Gets the country.
     *
     * @return String System country (resolved)
     */
    public String getCountry() {
        return this.country;
    }

    /**
     * Sets the Country code (resolved).
     *
     * @param country String System country
     */
    private void setCountry(String country) {
        this.country = country;
    }

    /**
     * Gets the format locale. This may be different than the other properties.
     *
     * @return Locale system format locale
     */
    public Locale getFormatLocale() {
        return this.formatLocale;
    }

    /**
     * Sets the format locale from a locale string separated by "_" or "-".
     *
     * @param locale locale string
     */
    private void setFormatLocale(String locale) {
        // Splits on the first "_", or on "-" when there is no "_". "en_US" gives Locale("en",
        // "US"), "fr-CA" gives Locale("fr", "CA"), and "de" gives Locale("de"). "a_b-c" splits
        // only at "_", giving Locale("a", "b-c").
        CommonContracts.requireNonEmptyString(locale);

        int index = locale.indexOf("_");
        if (index < 0) {
            index = locale.indexOf("-");
        }
        if (index < 0){
            this.formatLocale = new Locale(locale);
        } else {
            // The pre-increment skips the separator, so the country starts one character after it.
            this.formatLocale =
                    new Locale(locale.substring(0, index), locale.substring(++index, locale.length()));
        }
    }

    /**
     * Gets the loaded flag. Indicates that the resource was loaded.
     *
     * @return boolean resource loaded flag
     */
    public boolean isLoaded() {
        return this.loaded;
    }

    /**
     * Sets the loaded attribute. This method should be called after all of the the data
     * for this object has been loaded into the object
     *
     * @param loaded boolean loaded
     */
    public void setLoaded(boolean loaded) {
        // load() never sets this flag; the caller must set it once all data is in place.
        this.loaded = loaded;
    }

    /**
     * Gets the language set service.
     *
     * @return DefinedLocaleResolverElement language set service
     */
    public DefinedLocaleResolverElement getLanguageSet() {
        return this.languageSet;
    }

    /**
     * Sets the language set service
     *
     * @param languageSet DefinedLocaleResolverElement language set
     */
    public void setLanguageSet(DefinedLocaleResolverElement languageSet) {
        this.languageSet = languageSet;
    }

    /**
     * Gets the defined locale resolver collection.
     *
     * @return DefinedLocaleResolverCollection locale resolver collection
     */
    public DefinedLocaleResolverCollection getDefinedLocaleResolverCollection() {
        return definedLocaleResolverCollection;
    }

    /**
     * Sets the defined locale resolver collection.
     *
     * @param definedLocaleResolverCollection DefinedLocaleResolverCollection locale resolver collection
     */
    public void setDefinedLocaleResolverCollection(DefinedLocaleResolverCollection definedLocaleResolverCollection) {
        // Null is rejected so that load() can always read the collection once it has been set.
        CommonContracts.requireNonNull(definedLocaleResolverCollection);

        this.definedLocaleResolverCollection = definedLocaleResolverCollection;
    }

    /**
     * Loads locale data into the LocaleResolver object.
     * <p>All essential locale data is loaded into the LocaleResolver object.</p>
     *
     * @param context Android application context
     * @param inLocale Locale in locale
     * @param inCountry String in country code
     */
    public void load(Context context, Locale inLocale, String inCountry) {
        // Precondition: setDefinedLocaleResolverCollection() must already have been called on the
        // shared instance, because the lookup below reads it.
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonNull(inLocale);
        CommonContracts.requireNonEmptyString(inCountry);

        // set the in country and in locale
        this.inLocale = inLocale;
        // The input values are stored on this instance, while the resolved values below are
        // written to the shared instance.
        this.inCountry = inCountry;

        // get the resolver for the country
        DefinedLocaleResolverCountry definedLocaleResolverCountry =
                LocaleResolver.getInstance().getDefinedLocaleResolverCollection().getDefinedLocaleResolverForCountry(
                        this.inCountry);

        // get the language set for the 'in locale', falling back to the country's default language
        LocaleResolver.getInstance().setLanguageSet(
                definedLocaleResolverCountry.getDefinedLocaleResolverForLanguage(
                        this.inLocale.getLanguage(), definedLocaleResolverCountry.getDefaultLanguage()));

        // set the resolved locale and country
        LocaleResolver.getInstance().setLocale(
                new Locale(LocaleResolver.getInstance().getLanguageSet().getLanguage(),
                        definedLocaleResolverCountry.getCountry()));
        // The resolved country comes from the resolver entry, which may differ from inCountry.
        LocaleResolver.getInstance().setCountry(definedLocaleResolverCountry.getCountry());

        // set formatLocale with this information
        setFormatLocale(LocaleResolver.getInstance().getLanguageSet().getFormatLocale());

        // The language set must already be assigned, because everything from here on reads it.
        FoundationCore.appInfo().setLocale(getContentLocale());
        // The device country comes from the default Java locale, not from the resolved country.
        FoundationCore.deviceInfo().setCountryCode(Locale.getDefault().getCountry());
        FoundationCore.appInfo().setWebLocaleString(LocaleResolver.getInstance().getLanguageSet().getWebLocale());
    }

    /**
     * Content language and region must both be non-null; the region is compared before it is used.
     */
    private Locale getContentLocale() {
        String contentLanguage = LocaleResolver.getInstance().getLanguageSet().getContentLanguage();
        String contentRegion = LocaleResolver.getInstance().getLanguageSet().getContentRegion();
        // Case-insensitive, so "c2" is also mapped to "XC".
        if (contentRegion.equalsIgnoreCase("C2")) {
            contentRegion = "XC";
        }
        return new Locale(contentLanguage, contentRegion);
    }
}
