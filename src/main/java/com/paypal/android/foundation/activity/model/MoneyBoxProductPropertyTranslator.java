/*
 * Maps product type strings onto MoneyBoxProduct.Type and gives Type.Unknown as its unknown value;
 * MoneyBoxProductTypePropertySet creates it.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Translation of string type to MoneyBoxProduct.Type
 */

class MoneyBoxProductPropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return MoneyBoxProduct.Type.class;
    }

    @Override
    public Object getUnknown() {
        return MoneyBoxProduct.Type.Unknown;
    }
}
