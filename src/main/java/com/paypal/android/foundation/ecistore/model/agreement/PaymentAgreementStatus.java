/*
 * Lists the lifecycle states of a payment agreement; the nested translator names this enum for
 * property parsing and returns UNKNOWN as its fallback value.
 */
package com.paypal.android.foundation.ecistore.model.agreement;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * The current state the agreement
 */
public enum PaymentAgreementStatus {
    UNKNOWN,
    ACTIVE,
    LOCKED,
    PAID,
    EXPIRED,
    DELETED;

    public static class PaymentAgreementStatusTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return PaymentAgreementStatus.class;
        }

        @Override
        public Object getUnknown() {
            return UNKNOWN;
        }
    }
}
