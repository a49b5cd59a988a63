/*
 * Wraps a displayable enum whose value is a RemitType.Type, read from the JSON key "type".
 * RemitTypePropertySet supplies that key and a TypePropertyTranslator for it, and getType returns
 * the parsed value held by the DisplayableEnum base. Concrete subclasses such as SendMoneyType add
 * only constructors.
 */
package com.paypal.android.foundation.sendmoney.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * This object describes the type of payment sent with a send-money request.
 *
 */
public abstract class RemitType extends DisplayableEnum<RemitType.Type> {

    protected RemitType(JSONObject originalJson, ParsingContext context) {
        super(originalJson, context);
    }

    @Override
    protected Class propertySetClass() {
        return RemitTypePropertySet.class;
    }

    @SuppressWarnings("all")
    public enum Type {
        Personal,
        Goods,
        Services,
        Unknown
    }

    static public class RemitTypePropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_RemitType_type = "type";

        /**
         * Returns a fresh translator on each call.
         */
        @Override protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new TypePropertyTranslator();
        }

        @Override protected String getEnumKey() {
            return KEY_RemitType_type;
        }
    }

    /**
     * Returns the value held by the base class, typed as Type through the generic parameter.
     */
    public Type getType() {
        return getValue();
    }
}
