/*
 * Package-private translator that maps CardProductType values onto the Type enum and names
 * Type.UNKNOWN as its unknown value.
 */
package com.paypal.android.foundation.wallet.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class CardTypePropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Object getUnknown() {
        return CardProductType.Type.UNKNOWN;
    }

    @Override
    public Class getEnumClass() {
        return CardProductType.Type.class;
    }
}
