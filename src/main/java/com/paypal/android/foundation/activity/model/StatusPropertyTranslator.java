/*
 * Points the base enum translator at ActivityStatus.Status and gives Status.Unknown as its unknown
 * value for that enum.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class StatusPropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return ActivityStatus.Status.class;
    }

    @Override
    public Object getUnknown() {
        return ActivityStatus.Status.Unknown;
    }
}
