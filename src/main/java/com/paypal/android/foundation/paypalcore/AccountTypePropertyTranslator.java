/*
 * Maps property values to AccountProfile.Type constants through the enum translator base class,
 * giving Unknown as its unknown value.
 */
package com.paypal.android.foundation.paypalcore;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.paypalcore.model.AccountProfile;

/**
 * {@link AccountProfile.Type} {@link com.paypal.android.foundation.core.message.PropertyTranslator}.
 */

public class AccountTypePropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return AccountProfile.Type.class;
    }

    @Override
    public Object getUnknown() {
        return AccountProfile.Type.Unknown;
    }
}
