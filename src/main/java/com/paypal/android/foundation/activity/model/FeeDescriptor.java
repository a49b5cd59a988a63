/*
 * DisplayableEnum over the fee kinds listed in Type. Its nested property set reads the value under
 * the "type" key and converts it with FeeDescriptorTypePropertyTranslator.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class FeeDescriptor extends DisplayableEnum<FeeDescriptor.Type> {
    public enum Type {
        DomesticATMWithdrawal,
        InternationalATMWithdrawal,
        DomesticOverTheCounterWithdrawal,
        InternationalOverTheCounterWithdrawal,
        InternationalPurchase,
        /**
         * Unknown comes last in this enum, so its ordinal differs from enums in this package that
         * list it first.
         */
        Unknown
    }

    protected FeeDescriptor(JSONObject content, ParsingContext context) {
        super(content, context);
    }

    @Override
    protected Class propertySetClass() { return FeeDescriptorTypePropertySet.class; }


    // PROPERTY SET

    static class FeeDescriptorTypePropertySet extends DisplayableEnumPropertySet {
        @Override
        protected String getEnumKey() { return "type"; }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() { return new FeeDescriptorTypePropertyTranslator(); }
    }
}
