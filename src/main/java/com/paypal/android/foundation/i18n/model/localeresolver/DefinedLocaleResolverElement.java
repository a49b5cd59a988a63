/*
 * Parses one language entry of the locale resolver data: a JSON object whose five string values
 * are declared in the nested property set and copied into final fields by the parsing constructor.
 * DefinedLocaleResolverCountry holds a list of these. It matches a requested language against
 * getLanguage, ignoring case, and returns the chosen element. That element's getters then supply
 * the format, content and web locale strings. The object never changes after construction.
 */
package com.paypal.android.foundation.i18n.model.localeresolver;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Contains the locale combination of the language / country / etc.
 */
public class DefinedLocaleResolverElement extends DataObject {

    private final String language;
    private final String formatLocale;
    private final String contentLanguage;
    private final String contentRegion;
    private final String webLocale;

    @Override
    protected Class propertySetClass() {
        // The property set named here declares the same key constants that the constructor reads,
        // so a key renamed in one place must be renamed in both.
        return DefinedLocaleResolverElementPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null means no mutable counterpart class is named for this model.
        return null;
    }

    // Parsing constructor
    protected DefinedLocaleResolverElement(final JSONObject dataSource, final ParsingContext context) {
        // The base constructor runs first, before the contract checks, so the getString calls
        // below read values the base class holds from dataSource.
        super(dataSource, context);
        CommonContracts.requireNonNull(dataSource);
        CommonContracts.requireAny(context);

        // DefinedLocaleResolverCountry compares this value, ignoring case, against the requested
        // and the default language; for example an entry with "fr" matches a request for "FR".
        language = getString(DefinedLocaleResolverElementPropertySet.KEY_language);
        formatLocale = getString(DefinedLocaleResolverElementPropertySet.KEY_formatLocale);
        contentLanguage = getString(DefinedLocaleResolverElementPropertySet.KEY_contentLang);
        contentRegion = getString(DefinedLocaleResolverElementPropertySet.KEY_contentRegion);
        webLocale = getString(DefinedLocaleResolverElementPropertySet.KEY_webLocale);
    }

    public String getLanguage() {
        return language;
    }

    public String getFormatLocale() {
        return formatLocale;
    }

    public String getContentLanguage() {
        return contentLanguage;
    }

    public String getContentRegion() {
        return contentRegion;
    }

    public String getWebLocale() {
        return webLocale;
    }

    public static class DefinedLocaleResolverElementPropertySet extends PropertySet {

        public static final String KEY_language = "language";
        public static final String KEY_formatLocale = "formatLocale";
        public static final String KEY_contentLang = "contentLang";
        public static final String KEY_contentRegion = "contentRegion";
        public static final String KEY_webLocale = "webLocale";

        @Override
        protected void defineProperties() {
            // The parent's definitions are added first, then the five strings, each declared
            // required.
            super.defineProperties();

            // Language code
            addProperty(Property.stringProperty(KEY_language, PropertyTraits.traits().required(), null));

            // Locale used for formatting
            addProperty(Property.stringProperty(KEY_formatLocale, PropertyTraits.traits().required(), null));

            // Content language
            addProperty(Property.stringProperty(KEY_contentLang, PropertyTraits.traits().required(), null));

            // Content region
            addProperty(Property.stringProperty(KEY_contentRegion, PropertyTraits.traits().required(), null));

            // Web locale
            addProperty(Property.stringProperty(KEY_webLocale, PropertyTraits.traits().required(), null));
        }
    }
}
