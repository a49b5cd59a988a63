/*
 * Immutable model of a currency exchange: an exchange type, the amount converted from, the amount
 * converted to, and an optional rate string. The constructor pulls each value by the key constants
 * in the nested CurrencyExchangePropertySet. That set also declares each key's class and traits,
 * so the names used for reading and for defining cannot drift apart. The type and both amounts are
 * declared required, and the two amounts are also marked sensitive.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class CurrencyExchange extends DataObject {
    private final CurrencyExchangeType type;
    private final MoneyValue fromAmount;
    private final MoneyValue toAmount;
    /**
     * Kept as the raw string and never parsed into a number here, so callers get the rate exactly
     * as stored.
     */
    private final String exchangeRate;


    protected CurrencyExchange(JSONObject content, ParsingContext context) {
        super(content, context);
        // Each cast must match the class passed to Property.modelProperty for the same key in
        // defineProperties, or construction throws ClassCastException.
        type         = (CurrencyExchangeType)getObject(CurrencyExchangePropertySet.KEY_CurrencyExchange_type);
        fromAmount   = (MoneyValue)getObject(CurrencyExchangePropertySet.KEY_CurrencyExchange_fromAmount);
        toAmount     = (MoneyValue)getObject(CurrencyExchangePropertySet.KEY_CurrencyExchange_toAmount);
        exchangeRate = getString( CurrencyExchangePropertySet.KEY_CurrencyExchange_exchangeRate);
    }

    @Override
    protected Class propertySetClass() { return CurrencyExchangePropertySet.class; }

    @Override
    protected Class mutableObjectClass() { return null;  /* No MO */ }


    //--------------------------------------------------------------------------------------------
    // Public APIs
    //--------------------------------------------------------------------------------------------
    //
    // Getters
    //
    public CurrencyExchangeType getType() { return type; }

    public MoneyValue getFromAmount() { return fromAmount; }

    public MoneyValue getToAmount() { return toAmount; }

    public String getExchangeRate() { return exchangeRate; }

    //--------------------------------------------------------------------------------------------


    public static class CurrencyExchangePropertySet extends PropertySet {
        public static final String KEY_CurrencyExchange_type = "type";
        public static final String KEY_CurrencyExchange_fromAmount = "fromAmount";
        public static final String KEY_CurrencyExchange_toAmount = "toAmount";
        public static final String KEY_CurrencyExchange_exchangeRate = "exchangeRate"; // optional

        //----------------------------------------------------------------------------------------
        // PropertySet
        //----------------------------------------------------------------------------------------

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // The type is parsed as a nested CurrencyExchangeType model, not a plain string, so
            // callers receive it as that class.
            addProperty(Property.modelProperty(KEY_CurrencyExchange_type, CurrencyExchangeType.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_CurrencyExchange_fromAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CurrencyExchange_toAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            // Only the rate uses a string property and the optional trait; the three entries above
            // are all required.
            addProperty(Property.stringProperty(KEY_CurrencyExchange_exchangeRate, PropertyTraits.traits().optional(), null));
        }
    }
}
