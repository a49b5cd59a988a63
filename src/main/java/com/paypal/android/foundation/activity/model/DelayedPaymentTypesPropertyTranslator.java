/*
 * Binds enum translation to the PaymentSubTypeEnum nested in PurchasePaymentActivityDetails, with
 * that enum's Unknown constant as the unknown value.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class DelayedPaymentTypesPropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() { return PurchasePaymentActivityDetails.PaymentSubTypeEnum.class; }

    @Override
    public Object getUnknown() { return PurchasePaymentActivityDetails.PaymentSubTypeEnum.Unknown; }
}
