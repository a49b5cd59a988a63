/*
 * Holds the details of withdrawing to one funding instrument. These are the instrument, fee,
 * exchange rate and total, risk holding period, duration, minimum and net amounts, disbursement
 * details, a fee-with-criteria list, an instant-or-standard classification and an optional failure
 * message. Unlike BalanceWithdrawalAnalysis it declares no Id type. It is built from JSON through
 * BalanceWithdrawalArtifactPropertySet, and the constructor copies each parsed value into a final
 * field by key. Instances make up the list held by BalanceWithdrawalAnalysis. Only
 * fundingInstrument is required; every other property is optional, so most getters may return
 * null.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.account.model.Duration;
import com.paypal.android.foundation.account.model.WithdrawalDisbursementDetails;
import com.paypal.android.foundation.core.FailureMessageInstanceValidator;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.message.FailureMessage;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class BalanceWithdrawalArtifact extends DataObject {
    private static DebugLogger logger = DebugLogger.getLogger(BalanceWithdrawalArtifact.class);

    private final Artifact fundingInstrument;
    private final MoneyValue fee;
    /**
     * riskHoldingPeriod and exchangeRate stay as the raw strings from the JSON; nothing here
     * parses them into numbers or durations.
     */
    private final String riskHoldingPeriod;
    private final FailureMessage failureMessage;
    private final String exchangeRate;
    private final MoneyValue totalExchangeAmount;


    /** Constructor. */
    protected BalanceWithdrawalArtifact(final JSONObject jsonObject, final ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        // Each key string must equal the matching KEY_ constant in the property set, since values
        // are looked up by those names.
        fundingInstrument = (Artifact)getObject("fundingInstrument");
        fee = (MoneyValue)getObject("fee");
        riskHoldingPeriod = getString("riskHoldingPeriod");
        failureMessage = (FailureMessage)getObject("failureMessage");
        exchangeRate = getString("exchangeRate");
        totalExchangeAmount = (MoneyValue)getObject("totalExchangeAmount");
        // The fields from duration onward are declared in the regions further down. Because they
        // are final, they still have to be assigned here in the constructor.
        duration = (Duration)getObject("duration");
        minimumWithdrawAmount = (MoneyValue)getObject("minimumWithdrawAmount");
        netWithdrawAmount = (MoneyValue)getObject("netWithdrawAmount");
        withdrawalDisbursementDetails = (WithdrawalDisbursementDetails)getObject("withdrawalDisbursementDetails");
        // The JSON key is feeWithCriteria, not the field name, matching
        // KEY_BalanceWithdrawalArtifact_feeWithCriteriaList. Likewise the key classification on
        // the next line fills balanceWithdrawalClassification.
        feeWithCriteriaList = (List<FeeWithCriteria>)getObject("feeWithCriteria");
        balanceWithdrawalClassification = (BalanceWithdrawalClassification)getObject("classification");
    }

    @Override
    protected Class propertySetClass() {
        return BalanceWithdrawalArtifactPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        // No mutable counterpart is supplied for this model, so null is returned.
        return null;
    }

    /**
     * The funding instrument is the one property the property set requires, and the only one here
     * flagged sensitive.
     */
    public Artifact getFundingInstrument() {
        return fundingInstrument;
    }

    public MoneyValue getFee() {
        return fee;
    }

    public String getRiskHoldingPeriod() {
        return riskHoldingPeriod;
    }

    public String getExchangeRate() {
        return exchangeRate;
    }

    public MoneyValue getTotalExchangeAmount() {
        return totalExchangeAmount;
    }

    //region duration
    private final Duration duration;

    @Nullable
    public Duration getDuration() { return duration; }
    //endregion

    //region minimumWithdrawAmount
    private final MoneyValue minimumWithdrawAmount;

    @Nullable
    public MoneyValue getMinimumWithdrawAmount() { return minimumWithdrawAmount; }
    //endregion

    //region netWithdrawAmount
    private final MoneyValue netWithdrawAmount;

    @Nullable
    public MoneyValue getNetWithdrawAmount() { return netWithdrawAmount; }
    //endregion

    //region withdrawalDisbursementDetails
    private final WithdrawalDisbursementDetails withdrawalDisbursementDetails;

    @Nullable
    public WithdrawalDisbursementDetails getWithdrawalDisbursementDetails() {
        return withdrawalDisbursementDetails;
    }
    //endregion

    //region feeWithCriteriaList
    private final List<FeeWithCriteria> feeWithCriteriaList;

    /**
     * May be null because the feeWithCriteria list property is optional. Each element is parsed as
     * a FeeWithCriteria.
     */
    @Nullable
    public List<FeeWithCriteria> getFeeWithCriteriaList() {
        return feeWithCriteriaList;
    }
    //endregion

    //region balanceWithdrawalClassification
    private final BalanceWithdrawalClassification balanceWithdrawalClassification;

    /**
     * Instant vs Standard
     */
    @Nullable
    public BalanceWithdrawalClassification getBalanceWithdrawalClassification() {
        // Returns the wrapper object. Call getType on it to read INSTANT, STANDARD or UNKNOWN, and
        // check it for null first since the property is optional.
        return balanceWithdrawalClassification;
    }
    //endregion

    //region failureMessage
    /**
     * @return {@link FailureMessage}, or null if none was given
     */
    @Nullable
    public FailureMessage getFailureMessage() { return failureMessage; }
    //endregion

    //region BalanceWithdrawalArtifactPropertySet
    public static class BalanceWithdrawalArtifactPropertySet extends PropertySet {
        // --------------------------- CONSTANTS ---------------------------

        public static final String KEY_BalanceWithdrawalArtifact_fundingInstrument = "fundingInstrument";
        public static final String KEY_BalanceWithdrawalArtifact_fee = "fee";
        public static final String KEY_BalanceWithdrawalArtifact_riskHoldingPeriod = "riskHoldingPeriod";
        public static final String KEY_BalanceWithdrawalArtifact_failureMessage = "failureMessage";
        public static final String KEY_BalanceWithdrawalArtifact_exchangeRate = "exchangeRate";
        public static final String KEY_BalanceWithdrawalArtifact_totalExchangeAmount = "totalExchangeAmount";
        public static final String KEY_BalanceWithdrawalArtifact_duration = "duration";
        public static final String KEY_BalanceWithdrawalArtifact_minimumWithdrawAmount = "minimumWithdrawAmount";
        public static final String KEY_BalanceWithdrawalArtifact_netWithdrawAmount = "netWithdrawAmount";
        public static final String KEY_BalanceWithdrawalArtifact_withdrawalDisbursementDetails = "withdrawalDisbursementDetails";
        public static final String KEY_BalanceWithdrawalArtifact_feeWithCriteriaList = "feeWithCriteria";
        public static final String KEY_BalanceWithdrawalArtifact_classification = "classification";

        // --------------------------- METHODS ---------------------------

        @Override
        protected void defineProperties() {
            // super.defineProperties runs first, so the base definitions stay in place before
            // these twelve are added.
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalArtifact_fundingInstrument, Artifact.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalArtifact_fee, MoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_BalanceWithdrawalArtifact_riskHoldingPeriod, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_BalanceWithdrawalArtifact_exchangeRate, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalArtifact_totalExchangeAmount, MoneyValue.class, PropertyTraits.traits().optional(), null));
            // failureMessage is declared against DataObject.class. It is the only property here
            // given a validator list, the one built by
            // FailureMessageInstanceValidator.makeValidatorList; every other property passes null.
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalArtifact_failureMessage, DataObject.class, PropertyTraits.traits().optional(), FailureMessageInstanceValidator.makeValidatorList()));
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalArtifact_duration, Duration.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalArtifact_minimumWithdrawAmount, MoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalArtifact_netWithdrawAmount, MoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalArtifact_withdrawalDisbursementDetails, WithdrawalDisbursementDetails.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.listProperty(KEY_BalanceWithdrawalArtifact_feeWithCriteriaList, FeeWithCriteria.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_BalanceWithdrawalArtifact_classification, BalanceWithdrawalClassification.class, PropertyTraits.traits().optional(), null));
        }
    }
    //endregion
}
