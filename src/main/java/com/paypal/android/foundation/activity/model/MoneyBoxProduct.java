/*
 * Wraps a displayable product type whose value is read from the JSON key "type" and mapped onto
 * the Type enum by MoneyBoxProductPropertyTranslator, which gives Type.Unknown as its unknown
 * value.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Class that represents the product type enum within the Money Box object
 */

public class MoneyBoxProduct extends DisplayableEnum<MoneyBoxProduct.Type>{
    public enum Type {
        Unknown,
        Pool,
        Goal
    }

    protected MoneyBoxProduct(JSONObject dataJson, ParsingContext parsingContext) { super(dataJson, parsingContext); }

    @Override
    protected Class propertySetClass() {
        return MoneyBoxProductTypePropertySet.class;
    }

    /**
     * Supplies a new translator on each call, and the enum key "type" must match the field name in
     * the product JSON.
     */
    static class MoneyBoxProductTypePropertySet extends DisplayableEnumPropertySet {
        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new MoneyBoxProductPropertyTranslator();
        }

        @Override
        protected String getEnumKey() {
            return "type";
        }
    }


}
