/*
 * Binds enum translation to CurrencyExchangeType.Type, supplying its Unknown constant as the
 * unknown value.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class CurrencyExchangeTypePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() { return CurrencyExchangeType.Type.class; }

    @Override
    public Object getUnknown() { return CurrencyExchangeType.Type.Unknown; }
}
