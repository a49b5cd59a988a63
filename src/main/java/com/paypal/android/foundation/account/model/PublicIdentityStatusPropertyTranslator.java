/*
 * Points the generic enum translator at PublicIdentityStatus and returns UNKNOWN from getUnknown;
 * PublicIdentityResult uses it for the status key.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class PublicIdentityStatusPropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return PublicIdentityStatus.class;
    }

    @Override
    public Object getUnknown() {
        return PublicIdentityStatus.UNKNOWN;
    }
}
