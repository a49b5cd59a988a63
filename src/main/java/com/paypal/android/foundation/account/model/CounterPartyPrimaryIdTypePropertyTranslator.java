package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Translates between counterparty primary id type strings and CounterPartyPrimaryIdType.
 */
class CounterPartyPrimaryIdTypePropertyTranslator extends EnumPropertyTranslator {
    /**
     * {@inheritDoc}
     */
    @Override
    public Class getEnumClass() {
        return CounterPartyPrimaryIdType.class;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object getUnknown() {
        // Type strings other than Email and Phone map to this value, as the enum documents.
        return CounterPartyPrimaryIdType.Unknown;
    }
}
