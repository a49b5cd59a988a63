package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * An enum object representing the card confirmation method.
 * A confirmation method enum contains one value:
 * - method: An enum that describes the method of card confirmation.
 * Its value can be one of these values:
 * - THREE_D_SECURE_CONFIRMATION Uses 3DS as the card confirmation method.
 * - UNKNOWN
 */
public class CardConfirmationMethod extends DisplayableEnum<CardConfirmationMethod.Method> {
    /**
     * The method cards can be confirmed with.
     */
    public enum Method {
        /**
         * UNKNOWN is what CardConfirmationMethodTranslator.getUnknown returns, so it must remain.
         */
        THREE_D_SECURE_CONFIRMATION,
        UNKNOWN
    }

    protected CardConfirmationMethod(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return CardConfirmationMethodPropertySet.class;
    }

    /**
     * A property translator that handles getting created from an enum.
     */
    public static class CardConfirmationMethodTranslator extends EnumPropertyTranslator {

        /**
         * getUnknown and getEnumClass must both refer to the Method enum, or the unknown value
         * will not belong to the declared enum class.
         */
        @Override
        public Object getUnknown() {
            return Method.UNKNOWN;
        }

        @Override
        public Class getEnumClass() {
            return Method.class;
        }
    }

    /**
     * Property set for {@link CardConfirmationMethod}.
     */
    public static class CardConfirmationMethodPropertySet extends DisplayableEnumPropertySet {
        /**
         * The JSON key for the method value inside this object. getEnumKey returns it.
         */
        public static final String KEY_CARD_CONFIRMATION_METHOD_METHOD = "method";

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new CardConfirmationMethodTranslator();
        }

        @Override
        protected String getEnumKey() {
            return KEY_CARD_CONFIRMATION_METHOD_METHOD;
        }
    }
}
