/*
 * Points the enum translation at PaymentType.Type and names Unknown as the unknown value for
 * payment kinds.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class PaymentTypePropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return PaymentType.Type.class;
    }

    @Override
    public Object getUnknown() {
        return PaymentType.Type.Unknown;
    }
}
