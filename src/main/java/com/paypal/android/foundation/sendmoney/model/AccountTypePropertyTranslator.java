/*
 * Ties the translated enum property to RecipientCapabilities.AccountType, and names Unknown as the
 * translator's unknown value.
 */
package com.paypal.android.foundation.sendmoney.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class AccountTypePropertyTranslator extends EnumPropertyTranslator {

    @Override public Class getEnumClass() {
        return RecipientCapabilities.AccountType.class;
    }

    @Override public Object getUnknown() {
        return RecipientCapabilities.AccountType.Unknown;
    }
}
