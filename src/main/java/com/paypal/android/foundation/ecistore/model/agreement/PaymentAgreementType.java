/*
 * Lists the kinds of payment agreement; the nested translator names this enum for the required
 * type property of PaymentAgreement and supplies UNKNOWN as the fallback value.
 */
package com.paypal.android.foundation.ecistore.model.agreement;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

/**
 * Specifies the type of agreement
 */
public enum PaymentAgreementType {
    UNKNOWN,
    TAB,
    PAYCODE,
    MOBILE_PIN,
    CODE_ON_POS,
    CARD_PIN,
    CODE_ON_DEVICE_QRCODE,
    CODE_ON_DEVICE_PDF417,
    CODE_ON_DEVICE_CODE128,
    CODE_ON_DEVICE_URL;

    public static class PaymentAgreementTypeTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return PaymentAgreementType.class;
        }

        @Override
        public Object getUnknown() {
            return UNKNOWN;
        }
    }
}
