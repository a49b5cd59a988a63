/*
 * Wraps a bank authorization state as a displayable enum. BankAuthorizationStatePropertySet reads
 * the JSON value under "state" and passes it to BankAuthorizationStateTranslator, which targets
 * the State enum and returns State.UNKNOWN from getUnknown. BankAuthorization reads an instance of
 * this class from its own optional "state" property.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class BankAuthorizationState extends DisplayableEnum<BankAuthorizationState.State> {

    protected BankAuthorizationState(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return BankAuthorizationStatePropertySet.class;
    }

    /**
     * Gets a list of possible states for the bank authorization.
     */
    public enum State {
        CANCELLATION_REFUSED,
        CANCELLATION_REQUESTED,
        CANCELLED,
        CREATED,
        LODGED,
        NOT_STARTED,
        PENDING,
        REFUSED,
        REQUESTED,
        REVOKED,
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
    public static class BankAuthorizationStatePropertySet extends DisplayableEnumPropertySet {

        public static final String KEY_BankAuthorizationState_state = "state";

        @Override
        protected String getEnumKey() {
            return KEY_BankAuthorizationState_state;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new BankAuthorizationStateTranslator();
        }
    }

    public static class BankAuthorizationStateTranslator extends EnumPropertyTranslator {

        @Override
        public Class getEnumClass() {
            return State.class;
        }

        @Override
        public Object getUnknown() {
            return State.UNKNOWN;
        }
    }
}
