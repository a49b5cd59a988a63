/*
 * Binds the generic enum translator to FailureMessage.Kind, so a failure's kind string becomes a
 * Kind constant, with Unknown named as the unknown value.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.message.FailureMessage;

class KindPropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return FailureMessage.Kind.class;
    }

    @Override
    public Object getUnknown() {
        return FailureMessage.Kind.Unknown;
    }
}
