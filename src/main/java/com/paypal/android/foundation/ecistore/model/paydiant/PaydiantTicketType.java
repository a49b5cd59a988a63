/*
 * Lists the ticket types and supplies the enum translator that the ticket property set uses to
 * read the "type" field, with UNKNOWN as its unknown value.
 */
package com.paypal.android.foundation.ecistore.model.paydiant;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

public enum PaydiantTicketType {
    CASH_WITHDRAWAL,
    UNKNOWN;

    public static class PaydiantTicketTypeTranslator extends EnumPropertyTranslator {
        @Override
        public Class<? extends Enum> getEnumClass() {
            return PaydiantTicketType.class;
        }

        @Override
        public Object getUnknown() {
            return PaydiantTicketType.UNKNOWN;
        }
    }
}
