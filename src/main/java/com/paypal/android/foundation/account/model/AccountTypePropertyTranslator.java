package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * The translator translates between String(MessageObject) and enum AccountType(mobile SDK)
 */
@Deprecated
class AccountTypePropertyTranslator extends EnumPropertyTranslator {

    /**
     * {@inheritDoc}
     */
    @Override
    public Class getEnumClass() {
        // Incoming strings are matched against the constants of this enum.
        return AccountDetails.AccountType.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getUnknown() {
        // Fallback for strings that match no AccountType constant.
        return AccountDetails.AccountType.Unknown;
    }
}
