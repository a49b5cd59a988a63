/*
 * A displayable enum whose value is one of ADD, MODIFY or Unknown. DisplayableEnum does the
 * parsing. The nested property set tells it which JSON key holds the value and which translator
 * maps that value to Type. getType returns whatever getValue yields.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class FinancialInstrumentActionType extends DisplayableEnum<FinancialInstrumentActionType.Type> {

    public enum Type {
        ADD,
        MODIFY,
        /**
         * Returned by FinancialInstrumentActionTypePropertyTranslator.getUnknown, so renaming it
         * means changing that class too.
         */
        Unknown
    }

    @Override
    protected Class propertySetClass() {
        return FinancialInstrumentActionTypePropertySet.class;
    }

    protected FinancialInstrumentActionType(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    public Type getType() {
        return getValue();
    }

    public static class FinancialInstrumentActionTypePropertySet extends DisplayableEnum.DisplayableEnumPropertySet {
        public static final String KEY_FinancialInstrumentActionType_type = "type";

        @Override
        protected String getEnumKey() {
            return KEY_FinancialInstrumentActionType_type;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // Builds a new translator on each call, and the translator carries no state.
            return new FinancialInstrumentActionTypePropertyTranslator();
        }
    }
}
