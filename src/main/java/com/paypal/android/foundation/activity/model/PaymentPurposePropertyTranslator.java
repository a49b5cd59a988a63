/*
 * Points the enum translation at PaymentPurpose.Purpose and names Unknown as the unknown value for
 * payment purposes.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class PaymentPurposePropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return PaymentPurpose.Purpose.class;
    }

    @Override
    public Object getUnknown() {
        return PaymentPurpose.Purpose.Unknown;
    }
}
