/*
 * Represents the kind of payment as a displayable enum. PaymentTypePropertySet reads the value
 * under the type key, and PaymentTypePropertyTranslator maps it onto a Type constant, with Unknown
 * as the translator's unknown value.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

//enum
public class PaymentType extends DisplayableEnum<PaymentType.Type> {

    /**
     * Adds no fields; parsing is left to DisplayableEnum.
     */
    protected PaymentType(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return PaymentTypePropertySet.class;
    }

    public enum SubTypeEnum {CheckCapture, Unknown}

    /**
     * Type is the enum class that PaymentTypePropertyTranslator reports, so every value the
     * translator produces is one of these constants.
     */
    public enum Type {
        Unknown, Payment, Authorization, Refund, Reversal, MoneyTransfer, Personal,
        CurrencyTransfer, MoneyWithdrawn, MoneyAdded, PaymentReceived, PaymentSent, InStoreTransaction, SendMoney, Donation, PaypalCreditPayment, Hold,
        RecurringPaymentProfile, SubscriptionCreation, SubscriptionCompletion, SubscriptionModification, SubscriptionCancellation, Void,
        MoneyRequest, BillingAgreement, Order, Payout, Invoice, HoldingBalanceTransfer, CheckCapture, Default, All
    }

    public static class PaymentTypePropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_PaymentType_type = "type";

        @Override
        protected String getEnumKey() {
            return KEY_PaymentType_type;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new PaymentTypePropertyTranslator();
        }
    }
}
