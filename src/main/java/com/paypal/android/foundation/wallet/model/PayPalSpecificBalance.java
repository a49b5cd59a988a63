/*
 * A PayPal-specific balance: an Artifact parsed from JSON with issued, remaining and used amounts,
 * a campaign code, country code, start and end dates, a redemption channel, title, description and
 * a stackable flag. The nested property set declares each key, its type and whether it is
 * required. The instance fields copy each parsed value once, after the superclass constructor
 * returns. The nested Id types the artifact's unique id and can be written to and restored from a
 * Parcel.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CountryCodeValidator;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import java.util.Date;

import org.json.JSONObject;

public class  PayPalSpecificBalance extends Artifact {
    private static DebugLogger logger = DebugLogger.getLogger(PayPalSpecificBalance.class);
    /**
     * Each field reads its value after super(json, context) has returned, using the key constants
     * from the property set so each name is defined in one place.
     */
    private MoneyValue amountIssued = (MoneyValue) getObject(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_amountIssued);;
    private MoneyValue amountRemaining = (MoneyValue) getObject(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_amountRemaining);
    private MoneyValue amountUsed = (MoneyValue) getObject(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_amountUsed);;
    private String campaignCode = getString(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_campaignCode);;
    /**
     * Both dates are stored through DatePropertyTranslator, and getDate returns the translated
     * Date.
     */
    private Date endDate = getDate(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_endDate);;
    private String countryCode = getString(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_countryCode);    ;
    private Date startDate = getDate(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_startDate);
    private String redemptionChannel = getString(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_redemptionChannel);
    private String title = getString(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_title);;
    private String description = getString(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_description);;
    private boolean stackable = getBoolean(PayPalSpecificBalancePropertySet.KEY_PayPalSpecificBalance_stackable);;

    protected PayPalSpecificBalance(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /**
     * The three amounts are returned as parsed MoneyValue objects; this class checks no relation
     * between issued, used and remaining.
     */
    public MoneyValue getAmountRemaining() {
        return amountRemaining;
    }

    public MoneyValue getAmountUsed() {
        return amountUsed;
    }

    public MoneyValue getAmountIssued() { return amountIssued; }

    public String getCountryCode() {
        return countryCode;
    }

    public Date getStartDate() {
        return startDate;
    }

    public String getCampaignCode() { return campaignCode; }

    public Date getEndDate() {
        return endDate;
    }

    public boolean getStackable() { return stackable; }

    public String getRedemptionChannel() { return redemptionChannel; }

    public String getTitle() {
        return title;
    }

    public String getDescription() { return description; }

    @Override
    public Class mutableObjectClass() { return null; }

    @Override
    protected Class propertySetClass() { return PayPalSpecificBalancePropertySet.class; }

    /**
     * Typed unique id for this balance. The protected String constructor wraps a raw id value, and
     * the Parcel constructor restores one.
     */
    public static class Id extends UniqueId {

        protected Id(String rawValue) {
            super(rawValue);
        }

        public Id(Parcel source) {
            super(source);
        }

        /**
         * Lets Android rebuild Id instances from a Parcel through the Parcel constructor.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Id[] newArray(int arraySize) {
                return new Id[arraySize];
            }

            @Override
            public Id createFromParcel(Parcel source) {
                return new Id(source);
            }
        };
    }

    /**
     * Typed by Id so that the id handling in ArtifactPropertySet, through uniqueIdClass, uses this
     * balance's Id class.
     */
    public static class PayPalSpecificBalancePropertySet extends ArtifactPropertySet<Id> {
        public static final String KEY_PayPalSpecificBalance_amountIssued = "amountIssued";
        public static final String KEY_PayPalSpecificBalance_amountRemaining = "amountRemaining";
        public static final String KEY_PayPalSpecificBalance_amountUsed = "amountUsed";
        public static final String KEY_PayPalSpecificBalance_campaignCode = "campaignCode";
        public static final String KEY_PayPalSpecificBalance_countryCode = "countryCode";
        public static final String KEY_PayPalSpecificBalance_endDate = "endDate";
        public static final String KEY_PayPalSpecificBalance_startDate = "startDate";
        public static final String KEY_PayPalSpecificBalance_redemptionChannel = "redemptionChannel";
        public static final String KEY_PayPalSpecificBalance_title = "title";
        public static final String KEY_PayPalSpecificBalance_description = "description";
        public static final String KEY_PayPalSpecificBalance_stackable = "stackable";

        @Override
        protected Class<Id> uniqueIdClass() { return Id.class; }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_PayPalSpecificBalance_amountIssued, MoneyValue.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_PayPalSpecificBalance_amountRemaining, MoneyValue.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_PayPalSpecificBalance_amountUsed, MoneyValue.class, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_PayPalSpecificBalance_campaignCode, PropertyTraits.traits().required(), null));
            // countryCode alone gets the validator list from
            // CountryCodeValidator.makeValidatorList; every other property here passes null in
            // that position.
            addProperty(Property.stringProperty(KEY_PayPalSpecificBalance_countryCode, PropertyTraits.traits().required(), CountryCodeValidator.makeValidatorList()));
            addProperty(Property.translatorProperty(KEY_PayPalSpecificBalance_endDate, new DatePropertyTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.translatorProperty(KEY_PayPalSpecificBalance_startDate, new DatePropertyTranslator(), PropertyTraits.traits().required(), null));
            // redemptionChannel is the only property added here as optional; all others except
            // stackable are marked required.
            addProperty(Property.stringProperty(KEY_PayPalSpecificBalance_redemptionChannel, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_PayPalSpecificBalance_title, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_PayPalSpecificBalance_description, PropertyTraits.traits().required(), null));
            // stackable uses the two-argument booleanProperty, so no traits are given for it.
            addProperty(Property.booleanProperty(KEY_PayPalSpecificBalance_stackable, null));
        }
    }
}
