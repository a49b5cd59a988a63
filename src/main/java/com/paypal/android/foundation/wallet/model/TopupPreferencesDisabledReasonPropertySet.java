/*
 * Tells the DisplayableEnum base which JSON key holds the disabled reason and which translator
 * turns that string into a TopupPreferencesDisabledReason.Value.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;

class TopupPreferencesDisabledReasonPropertySet extends DisplayableEnum.DisplayableEnumPropertySet {
    @Override
    protected void defineProperties() {
        super.defineProperties();
    }

    @Override
    protected EnumPropertyTranslator getEnumPropertyTranslator() {
        return new TopupPreferencesDisabledReasonPropertyTranslator();
    }

    @Override
    protected String getEnumKey() {
        // The enum string is read from the "value" key.
        return "value";
    }
}
