/*
 * Gives the generic enum translator the target enum class and UNKNOWN as the value to fall back
 * on.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Translator for {@link WithdrawalResourceType}; unrecognised strings become UNKNOWN.
 */
class WithdrawalResourceTypePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return WithdrawalResourceType.class;
    }

    @Override
    public Object getUnknown() {
        return WithdrawalResourceType.UNKNOWN;
    }
}
