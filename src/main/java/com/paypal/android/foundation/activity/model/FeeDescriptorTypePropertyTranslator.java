package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Binds enum translation to FeeDescriptor.Type, supplying Type.Unknown as the unknown value.
 */
class FeeDescriptorTypePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() { return FeeDescriptor.Type.class; }

    @Override
    public Object getUnknown() { return FeeDescriptor.Type.Unknown; }
}
