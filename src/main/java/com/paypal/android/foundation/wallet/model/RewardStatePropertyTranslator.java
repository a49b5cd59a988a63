/*
 * Translates reward state strings into RewardState constants, with UNKNOWN as the fallback the
 * enum reserves for states it does not list.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Property translator for <code>RewardState</code> enumeration.
 */
class RewardStatePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return RewardState.class;
    }

    @Override
    public Object getUnknown() {
        return RewardState.UNKNOWN;
    }
}
