/*
 * Models the outcome of a balance transfer parsed from JSON. It holds a required amount,
 * transaction id and status (translated into the Status enum), and optional risk holding period,
 * OFAC flag, fee, total exchange amount, exchange rate, net withdrawal amount and a list of
 * PostOperationsAllowed values. BalanceTransferSummaryPropertySet declares each key with its
 * traits and translators. The final fields read those keys once the superclass constructor has
 * run, and the getters return them as read, marking the three required values @NonNull.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.EnumListPropertyTranslator;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class BalanceTransferSummary extends DataObject {
    private static DebugLogger logger = DebugLogger.getLogger(BalanceTransferSummary.class);

    // BalanceTransferSummaryPropertySet Property variables
    private final MoneyValue amount = getObject(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_amount);
    private final String transactionId = getString(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_transactionId);
    /**
     * Reads the ofacStatusAvailable key, so isOfac returns that key's value; no key named ofac is
     * declared.
     */
    private final boolean ofac = getBoolean(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_ofacStatusAvailable);
    private final Status status = getObject(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_status);
    private final String riskHoldingPeriod = getString(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_riskHoldingPeriod);
    private final MoneyValue fee = getObject(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_fee);
    private final MoneyValue totalExchangeAmount = getObject(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_totalExchangeAmount);
    /**
     * Kept as the parsed string; no numeric conversion happens in this class.
     */
    private final String exchangeRate = getString(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_exchangeRate);
    private final MoneyValue netWithdrawAmount = getObject(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_netWithdrawAmount);
    /**
     * Each element is produced by EnumListPropertyTranslator, built with the PostOperationsAllowed
     * class and UNKNOWN as its two arguments.
     */
    private final List<PostOperationsAllowed> postOperationsAllowed =
            getObject(BalanceTransferSummaryPropertySet.KEY_BalanceTransferSummary_postOperationsAllowed);

    // region Transfer operation status
    public enum Status {
        APPROVED,
        DECLINED,
        PENDING,
        UNDER_REVIEW,
        UNKNOWN
    }

    public static class BalanceTransferSummaryPropertySet extends PropertySet {
        /**
         * Keys are private, so, unlike in the other models here, only this class and its nested
         * types can refer to them.
         */
        private static final String KEY_BalanceTransferSummary_amount = "amount";
        private static final String KEY_BalanceTransferSummary_transactionId = "transactionId";
        private static final String KEY_BalanceTransferSummary_status = "status";
        private static final String KEY_BalanceTransferSummary_riskHoldingPeriod = "riskHoldingPeriod";
        private static final String KEY_BalanceTransferSummary_ofacStatusAvailable = "ofacStatusAvailable";
        private static final String KEY_BalanceTransferSummary_fee = "fee";
        private static final String KEY_BalanceTransferSummary_totalExchangeAmount = "totalExchangeAmount";
        private static final String KEY_BalanceTransferSummary_exchangeRate = "exchangeRate";
        private static final String KEY_BalanceTransferSummary_netWithdrawAmount = "netWithdrawAmount";
        private static final String KEY_BalanceTransferSummary_postOperationsAllowed = "postOperationsAllowed";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // amount, transactionId and status are required; every property added after status is
            // optional.
            addProperty(Property.modelProperty(KEY_BalanceTransferSummary_amount, MoneyValue.class, PropertyTraits.traits().required(), null));

            addProperty(Property.stringProperty(KEY_BalanceTransferSummary_transactionId, PropertyTraits.traits().required(), null));

            // Status
            addProperty(Property.translatorProperty(KEY_BalanceTransferSummary_status,
                    new BalanceTransferStatusPropertyTranslator(),
                    PropertyTraits.traits().required(),
                    null));

            addProperty(Property.stringProperty(KEY_BalanceTransferSummary_riskHoldingPeriod, PropertyTraits.traits().optional(), null));

            // Optional, but read into a primitive boolean, so isOfac never returns null; the value
            // when the key is missing depends on getBoolean.
            addProperty(Property.booleanProperty(KEY_BalanceTransferSummary_ofacStatusAvailable, PropertyTraits.traits().optional(), null));

            addProperty(Property.modelProperty(KEY_BalanceTransferSummary_fee, MoneyValue.class, PropertyTraits.traits().optional(), null));

            addProperty(Property.modelProperty(KEY_BalanceTransferSummary_totalExchangeAmount, MoneyValue.class, PropertyTraits.traits().optional(), null));

            addProperty(Property.stringProperty(KEY_BalanceTransferSummary_exchangeRate, PropertyTraits.traits().optional(), null));

            addProperty(Property.modelProperty(KEY_BalanceTransferSummary_netWithdrawAmount, MoneyValue.class, PropertyTraits.traits().optional(), null));

            addProperty(Property.translatorProperty(KEY_BalanceTransferSummary_postOperationsAllowed,
                    new EnumListPropertyTranslator<>(PostOperationsAllowed.class, PostOperationsAllowed.UNKNOWN),
                    PropertyTraits.traits().optional(),
                    null));
        }
    }

    // Translator for `status` property.
    static class BalanceTransferStatusPropertyTranslator extends EnumPropertyTranslator {
        /**
         * Private, yet defineProperties can still call it, because Java lets an enclosing class
         * use the private members of its nested classes.
         */
        private BalanceTransferStatusPropertyTranslator() {}

        @Override
        public Class getEnumClass() {
            return BalanceTransferSummary.Status.class;
        }

        /**
         * Gives Status.UNKNOWN to the base enum translator as its getUnknown value.
         */
        @Override
        public Object getUnknown() {
            return BalanceTransferSummary.Status.UNKNOWN;
        }
    }

    // region Post operations allowed
    public enum PostOperationsAllowed {
        /**
         * CANCEL is the only named operation; UNKNOWN is the value passed to the list translator
         * above.
         */
        CANCEL,
        UNKNOWN
    }
    // endregion

    // endregion

    @Override
    protected Class propertySetClass() {
        // Points the base class at BalanceTransferSummaryPropertySet for the keys it parses.
        return BalanceTransferSummaryPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    protected BalanceTransferSummary(JSONObject json, ParsingContext context) {
        // The field initializers above run right after this super call returns, before the
        // constructor body, which is empty.
        super(json, context);
    }

    @NonNull
    public MoneyValue getAmount() {
        return amount;
    }

    @NonNull
    public String getTransactionId() {
        return transactionId;
    }

    public boolean isOfac() {
        return ofac;
    }

    @NonNull
    public Status getStatus() {
        return status;
    }

    @Nullable
    public String getRiskHoldingPeriod() {
        return riskHoldingPeriod;
    }

    @Nullable
    public MoneyValue getFee() {
        return fee;
    }

    @Nullable
    public MoneyValue getTotalExchangeAmount() {
        return totalExchangeAmount;
    }

    @Nullable
    public String getExchangeRate() {
        return exchangeRate;
    }

    @Nullable
    public MoneyValue getNetWithdrawAmount() {
        return netWithdrawAmount;
    }

    /**
     * Can be null because the property is optional; when it is present, each element is a
     * PostOperationsAllowed value.
     */
    @Nullable
    public List<PostOperationsAllowed> getPostOperationsAllowed() {
        return postOperationsAllowed;
    }
}
