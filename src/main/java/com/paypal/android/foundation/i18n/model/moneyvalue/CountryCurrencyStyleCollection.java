/*
 * Parses the list of per-locale currency styles and finds one of them by locale. The parsing
 * constructor reads the countryCurrencyStyles list of CountryCurrencyStyle objects.
 * getCountryCurrencyStyleForLocale walks that list in order, comparing each entry's locale with
 * the argument while ignoring case.
 */
package com.paypal.android.foundation.i18n.model.moneyvalue;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Contains the country currency style list.
 */
public class CountryCurrencyStyleCollection extends DataObject {

    // This style list is represented by the CountryCurrencyStyle object in our data model.
    private List<CountryCurrencyStyle> countryCurrencyStyles;

    @Override
    protected Class propertySetClass() {
        return CountryCurrencyStylesPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    // Parsing constructor
    protected CountryCurrencyStyleCollection(final JSONObject dataSource, final ParsingContext context) {
        super(dataSource, context);
        CommonContracts.requireNonNull(dataSource);
        CommonContracts.requireAny(context);

        countryCurrencyStyles = getObject(CountryCurrencyStylesPropertySet.KEY_countryCurrencyStyles);
    }

    public List<CountryCurrencyStyle> getCountryCurrencyStyles() {
        return countryCurrencyStyles;
    }

    /**
     * Returns the first entry whose locale equals the argument ignoring case, or null when none
     * does. For example, with entries "en_US" and "en_GB", a call with "EN_gb" returns the second.
     * A null argument matches nothing, since equalsIgnoreCase returns false for null.
     */
    public CountryCurrencyStyle getCountryCurrencyStyleForLocale(String locale) {
        CountryCurrencyStyle countryCurrencyStyleFound = null;
        for (CountryCurrencyStyle countryCurrencyStyle : countryCurrencyStyles) {
            if (countryCurrencyStyle.getLocale().equalsIgnoreCase(locale)) {
                countryCurrencyStyleFound = countryCurrencyStyle;
                // Stopping at the first match means the earlier entry wins when locales repeat.
                // The country lookup in DefinedLocaleResolverCollection instead keeps scanning and
                // returns the last match.
                break;
            }
        }
        return countryCurrencyStyleFound;
    }

    public static class CountryCurrencyStylesPropertySet extends PropertySet {

        public static final String KEY_countryCurrencyStyles = "countryCurrencyStyles";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Country currency style list
            addProperty(Property.listProperty(KEY_countryCurrencyStyles, CountryCurrencyStyle.class,
                    PropertyTraits.traits().required(), null));
        }
    }
}
