/*
 * Wraps a bank authorization status as a displayable enum. BankAuthorizationStatusPropertySet
 * reads the JSON value under "status" and passes it to BankAuthorizationStatusTranslator, which
 * targets the Status enum and returns Status.UNKNOWN from getUnknown. BankAuthorization reads an
 * instance of this class from its own optional "status" property.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class BankAuthorizationStatus extends DisplayableEnum<BankAuthorizationStatus.Status> {

    protected BankAuthorizationStatus(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return BankAuthorizationStatusPropertySet.class;
    }

    /**
     * Gets a list of possible statuses for the bank authorization.
     */
    public enum Status {
        AUTHORIZED,
        BLOCKED,
        FAILED,
        NOT_APPLICABLE,
        NOT_SUPPORTED,
        UNAUTHORIZED,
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
    public static class BankAuthorizationStatusPropertySet extends DisplayableEnumPropertySet {

        public static final String KEY_BankAuthorizationStatus_status = "status";

        @Override
        protected String getEnumKey() {
            return KEY_BankAuthorizationStatus_status;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new BankAuthorizationStatusTranslator();
        }
    }

    public static class BankAuthorizationStatusTranslator extends EnumPropertyTranslator {

        @Override
        public Class getEnumClass() {
            return Status.class;
        }

        @Override
        public Object getUnknown() {
            return Status.UNKNOWN;
        }
    }
}
