/*
 * Package-private translator that maps the JSON duration type onto DurationType and names UNKNOWN
 * as the value its base class uses for the unknown case.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class DurationTypePropertyTranslator extends EnumPropertyTranslator {
    @Override public Class getEnumClass() {
        return DurationType.class;
    }

    @Override public Object getUnknown() {
        return DurationType.UNKNOWN;
    }
}
