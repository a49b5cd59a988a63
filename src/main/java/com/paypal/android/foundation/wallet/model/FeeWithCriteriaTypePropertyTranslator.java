/*
 * Enum translator for a fee's type. It names FeeWithCriteriaType as the enum class and hands back
 * FeeWithCriteriaType.UNKNOWN through getUnknown.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class FeeWithCriteriaTypePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return FeeWithCriteriaType.class;
    }

    public FeeWithCriteriaType unknownType() {
        return FeeWithCriteriaType.UNKNOWN;
    }

    @Override
    public Object getUnknown() {
        return unknownType();
    }
}
