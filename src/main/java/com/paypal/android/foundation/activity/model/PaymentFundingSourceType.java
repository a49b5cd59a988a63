/*
 * Represents the kind of funding source as a displayable enum. The property set reads the value
 * under the type key and hands it to PaymentFundingSourceTypePropertyTranslator, which maps it
 * onto a Type constant.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

// enum
public class PaymentFundingSourceType extends DisplayableEnum<PaymentFundingSourceType.Type> {

    /**
     * Adds no fields of its own; DisplayableEnum handles the parsing.
     */
    protected PaymentFundingSourceType(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return PaymentFundingSourceTypePropertySet.class;
    }

    /**
     * Unknown is the constant the translator returns from getUnknown, so it has to stay in this
     * enum.
     */
    public enum Type {Unknown, BankAccount, Balance, BuyerCredit, Incentive, GenericInstrument, CreditCard, Check, ECheck}

    public static class PaymentFundingSourceTypePropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_PaymentFundingSourceType_type = "type";

        @Override
        protected String getEnumKey() {
            return KEY_PaymentFundingSourceType_type;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new PaymentFundingSourceTypePropertyTranslator();
        }
    }
}
