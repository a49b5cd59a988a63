package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * An enum object representing the bank confirmation status.
 * A confirmation status enum contains one value:
 * - status: An enum that describes the Bank Confirmation status.
 * Its value can be one of these enum values:
 * - NOT_SUPPORTED
 * - NOT_APPLICABLE
 * - UNCONFIRMED
 * - CONFIRMED
 * - FAILED
 * - BLOCKED
 * - UNKNOWN
 */
public class BankConfirmationStatus extends DisplayableEnum<BankConfirmationStatus.Status> {
    /**
     * Confirmation status that can be used in a bank model object.
     */
    public enum Status {
        /**
         * UNKNOWN is what BankConfirmationStatusTranslator.getUnknown returns, so removing or
         * renaming it breaks that translator. The order of these constants differs from
         * CardConfirmationStatus.Status.
         */
        BLOCKED,
        CONFIRMED,
        FAILED,
        NOT_APPLICABLE,
        NOT_SUPPORTED,
        UNCONFIRMED,
        UNKNOWN
    }

    protected BankConfirmationStatus(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }

    /**
     * Supplies the JSON key and the translator for this enum type. propertySetClass returns this
     * class.
     */
    public static class BankConfirmationStatusPropertySet extends DisplayableEnumPropertySet {
        /**
         * The JSON key holding the status value. getEnumKey returns it.
         */
        public static final String KEY_BBankConfirmationStatus_status = "status";

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new BankConfirmationStatusTranslator();
        }

        @Override
        protected String getEnumKey() {
            return KEY_BBankConfirmationStatus_status;
        }
    }

    @Override
    protected Class propertySetClass() {
        return BankConfirmationStatusPropertySet.class;
    }

    /**
     * A property translator that handles getting created from an enum.
     */
    public static class BankConfirmationStatusTranslator extends EnumPropertyTranslator {

        /**
         * The declared return type is Object, but the value is always a Status constant.
         * getEnumClass must name the same enum.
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
}
