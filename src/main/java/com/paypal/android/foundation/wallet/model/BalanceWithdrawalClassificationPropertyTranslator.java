/*
 * Supplies the enum class and the unknown value that EnumPropertyTranslator uses to map
 * classification values onto BalanceWithdrawalClassification.Type.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class BalanceWithdrawalClassificationPropertyTranslator extends EnumPropertyTranslator {
    // --------------------------- METHODS ---------------------------

    @Override
    public Object getUnknown() {
        // Delegates to getUnknownType, which callers can also use to get UNKNOWN already typed as
        // Type.
        return getUnknownType();
    }

    // --------------------------- Public Methods ---------------------------

    @Override
    public Class getEnumClass() {
        return BalanceWithdrawalClassification.Type.class;
    }

    public BalanceWithdrawalClassification.Type getUnknownType() {
        return BalanceWithdrawalClassification.Type.UNKNOWN;
    }
}
