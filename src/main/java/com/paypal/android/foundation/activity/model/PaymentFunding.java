/*
 * Models one funding leg of a payment, parsed from JSON. PaymentFundingPropertySet registers eight
 * keys with their types and traits, the superclass receives the JSON, and the constructor copies
 * each value into a final field that a getter exposes. Dates are parsed through
 * DatePropertyTranslator rather than a model class, and amounts are MoneyValue models. The getter
 * annotations follow the traits: required properties have NonNull getters and optional ones have
 * Nullable getters.
 */
package com.paypal.android.foundation.activity.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.Date;

import org.json.JSONObject;

public class PaymentFunding extends DataObject {

    private final PaymentTransactionType transactionType;
    private final Date                   timeCreated;
    private final Date                   timeUpdated;
    private final ActivityStatus         status;
    private final PaymentFundingSource   source;
    private final MoneyValue             grossAmount;
    private final MoneyValue             feeAmount;
    private final MoneyValue             totalAmount;

    /**
     * Each field is final and is set exactly once here, after super has received the JSON.
     */
    protected PaymentFunding(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // The keys here are written as literals rather than as the KEY_PaymentFunding constants.
        // Each literal must stay equal to its constant, or the lookup uses a key the property set
        // does not define.
        this.transactionType = (PaymentTransactionType) getObject("transactionType");
        // The value is already a Date because timeCreated is a translator property backed by
        // DatePropertyTranslator; the cast does no conversion.
        this.timeCreated = (Date) getObject("timeCreated");
        this.timeUpdated = (Date) getObject("timeUpdated");
        this.status = (ActivityStatus) getObject("status");
        this.source = (PaymentFundingSource) getObject("source");
        this.grossAmount = (MoneyValue) getObject("grossAmount");
        this.feeAmount = (MoneyValue) getObject("feeAmount");
        this.totalAmount = (MoneyValue) getObject("totalAmount");
    }

    @Override
    protected Class propertySetClass() {
        return PaymentFundingPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // No mutable variant class is declared, so null is returned.
        return null;
    }

    public static class PaymentFundingPropertySet extends PropertySet {

        public static final String KEY_PaymentFunding_transactionType = "transactionType";
        public static final String KEY_PaymentFunding_timeCreated     = "timeCreated";
        public static final String KEY_PaymentFunding_timeUpdated     = "timeUpdated";
        public static final String KEY_PaymentFunding_status          = "status";
        public static final String KEY_PaymentFunding_source          = "source";
        public static final String KEY_PaymentFunding_grossAmount     = "grossAmount";
        public static final String KEY_PaymentFunding_feeAmount       = "feeAmount";
        public static final String KEY_PaymentFunding_totalAmount     = "totalAmount";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // transactionType and status are required without the sensitive trait. source and the
            // gross and total amounts are both required and sensitive.
            addProperty(Property.modelProperty(KEY_PaymentFunding_transactionType, PaymentTransactionType.class, PropertyTraits.traits().required(), null));
            // A new DatePropertyTranslator is created for each date property every time this set
            // defines its properties.
            addProperty(Property.translatorProperty(KEY_PaymentFunding_timeCreated, new DatePropertyTranslator(), PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.translatorProperty(KEY_PaymentFunding_timeUpdated, new DatePropertyTranslator(), PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentFunding_status, ActivityStatus.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_PaymentFunding_source, PaymentFundingSource.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentFunding_grossAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            // feeAmount is the only optional amount, so getFeeAmount may return null, while the
            // gross and total amounts are annotated NonNull.
            addProperty(Property.modelProperty(KEY_PaymentFunding_feeAmount, MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentFunding_totalAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
        }
    }

    @NonNull
    public PaymentTransactionType getTransactionType() {
        return transactionType;
    }

    @Nullable
    public Date getTimeCreated() {
        return timeCreated;
    }

    @Nullable
    public Date getTimeUpdated() {
        return timeUpdated;
    }

    @NonNull
    public ActivityStatus getStatus() {
        return status;
    }

    @NonNull
    public PaymentFundingSource getSource() {
        return source;
    }

    @NonNull
    public MoneyValue getGrossAmount() {
        return grossAmount;
    }

    @Nullable
    public MoneyValue getFeeAmount() {
        return feeAmount;
    }

    @NonNull
    public MoneyValue getTotalAmount() {
        return totalAmount;
    }
}
