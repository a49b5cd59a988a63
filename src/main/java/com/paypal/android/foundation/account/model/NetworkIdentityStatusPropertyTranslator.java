/*
 * Maps network_identity_status strings to NetworkIdentityStatus values, returning UNKNOWN for any
 * string that matches no constant.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Translator for {@link NetworkIdentityStatus}; unrecognised strings become UNKNOWN.
 */
class NetworkIdentityStatusPropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return NetworkIdentityStatus.class;
    }

    @Override
    public Object getUnknown() {
        return NetworkIdentityStatus.UNKNOWN;
    }
}
