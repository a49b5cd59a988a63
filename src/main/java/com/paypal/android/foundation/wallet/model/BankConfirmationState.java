/*
 * Wraps a bank confirmation state as a displayable enum. BankConfirmationStatePropertySet reads
 * the JSON value under "state" and passes it to BankConfirmationStateTranslator, which targets the
 * State enum and returns State.UNKNOWN from getUnknown. BankConfirmation reads an instance of this
 * class from its optional "state" property.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class BankConfirmationState extends DisplayableEnum<BankConfirmationState.State> {

    protected BankConfirmationState(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return BankConfirmationStatePropertySet.class;
    }

    /**
     * Gets a list of possible states for the bank confirmation.
     */
    public enum State {
        BYPASS_CONFIRMED,
        INITIATED,
        INITIATION_PENDING,
        NEEDS_REINITIATION,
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
    public static class BankConfirmationStatePropertySet extends DisplayableEnumPropertySet {

        public static final String KEY_BankConfirmationState_state = "state";

        @Override
        protected String getEnumKey() {
            return KEY_BankConfirmationState_state;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new BankConfirmationStateTranslator();
        }
    }

    public static class BankConfirmationStateTranslator extends EnumPropertyTranslator {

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
