/*
 * Wraps a currency exchange type as a DisplayableEnum over the nested Type enum.
 * CurrencyExchangeTypePropertySet tells the base which JSON key holds the value and which
 * translator turns it into a Type.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class CurrencyExchangeType extends DisplayableEnum<CurrencyExchangeType.Type> {
    /**
     * Unknown is the constant that CurrencyExchangeTypePropertyTranslator returns from getUnknown.
     */
    public enum Type { Unknown, CurrencyConversion }

    protected CurrencyExchangeType(JSONObject content, ParsingContext context) {
        super(content, context);
    }

    @Override
    protected Class propertySetClass() { return CurrencyExchangeTypePropertySet.class; }


    // PROPERTY SET

    public static class CurrencyExchangeTypePropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_CurrencyExchangeType_type = "type";

        @Override
        protected String getEnumKey() { return KEY_CurrencyExchangeType_type; }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // A new translator is created on each call.
            return new CurrencyExchangeTypePropertyTranslator();
        }
    }
}
