/*
 * Wraps a bank confirmation method as a displayable enum. BankConfirmationMethodPropertySet reads
 * the JSON value under "method" and passes it to BankConfirmationMethodTranslator, which targets
 * the Method enum and returns Method.UNKNOWN from getUnknown. BankConfirmation reads an instance
 * of this class from its own optional "method" property.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class BankConfirmationMethod extends DisplayableEnum<BankConfirmationMethod.Method> {

    protected BankConfirmationMethod(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return BankConfirmationMethodPropertySet.class;
    }

    /**
     * Gets a list of possible methods for the bank confirmation.
     */
    public enum Method {
        BYPASS_CONFIRMATION,
        EFT_COMPLETION_CONFIRMATION,
        INSTANT_CONFIRMATION,
        NAP_IVR_CONFIRMATION,
        PARTNER_TRUSTED_CONFIRMATION,
        PAYPAL_CODE_CONFIRMATION,
        TWO_DEPOSIT_CONFIRMATION,
        WHITE_LIST_CONFIRMATION,
        /**
         * UNKNOWN is the constant the translator returns from getUnknown; the other constants are
         * kept in alphabetical order.
         */
        UNKNOWN
    }

    /**
     * getEnumKey names the JSON key that holds the raw value, and getEnumPropertyTranslator builds
     * a new translator on each call.
     */
    public static class BankConfirmationMethodPropertySet extends DisplayableEnumPropertySet {

        public static final String KEY_BankConfirmationMethod_method = "method";

        @Override
        protected String getEnumKey() {
            return KEY_BankConfirmationMethod_method;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new BankConfirmationMethodTranslator();
        }
    }

    public static class BankConfirmationMethodTranslator extends EnumPropertyTranslator {

        @Override
        public Class getEnumClass() {
            return Method.class;
        }

        @Override
        public Object getUnknown() {
            return Method.UNKNOWN;
        }
    }
}
