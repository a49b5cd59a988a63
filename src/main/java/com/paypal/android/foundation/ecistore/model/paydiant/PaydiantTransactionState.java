/*
 * Lists the states a transaction result can report and supplies the translator that reads the
 * "state" field into them, giving the base translator UNKNOWN as its value for unrecognised input.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

public enum PaydiantTransactionState {
    ACTIVE,
    PROCESSING,
    SUCCESS,
    PARTIAL_SUCCESS,
    FAILED,
    CANCELLED,
    EXPIRED,
    UNKNOWN;

    public static class PaydiantTransactionTranslator extends EnumPropertyTranslator {
        @Override
        public Class<? extends Enum> getEnumClass() {
            return PaydiantTransactionState.class;
        }

        @Override
        public Object getUnknown() {
            return PaydiantTransactionState.UNKNOWN;
        }
    }
}
