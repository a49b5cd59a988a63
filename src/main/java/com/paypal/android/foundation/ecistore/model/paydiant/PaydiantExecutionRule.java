/*
 * Enumerates Paydiant execution steps, with NONE as the value returned by its translator's
 * getUnknown.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

public enum PaydiantExecutionRule {
    PAIRING,
    SUBMIT_CASH_ACCESS_TICKET,
    CONFIRM_TRANSACTION,
    DECLINE_TRANSACTION,
    NONE;

    /**
     * Binds EnumPropertyTranslator to this enum through getEnumClass, with NONE from getUnknown.
     */
    public static class PaydiantExecutionRuleTranslator extends EnumPropertyTranslator {
        public Object getUnknown() {
            return NONE;
        }

        public Class getEnumClass() {
            return PaydiantExecutionRule.class;
        }
    }
}
