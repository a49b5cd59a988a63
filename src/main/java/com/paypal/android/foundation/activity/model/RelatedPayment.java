/*
 * Describes a payment linked to a parent activity: its payment type, transaction type, an optional
 * details URL and its net amount. DataObject parses the JSON using RelatedPaymentPropertySet,
 * which propertySetClass names. Each field initializer then reads one value under the same key
 * constant. Type, transaction type and net amount are registered as required model properties,
 * while detailsUrl is optional and, when present, must be non-empty.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 *
 * This represents details of payment related to parent activity.
 *
 */
public class RelatedPayment extends DataObject {

    /**
     * The JSON member read here is "type", although the constant is named for paymentType; its
     * model class is PaymentType.
     */
    private final PaymentType type = getObject(RelatedPaymentPropertySet.KEY_RelatedPayment_paymentType);
    private final PaymentTransactionType transactionType = getObject(RelatedPaymentPropertySet.KEY_RelatedPayment_transactionType);
    private final String detailsUrl = getString(RelatedPaymentPropertySet.KEY_RelatedPayment_detailsUrl);
    private final MoneyValue netAmount = getObject(RelatedPaymentPropertySet.KEY_RelatedPayment_netAmount);

    @Override
    protected Class propertySetClass() {
        return RelatedPaymentPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected RelatedPayment(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /** @return payment type of the related payment */
    public PaymentType getType() {
        return type;
    }

    /** @return transaction type of the related payment */
    public PaymentTransactionType getTransactionType() {
        return transactionType;
    }

    /** @return a url which a caller can use to get details of the related payment. it can be null */
    public String getDetailsUrl() {
        return detailsUrl;
    }

    /** @return net amount of the related payment */
    public MoneyValue getNetAmount() {
        return netAmount;
    }

    public static class RelatedPaymentPropertySet extends PropertySet {
        /**
         * Constant names need not match their string values, as with "type" here, so use the
         * constants rather than literals to keep fields and properties on one key.
         */
        public static final String KEY_RelatedPayment_paymentType = "type";
        public static final String KEY_RelatedPayment_transactionType = "transactionType";
        public static final String KEY_RelatedPayment_detailsUrl = "detailsUrl";
        public static final String KEY_RelatedPayment_netAmount = "netAmount";

        @Override
        protected void defineProperties() {
            // Calling super first registers the base properties before these four.
            super.defineProperties();

            addProperty(Property.modelProperty(KEY_RelatedPayment_paymentType, PaymentType.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_RelatedPayment_transactionType, PaymentTransactionType.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.stringProperty(KEY_RelatedPayment_detailsUrl, PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            addProperty(Property.modelProperty(KEY_RelatedPayment_netAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
        }
    }
}
