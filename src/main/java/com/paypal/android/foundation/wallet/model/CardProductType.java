/*
 * Wraps a card's product type as a displayable enum read from the JSON key "type". The property
 * set names that key and supplies a CardTypePropertyTranslator, whose unknown value is
 * Type.UNKNOWN, and getType returns the parsed value.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Represents the type of card.
 */

@SuppressWarnings("unused")
public class CardProductType extends DisplayableEnum<CardProductType.Type> {

    protected CardProductType(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    /**
     * Keep UNKNOWN here, since the translator returns it as its unknown value.
     */
    public enum Type {
        PAYPAL_PREPAID,
        GIFT,
        CREDIT,
        DEBIT,
        PREPAID,
        MIXED,
        UNKNOWN
    }

    @Override
    protected Class propertySetClass() {
        return CardTypeTypePropertySet.class;
    }

    /**
     * Property set for {@link com.paypal.android.foundation.wallet.model.CardProductType}.
     */
    @SuppressWarnings("WeakerAccess")
    public static class CardTypeTypePropertySet extends DisplayableEnumPropertySet {

        public static final String KEY_CardType_type = "type";

        @Override
        protected String getEnumKey() {
            return KEY_CardType_type;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // A new translator is created on each call.
            return new CardTypePropertyTranslator();
        }
    }

    public Type getType() {
        // Gives callers the inherited getValue result typed as Type.
        return getValue();
    }
}
