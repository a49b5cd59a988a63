package com.paypal.android.foundation.activity.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.Date;
import java.util.List;

import org.json.JSONObject;

/**
 * Further details about payment including currency exchange, funding, and shipping info
 *
 */

public class PaymentActivityDetails extends PaymentActivitySummary {
    /**
     * Every property this class adds is optional and only the constructor assigns these fields.
     * Unlike the actions in MoneyActivity, no list here is defaulted to empty, so each getter may
     * return null.
     */
    private final String note;
    private final MoneyValue recipientFeeAmount;
    private final String statusReason;
    private final List<CurrencyExchange> currencyExchanges;
    private final List<PaymentFunding> fundings;
    private final List<ShippingInfo> shippingInfoList;
    private final ComplianceInfo complianceInfo;
    private final Date purchaseProtectionBeforeDate;
    private final Date timeSettled;
    private final IssuanceDetails issuanceDetails;
    private final List<FeeDescriptor> mFeeDescriptors;
    private final String invoiceId;
    private final InvoiceIdDisplayDescriptor invoiceIdDisplayDescriptor;
    private final CheckCaptureDetails checkCaptureDetails;

    /**
     * Constructs a PaymentActivityDetails object from data JSON
     *
     * @param dataJson       Json data describing details
     * @param parsingContext context for reporting errors
     */
    protected PaymentActivityDetails(JSONObject dataJson, ParsingContext parsingContext) {
        super(dataJson, parsingContext);
        // The reads come after super() because getObject returns values the base constructor
        // parsed using this class's property set.
        this.note = getString(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_note);
        this.recipientFeeAmount = (MoneyValue) getObject(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_recipientFeeAmount);
        this.statusReason = getString(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_statusReason);
        // Lists are stored as parsed, so an absent list stays null.
        this.currencyExchanges = (List<CurrencyExchange>) getObject(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_currencyExchanges);
        this.fundings = (List<PaymentFunding>) getObject(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_fundings);
        // The field is named shippingInfoList, but the JSON key is "shippingInfos".
        this.shippingInfoList = (List<ShippingInfo>) getObject(PaymentActivityDetailsPropertySet.KEY_Shipping_info);
        this.complianceInfo = (ComplianceInfo) getObject(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_complianceInfo);
        // Both dates go through DatePropertyTranslator in the property set, so the Date casts
        // match what parsing produces.
        this.purchaseProtectionBeforeDate = (Date) getObject(PaymentActivityDetailsPropertySet.KEY_PurchaseProtection_protectedBeforeDate);
        this.timeSettled = (Date) getObject(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_timeSettled);
        this.issuanceDetails = (IssuanceDetails) getObject(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_issuanceDetails);
        this.mFeeDescriptors = (List<FeeDescriptor>) getObject(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_feeDescriptors);
        // Read from the "invoiceId" key, which is optional and sensitive.
        this.invoiceId = getString(PaymentActivityDetailsPropertySet.KEY_PurchasePaymentDetails_invoiceId);
        this.invoiceIdDisplayDescriptor = (InvoiceIdDisplayDescriptor) getObject(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_invoiceIdDisplayDescriptor);
        this.checkCaptureDetails = (CheckCaptureDetails) getObject(PaymentActivityDetailsPropertySet.KEY_PaymentActivityDetails_checkCaptureDetails);
    }

    /**
     * Switches parsing to the details property set, so the keys below are defined in addition to
     * the summary's.
     */
    protected Class propertySetClass() {
        return PaymentActivityDetailsPropertySet.class;
    }

    /**
     * Note supplied by sender
     *
     * @return String containing note, or null if none
     */
    @Nullable
    public String getNote() {
        return note;
    }

    /**
     * Recipient fee amount
     *
     * @return MoneyValue containing fee, or null if not applicable
     */
    @Nullable
    public MoneyValue getRecipientFeeAmount() {
        return recipientFeeAmount;
    }

    /**
     * Status reason
     *
     * @return String containing status reason, or null if not applicable
     */
    @Nullable
    public String getStatusReason() {
        return statusReason;
    }

    /**
     * Currency exchange details
     *
     * @return List of CurrencyExchange objects
     */
    @Nullable
    public List<CurrencyExchange> getCurrencyExchanges() {
        return currencyExchanges;
    }

    /**
     * List of fundings for the payment
     *
     * @return List of PaymentFunding objects
     */
    @Nullable
    public List<PaymentFunding> getFundings() {
        return fundings;
    }

    /**
     * List of shipping information for the purchase
     *
     * @return List of ShippingInfo objects, or null if not applicable
     * @deprecated Use {@link #getShippingInfoList()}
     */
    @Deprecated
    @Nullable
    public List<ShippingInfo> getShippingInfos() {
        // Deprecated alias that returns the same list as getShippingInfoList.
        return getShippingInfoList();
    }

    /**
     * List of shipping information for the purchase
     *
     * @return List of ShippingInfo objects, or null if not applicable
     */
    @Nullable
    public List<ShippingInfo> getShippingInfoList() {
        return shippingInfoList;
    }

