package com.paypal.android.foundation.sendmoney.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * This implementation of EnumPropertyTranslator is used by the remit type to translate
 * enum values and json strings.
 *
 */
public class TypePropertyTranslator extends EnumPropertyTranslator {

    /**
     * Tells the base translator to map the "type" string to RemitType.Type.
     */
    @Override public Class getEnumClass() {
        return RemitType.Type.class;
    }

    /**
     * Supplies Type.Unknown as the fallback for JSON strings matching no Type constant.
     */
    @Override public Object getUnknown() {
        return RemitType.Type.Unknown;
    }
}
