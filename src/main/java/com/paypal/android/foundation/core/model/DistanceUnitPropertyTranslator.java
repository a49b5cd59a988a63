/*
 * Binds the generic enum translator to DistanceUnit.Type, naming UNKNOWN as its unknown value.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class DistanceUnitPropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return DistanceUnit.Type.class;
    }

    @Override
    public Object getUnknown() {
        return DistanceUnit.Type.UNKNOWN;
    }
}