    /**
     * Compliance information related to payment
     *
     * @return ComplianceInfo object
     */
    @Nullable
    public ComplianceInfo getComplianceInfo() {
        return complianceInfo;
    }

    /**
     * The date and time that this transaction is protected until
     *
     * @return Date object
     */
    @Nullable
    public Date getPurchaseProtectionBeforeDate() {
        return purchaseProtectionBeforeDate;
    }

    /**
     * The time the payment was settled
     *
     * @return Date object
     */
    public Date getTimeSettled() {
        // timeSettled is optional, so this may be null when the field is absent.
        return timeSettled;
    }

    /**
     * Returns the IssuanceDetails object
     * @return the IssuanceDetails model object
     */
    @Nullable
    public IssuanceDetails getIssuanceDetails(){
        return issuanceDetails;
    }

    /**
     * A list of fee descriptions for this payment activity
     *
     * @return the list of FeeDescriptor model objects
     */
    @Nullable
    public List<FeeDescriptor> getFeeDescriptors() {
        return mFeeDescriptors;
    }

    /**
     * The invoice id for this payment
     * @return The invoice id
     */
    @Nullable
    public String getInvoiceId() {
        return invoiceId;
    }

    /**
     * The invoice id descriptor for this payment
     * @return The invoice id descriptor
     */
    @Nullable
    public InvoiceIdDisplayDescriptor getInvoiceIdDisplayDescriptor() {
        return invoiceIdDisplayDescriptor;
    }

    /**
     * Check capture details for this payment, if any
     * @return The CheckCaptureDetails for this payment
     */
    @Nullable
    public CheckCaptureDetails getCheckCaptureDetails() {
        return checkCaptureDetails;
    }

    public static class PaymentActivityDetailsPropertySet extends PaymentActivitySummaryPropertySet {
        public static final String KEY_PaymentActivityDetails_note = "note";
        public static final String KEY_PaymentActivityDetails_recipientFeeAmount = "recipientFeeAmount";
        public static final String KEY_PaymentActivityDetails_statusReason = "statusReason";
        public static final String KEY_PaymentActivityDetails_currencyExchanges = "currencyExchanges";
        public static final String KEY_PaymentActivityDetails_fundings = "fundings";
        public static final String KEY_PaymentActivityDetails_complianceInfo = "complianceInfo";
        public static final String KEY_PaymentActivityDetails_timeSettled = "timeSettled";
        public static final String KEY_PaymentActivityDetails_issuanceDetails = "issuanceDetails";
        public static final String KEY_PaymentActivityDetails_feeDescriptors = "feeDescriptors";
        public static final String KEY_PaymentActivityDetails_invoiceIdDisplayDescriptor = "invoiceIdDisplayDescriptor";
        /**
         * Private, unlike the other keys, so code outside this file cannot refer to it.
         */
        private static final String KEY_PaymentActivityDetails_checkCaptureDetails = "checkCaptureDetails";
        public static final String KEY_Shipping_info = "shippingInfos";
        public static final String KEY_PurchaseProtection_protectedBeforeDate = "protectedBeforeDate";
        public static final String KEY_PurchasePaymentDetails_invoiceId = "invoiceId";

        @Override
        protected void defineProperties() {
            // The summary properties are defined first, so the details set is a superset of them.
            super.defineProperties();
            // Of the properties added here, status reason, both dates, fee descriptors and check
            // capture details are not marked sensitive; all the others are.
            addProperty(Property.stringProperty(KEY_PaymentActivityDetails_note, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivityDetails_recipientFeeAmount, MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_PaymentActivityDetails_statusReason, PropertyTraits.traits().optional(), null));
            addProperty(Property.listProperty(KEY_PaymentActivityDetails_currencyExchanges, CurrencyExchange.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty(KEY_PaymentActivityDetails_fundings, PaymentFunding.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.listProperty(KEY_Shipping_info, ShippingInfo.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivityDetails_complianceInfo, ComplianceInfo.class, PropertyTraits.traits().optional().sensitive(), null));
            // Dates are converted through DatePropertyTranslator rather than parsed as model
            // objects.
            addProperty(Property.translatorProperty(KEY_PurchaseProtection_protectedBeforeDate, new DatePropertyTranslator(), PropertyTraits.traits().optional(), null));
            addProperty(Property.translatorProperty(KEY_PaymentActivityDetails_timeSettled, new DatePropertyTranslator(), PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivityDetails_issuanceDetails, IssuanceDetails.class,PropertyTraits.traits().optional().sensitive(),null));
            addProperty(Property.listProperty(KEY_PaymentActivityDetails_feeDescriptors, FeeDescriptor.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_PurchasePaymentDetails_invoiceId, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivityDetails_invoiceIdDisplayDescriptor, InvoiceIdDisplayDescriptor.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivityDetails_checkCaptureDetails, CheckCaptureDetails.class, PropertyTraits.traits().optional(), null));
        }
    }
}
