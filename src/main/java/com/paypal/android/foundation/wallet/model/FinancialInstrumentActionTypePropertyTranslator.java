/*
 * Enum translator for FinancialInstrumentActionType. It names the nested Type as the enum class
 * and Type.Unknown as the unknown value.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class FinancialInstrumentActionTypePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return FinancialInstrumentActionType.Type.class;
    }

    @Override
    public Object getUnknown() {
        return FinancialInstrumentActionType.Type.Unknown;
    }
}
