package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * An enum object representing the card confirmation status.
 * A confirmation status enum contains one value:
 * - status: An enum that describes the current status of card confirmation.
 * Its value can be one of these values:
 * - NOT_SUPPORTED
 * - NOT_APPLICABLE
 * - UNCONFIRMED
 * - CONFIRMED
 * - FAILED
 * - BLOCKED
 * - UNKNOWN
 */
public class CardConfirmationStatus extends DisplayableEnum<CardConfirmationStatus.Status> {
    /**
     * Confirmation status that can be used in a card model object.
     */
    public enum Status {
        /**
         * This order differs from BankConfirmationStatus.Status, so code relying on ordinal() or
         * values() order must not treat the two enums alike.
         */
        NOT_SUPPORTED,
        NOT_APPLICABLE,
        UNCONFIRMED,
        CONFIRMED,
        FAILED,
        BLOCKED,
        /**
         * UNKNOWN is what CardConfirmationStatusTranslator.getUnknown returns, so it must remain.
         */
        UNKNOWN
    }

    protected CardConfirmationStatus(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return CardConfirmationStatusPropertySet.class;
    }

    /**
     * A property translator that handles getting created from an enum.
     */
    public static class CardConfirmationStatusTranslator extends EnumPropertyTranslator {

        /**
         * getUnknown and getEnumClass must both name the Status enum.
         */
        @Override
        public Object getUnknown() {
            return Status.UNKNOWN;
        }

        @Override
        public Class getEnumClass() {
            return Status.class;
        }
    }

    /**
     * Property set for {@link CardConfirmationStatus}.
     */
    public static class CardConfirmationStatusPropertySet extends DisplayableEnumPropertySet {
        /**
         * The key for the status inside a CardConfirmationStatus object, separate from the
         * "status" key in CardConfirmation.
         */
        public static final String KEY_CARD_CONFIRMATION_STATUS_STATUS = "status";

        /**
         * This explicit protected constructor limits creation to subclasses and classes in this
         * package.
         */
        protected CardConfirmationStatusPropertySet() {
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new CardConfirmationStatusTranslator();
        }

        @Override
        protected String getEnumKey() {
            return KEY_CARD_CONFIRMATION_STATUS_STATUS;
        }
    }
}
