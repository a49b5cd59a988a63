/*
 * A displayable enum for whether a payment is due: Yes, No, Soon or Past. The property set reads
 * the enum from the "status" key of the JSON payload, and its translator maps that value onto
 * Status, with Unknown as the fallback.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class PaymentDueStatus extends DisplayableEnum<PaymentDueStatus.Status> {

    /**
     * Payment due status.
     */
    public enum Status {
        Yes,
        No,
        Soon,
        Past,
        // catch all for values that can't be mapped
        Unknown
    }

    public PaymentDueStatus(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() { return PaymentDueStatusPropertySet.class; }

    /**
     * Supplies the two hooks DisplayableEnumPropertySet uses: the JSON key and the translator.
     */
    static class PaymentDueStatusPropertySet extends DisplayableEnum.DisplayableEnumPropertySet {

        @Override
        protected String getEnumKey() {
            // key of the enum in the JSON payload
            return "status";
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // maps unexpected enum values to Unknown
            return new PaymentDueStatusPropertyTranslator();
        }
    }

    /**
     * Translator bound to Status; getUnknown supplies the fallback constant for values that don't
     * map.
     */
    static class PaymentDueStatusPropertyTranslator extends EnumPropertyTranslator {

        @Override
        public Class getEnumClass() {
            return Status.class;
        }

        @Override
        public Object getUnknown() {
            return Status.Unknown;
        }
    }
}
