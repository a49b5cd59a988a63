/*
 * DisplayableEnum over issuance product kinds, read under the "type" key through
 * IssuanceProductTypePropertyTranslator, with getType exposing the base class's value as a Type.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class IssuanceProductType extends DisplayableEnum<IssuanceProductType.Type> {
    public enum Type {
        AndroidPay,
        PayPalCashCard,
        Unknown
    }

    protected IssuanceProductType(JSONObject content, ParsingContext context) {
        super(content, context);
    }

    @Override
    protected Class propertySetClass() { return IssuanceProductTypePropertySet.class; }

    /**
     * Forwards to getValue from DisplayableEnum, typed by the Type parameter, so the class keeps
     * no field of its own.
     */
    public Type getType() { return getValue(); }


    // PROPERTY SET


    static class IssuanceProductTypePropertySet extends DisplayableEnumPropertySet {
        @Override
        protected String getEnumKey() { return "type"; }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // A new translator is returned on every call.
            return new IssuanceProductTypePropertyTranslator();
        }
    }
}
