/*
 * Represents whether a payment is a credit or a debit as a displayable enum. The value is read
 * from the type key and mapped onto a Type constant by PaymentTransactionTypePropertyTranslator.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

//enum
public class PaymentTransactionType extends DisplayableEnum<PaymentTransactionType.Type> {

    protected PaymentTransactionType(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return PaymentTransactionTypePropertySet.class;
    }

    /**
     * Unknown is returned by the translator's getUnknown, so it has to remain here alongside
     * Credit and Debit.
     */
    public enum Type {Unknown, Credit, Debit}

    public static class PaymentTransactionTypePropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_PaymentTransactionType_type = "type";

        @Override
        protected String getEnumKey() {
            return KEY_PaymentTransactionType_type;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new PaymentTransactionTypePropertyTranslator();
        }
    }
}
