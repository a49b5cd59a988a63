/*
 * Points the enum translation at PaymentFundingSourceType.Type and names Unknown as the
 * translator's unknown value for funding-source kinds.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class PaymentFundingSourceTypePropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return PaymentFundingSourceType.Type.class;
    }

    @Override
    public Object getUnknown() {
        return PaymentFundingSourceType.Type.Unknown;
    }
}
