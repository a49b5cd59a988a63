/*
 * Tells the enum translation that FinancialInstrumentType values belong to the Type enum and names
 * Unknown as the value for unrecognized input.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class FinancialInstrumentTypePropertyTranslator extends EnumPropertyTranslator {
    FinancialInstrumentTypePropertyTranslator() {
    }

    public Class getEnumClass() {
        return FinancialInstrumentType.Type.class;
    }

    public Object getUnknown() {
        return FinancialInstrumentType.Type.Unknown;
    }
}
