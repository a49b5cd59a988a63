/*
 * Wraps a bank authorization method as a displayable enum. BankAuthorizationMethodPropertySet
 * reads the JSON value under "method" and hands it to BankAuthorizationMethodTranslator, which
 * targets the Method enum and returns Method.UNKNOWN from getUnknown.
 * BankAccountAuthorizationRequest sends a Method's name() as its "method" request field.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class BankAuthorizationMethod extends DisplayableEnum<BankAuthorizationMethod.Method> {

    protected BankAuthorizationMethod(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return BankAuthorizationMethodPropertySet.class;
    }

    /**
     * Gets a list of possible methods for the bank authorization.
     */
    public enum Method {
        ELECTRONIC_MANDATE,
        MANUAL_MANDATE,
        PAYPAL_AGREEMENT,
        PAYPAL_HELD_ELV_MANDATE,
        /**
         * This is the only value for which BankAccountAuthorizationRequest.getRequestBody requires
         * a non-empty authorization code and adds it to the body.
         */
        PAYPAL_HELD_SEPA_MANDATE,
        /**
         * UNKNOWN is the value the translator returns from getUnknown.
         */
        UNKNOWN
    }

    public static class BankAuthorizationMethodPropertySet extends DisplayableEnumPropertySet {

        public static final String KEY_BankAuthorizationMethod_method = "method";

        @Override
        protected String getEnumKey() {
            return KEY_BankAuthorizationMethod_method;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // A new translator is built on each call.
            return new BankAuthorizationMethodTranslator();
        }
    }

    public static class BankAuthorizationMethodTranslator extends EnumPropertyTranslator {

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
