/*
 * Enumerates in-store product kinds; the nested translator names this enum for property parsing
 * and returns UNKNOWN as its fallback value.
 */
package com.paypal.android.foundation.ecistore.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

public enum InStoreProduct {
    CARDLESS_CASH,
    UNKNOWN;

    public static class InStoreProductTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return InStoreProduct.class;
        }

        @Override
        public Object getUnknown() {
            return InStoreProduct.UNKNOWN;
        }
    }
}
