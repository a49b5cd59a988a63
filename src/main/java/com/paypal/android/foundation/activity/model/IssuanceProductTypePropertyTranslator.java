package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Binds enum translation to IssuanceProductType.Type, supplying Type.Unknown as the unknown value.
 */
class IssuanceProductTypePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() { return IssuanceProductType.Type.class; }

    @Override
    public Object getUnknown() { return IssuanceProductType.Type.Unknown; }
}
