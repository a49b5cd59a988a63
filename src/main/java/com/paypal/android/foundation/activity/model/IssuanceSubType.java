/*
 * DisplayableEnum over issuance sub types such as purchases, withdrawals, deposits, transfers,
 * payments and adjustments. The value is read under the "subType" key through
 * IssuanceSubTypePropertyTranslator.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class IssuanceSubType extends DisplayableEnum<IssuanceSubType.Type> {

    /**
     * Debit and credit variants are separate constants; Unknown comes last and is the translator's
     * unknown value.
     */
    public enum Type {
        PurchaseCashBack,
        Purchase,
        CashWithdrawal,
        MerchandiseReturn,
        CashDeposit,
        DebitTransfer,
        CreditTransfer,
        DebitPayment,
        CreditPayment,
        DebitAdjustment,
        CreditAdjustment,
        Unknown
    }

    protected IssuanceSubType(JSONObject content, ParsingContext context) {
        super(content, context);
    }

    @Override
    protected Class propertySetClass() { return IssuanceSubTypePropertySet.class; }


    // PROPERTY SET


    static class IssuanceSubTypePropertySet extends DisplayableEnumPropertySet {
        @Override
        protected String getEnumKey() {
            // This key differs from the "type" key that FeeDescriptor and IssuanceProductType use,
            // so this model's value is found under subType.
            return "subType";
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new IssuanceSubTypePropertyTranslator();
        }
    }
}
