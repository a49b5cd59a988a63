/*
 * Binds the enum translator to ServiceMessage.Code, supplying Code.Unknown as its fallback value.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

class CodePropertyTranslator extends EnumPropertyTranslator {

    @Override
    public Class getEnumClass() {
        return ServiceMessage.Code.class;
    }

    @Override
    public Object getUnknown() {
        return ServiceMessage.Code.Unknown;
    }
}

/*
EOF
*/
