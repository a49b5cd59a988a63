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
 * Contains the country language lists.
 *
 * The countrylist is represented by the DefinedLocaleResolverCountry object.
 *
 * Each country specifies a default language and has a list of the possible languages this country supports.
 */
public class DefinedLocaleResolverCollection extends DataObject {

    // Configuration contains a list of country configuration objects
    private List<DefinedLocaleResolverCountry> countrylist;

    /**
     * Points the parser at the nested property set, whose key the constructor reads below.
     */
    @Override
    protected Class propertySetClass() {
        return DefinedLocaleResolverGroupPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    // Parsing constructor
    protected DefinedLocaleResolverCollection(final JSONObject dataSource, final ParsingContext context) {
        // Java requires the superclass constructor to run first, so the contract checks can only
        // follow it.
        super(dataSource, context);
        CommonContracts.requireNonNull(dataSource);
        CommonContracts.requireAny(context);

        // This key must match the one registered in DefinedLocaleResolverGroupPropertySet.
        countrylist = getObject(DefinedLocaleResolverGroupPropertySet.KEY_countrylist);
    }

    public List<DefinedLocaleResolverCountry> getCountrylist() {
        return countrylist;
    }

    /**
     * This method iterates through the countrylist to find the user's country.
     *
     * @param country
     *      country code
     * @return
     *      returns the DefinedLocaleResolverCountry object associated with the user-passed country code
     */
    public DefinedLocaleResolverCountry getDefinedLocaleResolverForCountry(String country) {
        // Both comparisons ignore case. For a list [FR, US, DE], "de" returns DE and "JP" returns
        // the US entry. If the list has no US entry, "JP" returns null.
        DefinedLocaleResolverCountry matchedCountry = null;
        DefinedLocaleResolverCountry defaultCountry = null;

        CommonContracts.requireNonNull(country);
        CommonContracts.requireNonEmptyString(country);

        // Iterate through list of available countries
        for (DefinedLocaleResolverCountry c : countrylist) {
            // If the country code passed in equals the country code (case insensitively) in the list then that is a match.
            if (c.getCountry().equalsIgnoreCase(country)) {
                // There is no break, so if the same code appears twice, the later entry wins.
                matchedCountry = c;
            }
            // If we find the US country then set this as the default
            else if (c.getCountry().equalsIgnoreCase(DefinedLocaleResolverGroupPropertySet.KEY_defaultCountry)) {
                // Because of the else, an entry that matched the requested code is never also
                // taken as the fallback.
                defaultCountry = c;
            }
        }

        // Note: if country is not found (null) then default country is US
        return matchedCountry == null ? defaultCountry : matchedCountry;
    }

    public static class DefinedLocaleResolverGroupPropertySet extends PropertySet {

        public static final String KEY_countrylist = "countrylist";
        /**
         * This is not a JSON key despite the KEY_ prefix. It is the country code that each entry
         * is compared against when picking the fallback.
         */
        public static final String KEY_defaultCountry = "US";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // countrylist
            addProperty(Property.listProperty(KEY_countrylist, DefinedLocaleResolverCountry.class,
                    PropertyTraits.traits().required(), null));
        }
    }
}
