/*
 * Maps a JSON value onto GovtIdNumberType.Type, which is the nested enum rather than the outer
 * model class, and gives Type.Unknown as the unknown value.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Translator for {@link com.paypal.android.foundation.account.model.GovtIdNumberType}
 */

class GovtIdNumberTypePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return GovtIdNumberType.Type.class;
    }

    @Override
    public Object getUnknown() {
        return GovtIdNumberType.Type.Unknown;
    }
}
