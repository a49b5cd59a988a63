/*
 * Represents a payment purpose as a displayable enum. PurposePropertySet reads the value under the
 * purpose key and uses PaymentPurposePropertyTranslator to map it onto a Purpose constant. No
 * mutable variant class exists, so mutableObjectClass returns null.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

//enum
public class PaymentPurpose extends DisplayableEnum<PaymentPurpose.Purpose> {

    protected PaymentPurpose(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return PurposePropertySet.class;
    }

    public static class PurposePropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_PaymentPurpose_purpose = "purpose";

        @Override
        protected String getEnumKey() {
            return KEY_PaymentPurpose_purpose;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new PaymentPurposePropertyTranslator();
        }
    }

    /**
     * Unknown has to stay here because PaymentPurposePropertyTranslator returns it as its unknown
     * value. PaymentActivitySummary holds a list of these purposes.
     */
    public enum Purpose {
        Unknown, Goods, Service, Personal, Recurring, Invoice, ThirdPartyShipping,
        GiftCertificatePurchase, Postage, CreditProducts, BillingAgreement, Donation, AutoTopUp, InvestmentsTransfer,CashedCheck
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }
}
