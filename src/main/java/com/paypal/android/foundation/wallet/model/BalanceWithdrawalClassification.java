/*
 * Wraps the instant-or-standard classification of a withdrawal as a DisplayableEnum over the
 * nested Type enum. The property set names the JSON key type as the enum field. It supplies
 * BalanceWithdrawalClassificationPropertyTranslator to map values onto Type, and that translator
 * reports UNKNOWN as its unknown value. getType hands back whatever Type the DisplayableEnum base
 * holds.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Used to capture whether the withdraw classification is instant or standard
 */
public class BalanceWithdrawalClassification extends DisplayableEnum<BalanceWithdrawalClassification.Type> {
    // --------------------------- CONSTANTS ---------------------------

    public enum Type {
        INSTANT,
        STANDARD,
        /**
         * This is the value the translator returns from getUnknown and getUnknownType.
         */
        UNKNOWN
    }

    // --------------------------- CONSTRUCTORS ---------------------------

    //region construction
    protected BalanceWithdrawalClassification(final JSONObject jsonObject, final ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }
    //endregion

    //region DisplayableEnum
    @Override
    protected Class propertySetClass() {
        return BalanceWithdrawalClassificationPropertySet.class;
    }
    //endregion

    // --------------------------- Public Methods ---------------------------

    public Type getType() {
        // getValue comes from DisplayableEnum and is already typed by the Type parameter, so no
        // cast is needed.
        return getValue();
    }

    // --------------------------- INNER CLASSES ---------------------------

    //region  BalanceWithdrawalClassificationPropertySet
    public static class BalanceWithdrawalClassificationPropertySet extends DisplayableEnum.DisplayableEnumPropertySet {
        // --------------------------- CONSTANTS ---------------------------

        public static final String KEY_BALANCE_WITHDRAWAL_CLASSIFICATION_TYPE = "type";

        // --------------------------- METHODS ---------------------------

        // ----------------
        // DisplayableEnumPropertySet
        // ----------------

        @Override
        protected String getEnumKey() {
            // The enum value is read from the JSON field named type.
            return KEY_BALANCE_WITHDRAWAL_CLASSIFICATION_TYPE;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // A fresh translator is created on each call, and it carries no state of its own.
            return new BalanceWithdrawalClassificationPropertyTranslator();
        }
    }
    //endregion
}
