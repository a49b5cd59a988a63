/*
 * Models the reply to cancelling a pending withdrawal as a read-only data object that holds one
 * transaction id. The nested property set declares "transactionId" as a required, non-empty
 * string, and the field reads that same key once the superclass constructor has taken in the JSON.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Represents the response to canceling a pending withdrawal.
 */
public class CancelWithdrawalReceipt extends DataObject {

    /**
     * Java runs this initializer only after super(jsonObject, parsingContext) returns, so the
     * value is read once per instance and never changes afterwards.
     */
    private final String transactionId = getString("transactionId");

    protected CancelWithdrawalReceipt(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
    }


    @Override
    protected Class propertySetClass() {
        return CancelWithdrawalReceiptPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        // Returns null, unlike CandidateCard, which names a mutable class.
        return null;
    }

    /**
     * The result transaction id.
     *
     * @return a <code>String</code> object
     */
    @NonNull
    public String getTransactionId() {
        return this.transactionId;
    }


    /**
     * Property set for {@link com.paypal.android.foundation.wallet.model.CancelWithdrawalReceipt}.
     */
    public static class CancelWithdrawalReceiptPropertySet extends PropertySet {
        /**
         * Its value must match the key read at field initialization, or the declared property and
         * the field diverge.
         */
        private static final String KEY_BalanceTransferSummary_transactionId = "transactionId";


        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_BalanceTransferSummary_transactionId, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
