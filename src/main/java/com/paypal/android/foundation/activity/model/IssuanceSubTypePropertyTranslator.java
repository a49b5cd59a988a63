package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Binds enum translation to IssuanceSubType.Type, supplying Type.Unknown as the unknown value.
 */
class IssuanceSubTypePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() { return IssuanceSubType.Type.class; }

    @Override
    public Object getUnknown() { return IssuanceSubType.Type.Unknown; }
}
