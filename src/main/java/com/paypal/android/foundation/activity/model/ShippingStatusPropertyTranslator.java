/*
 * Points the base enum translator at ShippingStatus.Type and gives Type.Unknown as its unknown
 * value; the ShippingStatus property set creates it.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class ShippingStatusPropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return ShippingStatus.Type.class;
    }

    @Override
    public Object getUnknown() {
        return ShippingStatus.Type.Unknown;
    }
}
