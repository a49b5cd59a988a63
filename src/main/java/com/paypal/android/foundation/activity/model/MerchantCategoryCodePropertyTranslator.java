package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Binds enum translation to MerchantCategoryCode.Type, supplying Type.Unknown as the unknown
 * value.
 */
class MerchantCategoryCodePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() { return MerchantCategoryCode.Type.class; }

    @Override
    public Object getUnknown() { return MerchantCategoryCode.Type.Unknown; }
}
