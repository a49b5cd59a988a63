/*
 * Parses the currency list and looks up one currency by its code. The constructor reads a required
 * list of Currency objects. getCurrencyForCode scans that list in order through getCurrency,
 * comparing codes without regard to case.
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
 * Contains a list of Currency objects.
 */
public class LocaleCurrency extends DataObject {

    // This list contains the currencies available in this country
    private final List<Currency> currency;

    @Override
    protected Class propertySetClass() {
        return LocaleCurrencyPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    // Parsing constructor
    protected LocaleCurrency(final JSONObject dataSource, final ParsingContext context) {
        super(dataSource, context);
        CommonContracts.requireNonNull(dataSource);
        CommonContracts.requireAny(context);

        currency = getObject(LocaleCurrencyPropertySet.KEY_currency);
    }

    public List<Currency> getCurrency() {
        return currency;
    }

    /**
     * Returns the first Currency whose code equals the argument ignoring case, or null if none
     * matches. For example, a request for "eur" finds an entry coded "EUR". A null code never
     * matches, so the result is then null.
     */
    public Currency getCurrencyForCode(String currencyCode) {
        Currency currencyFound = null;
        // Going through getCurrency rather than the field means a subclass that overrides the
        // getter changes which list is searched.
        for (Currency c : getCurrency()) {
            if (c.getCode().equalsIgnoreCase(currencyCode)) {
                currencyFound = c;
                // The break makes the earliest of any duplicate codes win.
                break;
            }
        }
        return currencyFound;
    }

    public static class LocaleCurrencyPropertySet extends PropertySet {

        public static final String KEY_currency = "currency";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // The currencies available in this locale
            addProperty(Property.listProperty(KEY_currency, Currency.class,
                    PropertyTraits.traits().required(), null));
        }
    }
}
