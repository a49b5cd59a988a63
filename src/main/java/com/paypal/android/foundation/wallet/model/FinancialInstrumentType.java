/*
 * Wraps the instrument-type enum in a DisplayableEnum parsed from JSON. Its property set reads the
 * enum from the "type" key and converts it with FinancialInstrumentTypePropertyTranslator. getType
 * returns the converted value.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class FinancialInstrumentType extends DisplayableEnum<FinancialInstrumentType.Type> {

    public static class FinancialInstrumentTypePropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_FinancialInstrumentType_type = "type";

        @Override
        protected String getEnumKey() {
            // Returns a literal equal to KEY_FinancialInstrumentType_type; the two must stay the
            // same string.
            return "type";
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new FinancialInstrumentTypePropertyTranslator();
        }
    }

    /**
     * Unknown is the translator's fallback value, so callers switching on the type should expect
     * it alongside the named kinds.
     */
    public enum Type {
        CARD,
        BANK,
        GIFT_CARD,
        PRIVATE_LABEL_CREDIT_CARD,
        Unknown
    }

    @Override
    protected Class propertySetClass() {
        return FinancialInstrumentTypePropertySet.class;
    }

    protected FinancialInstrumentType(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    /**
     * Delegates to the base class getValue, which holds the enum converted at parse time.
     */
    public Type getType() {
        return getValue();
    }
}
