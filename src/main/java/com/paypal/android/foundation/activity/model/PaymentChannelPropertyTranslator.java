/*
 * Tells the enum translation to use PaymentChannel.Channel as the enum class for payment channels,
 * with Unknown as its unknown value.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class PaymentChannelPropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return PaymentChannel.Channel.class;
    }

    @Override
    public Object getUnknown() {
        return PaymentChannel.Channel.Unknown;
    }
}
