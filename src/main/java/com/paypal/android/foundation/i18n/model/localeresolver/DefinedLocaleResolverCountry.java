package com.paypal.android.foundation.i18n.model.localeresolver;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Each DefinedLocaleResolverCountry object contains:
 *  * country: country code
 *  * defaultLang: language that specifies what default language to use for this country
 *  * languagelist: the DefinedLocaleResolverElement objects containing the locale combination of the language / country / etc.
 */
public class DefinedLocaleResolverCountry extends DataObject {

    private final String country;
    private final String defaultLanguage;
    // This list contains the language / language country combinations available in this country
    private List<DefinedLocaleResolverElement> languagelist;

    @Override
    protected Class propertySetClass() {
        // Points the parser at the nested property set that holds the three keys read below.
        return DefinedLocaleResolverByCountryPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    // Parsing constructor
    protected DefinedLocaleResolverCountry(final JSONObject dataSource, final ParsingContext context) {
        // Java requires the superclass constructor to run first, so the contract checks can only
        // follow it.
        super(dataSource, context);
        CommonContracts.requireNonNull(dataSource);
        CommonContracts.requireAny(context);

        country = getString(DefinedLocaleResolverByCountryPropertySet.KEY_country);
        // The JSON key is "defaultLang", while the field and getter use "defaultLanguage".
        defaultLanguage = getString(DefinedLocaleResolverByCountryPropertySet.KEY_defaultLang);
        languagelist = getObject(DefinedLocaleResolverByCountryPropertySet.KEY_languagelist);
    }

    public String getCountry() {
        return country;
    }

    public String getDefaultLanguage() {
        return defaultLanguage;
    }

    public List<DefinedLocaleResolverElement> getLanguagelist() {
        return languagelist;
    }

    /**
     * Returns the entry whose language equals language, else the one equal to defaultLang, else
     * null. All comparisons ignore case. The caller supplies the fallback code; this country's own
     * defaultLanguage field is not consulted.
     */
    public DefinedLocaleResolverElement getDefinedLocaleResolverForLanguage(String language, String defaultLang) {
        DefinedLocaleResolverElement matchedLanguage = null;
        // This local variable shadows the defaultLanguage field inside this method.
        DefinedLocaleResolverElement defaultLanguage = null;

        // Both arguments must be non-null and non-empty, and this is checked before the list is
        // scanned.
        CommonContracts.requireNonNull(language);
        CommonContracts.requireNonNull(defaultLang);
        CommonContracts.requireNonEmptyString(language);
        CommonContracts.requireNonEmptyString(defaultLang);

        // Iterate through list of available languages for this country
        for (DefinedLocaleResolverElement l : languagelist) {
            // If the language passed in is equal to the language in the list then that is a match (case insensitively).
            if (l.getLanguage().equalsIgnoreCase(language)) {
                // There is no break, so with duplicate languages the later entry wins.
                matchedLanguage = l;
            }
            // If we find the default language (for this country) then set this as the default language.
            else if (l.getLanguage().equalsIgnoreCase(defaultLang)) {
                // For [en, fr] with defaultLang "fr", "EN" returns en and "de" returns fr. With
                // defaultLang "es", "de" returns null.
                defaultLanguage = l;
            }
        }

        // Note: if no matching language is found (null) use the default language
        return matchedLanguage == null ? defaultLanguage : matchedLanguage;
    }

    public static class DefinedLocaleResolverByCountryPropertySet extends PropertySet {

        public static final String KEY_country = "country";
        public static final String KEY_defaultLang = "defaultLang";
        public static final String KEY_languagelist = "languagelist";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Country code
            addProperty(Property.stringProperty(KEY_country, PropertyTraits.traits().required(), null));

            // Default language for this country
            addProperty(Property.stringProperty(KEY_defaultLang, PropertyTraits.traits().required(), null));

            addProperty(Property.listProperty(KEY_languagelist, DefinedLocaleResolverElement.class,
                    PropertyTraits.traits().required(), null));
        }
    }
}
