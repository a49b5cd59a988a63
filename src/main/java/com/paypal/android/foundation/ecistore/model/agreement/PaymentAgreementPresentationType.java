/*
 * Models a displayable presentation type whose underlying value is the nested Type enum. The
 * property set names "type" as the JSON key holding the enum and supplies a translator that maps
 * it to Type, with UNKNOWN as the fallback. Any other properties come from the DisplayableEnum
 * base property set, since defineProperties adds nothing of its own.
 */
package com.paypal.android.foundation.ecistore.model.agreement;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Presentation type specific for PaymentAgreement
 */
public class PaymentAgreementPresentationType extends DisplayableEnum<PaymentAgreementPresentationType.Type> {
    /**
     * UNKNOWN is the value the translator below returns as its unknown fallback.
     */
    public enum Type {
        UNKNOWN,
        NONE,
        QR_CODE,
        TEXT,
        BARCODE,
        UPC12,
        PDF417
    }

    public PaymentAgreementPresentationType(JSONObject jsonObject, ParsingContext parsingContext){
        super(jsonObject, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return PaymentAgreementPresentationTypePropertySet.class;
    }

    public static class PaymentAgreementPresentationTypePropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_PAYMENT_AGREEMENT_PRESENTATIONTYPE_TYPE = "type";

        @Override
        protected void defineProperties() {
            super.defineProperties();
        }

        @Override
        protected String getEnumKey() {
            return KEY_PAYMENT_AGREEMENT_PRESENTATIONTYPE_TYPE;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // A new translator instance is created on every call.
            return new PaymentAgreementPresentationTypePropertyTranslator();
        }
    }

    public static class PaymentAgreementPresentationTypePropertyTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return Type.class;
        }

        @Override
        public Object getUnknown() {
            return Type.UNKNOWN;
        }
    }
}
