/*
 * Binds the generic enum translator to FailureMessage.Kind, using Unknown as the fallback for
 * unrecognized strings.
 */
package com.paypal.android.foundation.core.message;

class KindPropertyTranslator extends EnumPropertyTranslator {
    KindPropertyTranslator() {
    }

    public Class getEnumClass() {
        return FailureMessage.Kind.class;
    }

    public Object getUnknown() {
        return FailureMessage.Kind.Unknown;
    }
}
