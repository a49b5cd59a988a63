/*
 * Parses one currency record: code, symbol and display name as strings, plus an integer digit
 * count. LocaleCurrency holds a list of these and returns the one whose code matches a request,
 * ignoring case. Values are read once in the parsing constructor, keyed by the constants of the
 * nested property set, and never change afterwards.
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
 * Contains the currency data required to display currency amounts in various manner (i.e. symbol, code, display name etc).
 */
public class Currency extends DataObject {

    private final String code;
    private final String symbol;
    /**
     * Boxed as an Integer rather than int, so the field type itself does not rule out an absent
     * value.
     */
    private final Integer digits;
    private final String displayName;

    @Override
    protected Class propertySetClass() {
        return CurrencyPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    // Parsing constructor
    protected Currency(final JSONObject dataSource, final ParsingContext context) {
        super(dataSource, context);
        CommonContracts.requireNonNull(dataSource);
        CommonContracts.requireAny(context);

        code = getString(CurrencyPropertySet.KEY_code);
        symbol = getString(CurrencyPropertySet.KEY_symbol);
        digits = getInt(CurrencyPropertySet.KEY_digits);
        displayName = getString(CurrencyPropertySet.KEY_displayName);
    }

    public String getCode() {
        return code;
    }

    public String getSymbol() {
        return symbol;
    }

    public Integer getDigits() {
        return digits;
    }

    public String getDisplayName() {
        return displayName;
    }

    public static class CurrencyPropertySet extends PropertySet {

        /**
         * Each key is passed both to a property definition below and to a getter call in the
         * constructor. The code, symbol and display name properties are all flagged required,
         * non-empty and sensitive.
         */
        public static final String KEY_code = "code";
        public static final String KEY_symbol = "symbol";
        public static final String KEY_digits = "digits";
        public static final String KEY_displayName = "displayName";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Currency code
            addProperty(Property.stringProperty(KEY_code,
                    PropertyTraits.traits().required().nonEmpty().sensitive(), null));

            // Currency symbol
            addProperty(Property.stringProperty(KEY_symbol,
                    PropertyTraits.traits().required().nonEmpty().sensitive(), null));

            // Digits is the only property here given null traits, so it is not declared required,
            // non-empty or sensitive like the three strings.
            addProperty(Property.intProperty(KEY_digits, null));

            addProperty(Property.stringProperty(KEY_displayName,
                    PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        }
    }
}
