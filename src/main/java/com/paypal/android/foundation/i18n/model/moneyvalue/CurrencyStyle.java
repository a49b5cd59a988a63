/*
 * Parses the style data for one currency: its code, international and plural formats, separator
 * and symbol, each declared as a required, non-empty string. CountryCurrencyStyle holds one of
 * these, read from its currencyStyles key, and exposes it through getCurrencyStyle. The parsing
 * constructor copies each value into a final field, using the constants of the nested property set
 * as keys, so the object never changes after parsing.
 */
package com.paypal.android.foundation.i18n.model.moneyvalue;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Contains the currency style data.
 */
public class CurrencyStyle extends DataObject {

    // Currency code
    private final String code;
    // The international format used by this currency
    private final String international;
    // The plural format used by this currency
    private final String plural;
    // The separator used by this currency
    private final String separator;
    // Currency Symbol
    private final String symbol;

    @Override
    protected Class propertySetClass() {
        // The property set named here declares the five keys; the constructor's getString calls
        // use the same constants, so both sides must change together.
        return CurrencyStylePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returning null names no mutable class, as in the other models of this package.
        return null;
    }

    // Parsing constructor
    protected CurrencyStyle(final JSONObject dataSource, final ParsingContext context) {
        // The superclass constructor receives dataSource and context before the contract checks
        // run, so a null dataSource reaches it before requireNonNull is called.
        super(dataSource, context);
        CommonContracts.requireNonNull(dataSource);
        CommonContracts.requireAny(context);

        code = getString(CurrencyStylePropertySet.KEY_code);
        international = getString(CurrencyStylePropertySet.KEY_international);
        plural = getString(CurrencyStylePropertySet.KEY_plural);
        separator = getString(CurrencyStylePropertySet.KEY_separator);
        symbol = getString(CurrencyStylePropertySet.KEY_symbol);
    }

    public String getCode() {
        return code;
    }

    public String getInternational() {
        return international;
    }

    public String getPlural() {
        return plural;
    }

    public String getSeparator() {
        return separator;
    }

    public String getSymbol() {
        return symbol;
    }

    public static class CurrencyStylePropertySet extends PropertySet {

        /**
         * Here code and symbol are required and non-empty but not flagged sensitive, unlike the
         * properties of the same names in Currency.
         */
        public static final String KEY_code = "code";
        public static final String KEY_international = "international";
        public static final String KEY_plural = "plural";
        public static final String KEY_separator = "separator";
        public static final String KEY_symbol = "symbol";


        @Override
        protected void defineProperties() {
            // The parent's properties are defined first, then the five strings added below.
            super.defineProperties();

            // Currency code
            addProperty(Property.stringProperty(KEY_code,
                    PropertyTraits.traits().required().nonEmpty(), null));

            // International format
            addProperty(Property.stringProperty(KEY_international,
                    PropertyTraits.traits().required().nonEmpty(), null));

            // Plural format
            addProperty(Property.stringProperty(KEY_plural,
                    PropertyTraits.traits().required().nonEmpty(), null));

            // Separator
            addProperty(Property.stringProperty(KEY_separator,
                    PropertyTraits.traits().required().nonEmpty(), null));

            // Standard currency symbol (String)
            addProperty(Property.stringProperty(KEY_symbol,
                    PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
