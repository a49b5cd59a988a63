/*
 * Enum-valued model for a credit payment option. DisplayableEnum parses it through
 * CreditPaymentOptionTypePropertySet, which names the JSON key "type" and supplies a translator
 * that maps that value onto Type, with UNKNOWN as the translator's unknown value.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class CreditPaymentOptionType extends DisplayableEnum<CreditPaymentOptionType.Type> {

    public enum Type {
        CURRENT_BALANCE, FIXED, MINIMUM_DUE, STATEMENT_BALANCE, UNKNOWN;
    }

    public CreditPaymentOptionType(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override protected Class propertySetClass() {
        return CreditPaymentOptionTypePropertySet.class;
    }

    /**
     * Ties the base translator to Type, and getUnknown hands back UNKNOWN for the case the base
     * translator treats as unknown.
     */
    static class CreditPaymentOptionTypePropertyTranslator extends EnumPropertyTranslator {

        @Override
        public Class getEnumClass() {
            return Type.class;
        }

        @Override
        public Object getUnknown() {
            return Type.UNKNOWN;
        }
    }

    static class CreditPaymentOptionTypePropertySet extends DisplayableEnum.DisplayableEnumPropertySet {

        @Override
        protected String getEnumKey() {
            return "type";
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new CreditPaymentOptionTypePropertyTranslator();
        }
    }
}
