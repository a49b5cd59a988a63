/*
 * Parses one entry of the country currency style list: two required, non-empty locale strings plus
 * one nested CurrencyStyle. CountryCurrencyStyleCollection holds a list of these and picks one by
 * comparing getLocale with a requested locale, ignoring case. All three values are fixed at
 * construction and exposed through getters.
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
 * Contains the currency style for a locale and the device locale.
 */
public class CountryCurrencyStyle extends DataObject {

    // Internal / base locale
    private final String locale;
    // Locale of the device we are running on.
    private final String deviceLocale;

    // This style is represented by the CurrencyStyle object in our data model.
    private final CurrencyStyle currencyStyle;


    @Override
    protected Class propertySetClass() {
        // Its property set declares the keys read in the constructor, so both must use the same
        // constants.
        return CountryCurrencyStylePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null names no mutable class, as in the other models of this package.
        return null;
    }

    // Parsing constructor
    protected CountryCurrencyStyle(final JSONObject dataSource, final ParsingContext context) {
        super(dataSource, context);
        CommonContracts.requireNonNull(dataSource);
        CommonContracts.requireAny(context);

        locale = getString(CountryCurrencyStylePropertySet.KEY_locale);
        deviceLocale = getString(CountryCurrencyStylePropertySet.KEY_deviceLocale);
        // The key is plural, currencyStyles, but it is declared below as a single model property
        // of type CurrencyStyle, not as a list, so one object is read here.
        currencyStyle = getObject(CountryCurrencyStylePropertySet.KEY_currencyStyles);
    }

    public String getLocale() {
        return locale;
    }

    public String getDeviceLocale() {
        return deviceLocale;
    }

    public CurrencyStyle getCurrencyStyle() {
        return currencyStyle;
    }

    public static class CountryCurrencyStylePropertySet extends PropertySet {

        public static final String KEY_locale = "locale";
        public static final String KEY_deviceLocale = "deviceLocale";
        public static final String KEY_currencyStyles = "currencyStyles";

        @Override
        protected void defineProperties() {
            // The parent's definitions come first; the two locale strings are then required and
            // non-empty, and the style object is required.
            super.defineProperties();

            // Internal locale
            addProperty(Property.stringProperty(KEY_locale,
                    PropertyTraits.traits().required().nonEmpty(), null));

            // Device locale
            addProperty(Property.stringProperty(KEY_deviceLocale,
                    PropertyTraits.traits().required().nonEmpty(), null));

            // Currency style
            addProperty(Property.modelProperty(KEY_currencyStyles, CurrencyStyle.class,
                    PropertyTraits.traits().required(), null));
        }
    }
}
