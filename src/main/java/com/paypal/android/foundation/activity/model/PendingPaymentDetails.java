/*
 * Holds four money amounts for a payment that is still pending, parsed from a JSON object when the
 * protected constructor hands it to DataObject. Each field initializer runs right after
 * super(json, context) returns and fetches its value with getObject. It uses the same key constant
 * that PendingPaymentDetailsPropertySet registers, so the fields and the set must stay in step.
 * All four properties are declared as required MoneyValue models, and the getters are annotated
 * @NonNull to match.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * This represents pending payment details of a payment activity.
 *
 */
public class PendingPaymentDetails extends DataObject {
    /**
     * Java runs these initializers after the superclass constructor finishes and before any
     * constructor body code, so they read from the object DataObject built from json; each key
     * must be one passed to addProperty below.
     */
    private final MoneyValue transactionAmount = getObject(PendingPaymentDetailsPropertySet.KEY_PendingPaymentDetails_transactionAmount);
    private final MoneyValue transactionFee = getObject(PendingPaymentDetailsPropertySet.KEY_PendingPaymentDetails_transactionFee);
    private final MoneyValue receivableAmount = getObject(PendingPaymentDetailsPropertySet.KEY_PendingPaymentDetails_receivableAmount);
    private final MoneyValue convertedReceivableAmount = getObject(PendingPaymentDetailsPropertySet.KEY_PendingPaymentDetails_convertedReceivableAmount);

    // Start of property set.
    public static class PendingPaymentDetailsPropertySet extends PropertySet {
        /**
         * These key strings are shared by the field initializers and defineProperties, so changing
         * one value renames the JSON member on both sides.
         */
        public static final String KEY_PendingPaymentDetails_transactionAmount = "transactionAmount";
        public static final String KEY_PendingPaymentDetails_transactionFee = "transactionFee";
        public static final String KEY_PendingPaymentDetails_receivableAmount = "receivableAmount";
        public static final String KEY_PendingPaymentDetails_convertedReceivableAmount = "convertedReceivableAmount";

        @Override
        protected void defineProperties() {
            // Calling super first registers whatever the base PropertySet defines before the four
            // amounts are added.
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_PendingPaymentDetails_transactionAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PendingPaymentDetails_transactionFee, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PendingPaymentDetails_receivableAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PendingPaymentDetails_convertedReceivableAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
        }
    }

    /**
     * Names the nested set whose keys the fields read, so that DataObject parses with the matching
     * property definitions.
     */
    @Override
    protected Class propertySetClass() {
        return PendingPaymentDetails.PendingPaymentDetailsPropertySet.class;
    }

    // End of property set.

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    // Start of Constructor
    protected PendingPaymentDetails(JSONObject json, ParsingContext context) {
        super(json, context);
    }
    // End of constructor

    // Start of public getters
    @NonNull
    public MoneyValue getTransactionAmount() {
        return transactionAmount;
    }

    @NonNull
    public MoneyValue getTransactionFee() {
        return transactionFee;
    }

    @NonNull
    public MoneyValue getReceivableAmount() {
        return receivableAmount;
    }

    @NonNull
    public MoneyValue getConvertedReceivableAmount() {
        return convertedReceivableAmount;
    }
    // End of public getters

}
