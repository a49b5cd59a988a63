/*
 * Binds the generic enum translator to TransactionType and returns UNKNOWN from getUnknown.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class TransactionTypePropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return TransactionType.class;
    }

    @Override
    public Object getUnknown() {
        return TransactionType.UNKNOWN;
    }
}
