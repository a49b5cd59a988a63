/*
 * Maps disabled-reason strings to TopupPreferencesDisabledReason.Value constants, with UNKNOWN as
 * the fallback for strings the enum does not list.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class TopupPreferencesDisabledReasonPropertyTranslator extends EnumPropertyTranslator {
    @Override
    public Class getEnumClass() {
        return TopupPreferencesDisabledReason.Value.class;
    }

    @Override
    public Object getUnknown() {
        return TopupPreferencesDisabledReason.Value.UNKNOWN;
    }
}
