/*
 * Points the enum translation at PaymentTransactionType.Type and names Unknown as the unknown
 * value for credit or debit direction.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class PaymentTransactionTypePropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return PaymentTransactionType.Type.class;
    }

    @Override
    public Object getUnknown() {
        return PaymentTransactionType.Type.Unknown;
    }
}
