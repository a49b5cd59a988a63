/*
 * Binds the generic enum translator to ClientMessage.Code, using Unknown as the fallback for
 * unrecognized strings.
 */
package com.paypal.android.foundation.core.message;

class CodePropertyTranslator extends EnumPropertyTranslator {
    CodePropertyTranslator() {
    }

    public Class getEnumClass() {
        return ClientMessage.Code.class;
    }

    public Object getUnknown() {
        return ClientMessage.Code.Unknown;
    }
}
