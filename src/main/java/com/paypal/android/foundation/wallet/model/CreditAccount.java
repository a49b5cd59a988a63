/*
 * Models a parsed credit account that also acts as a funding source with display images. The
 * constructor hands the JSON to the Artifact base and then copies each value, looked up by key,
 * into a final field. The keys, their value types and their traits come from
 * CreditAccountPropertySet, which propertySetClass names, so the key strings in the constructor
 * and in defineProperties must stay in step. Once built, the object is read through getters only.
 * getName and the four account-kind checks all go through the nested CreditAccountType, and
 * identity is a CreditAccount.Id that can be rebuilt from a Parcel through its CREATOR.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.account.model.CreditPaymentOptionType;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableImage;
import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import java.util.Date;

import org.json.JSONObject;

public class CreditAccount extends Artifact implements DisplayableImage<Image>, FundingSource {
    /**
     * Registered as a required property. getName and the is...() checks call methods on it with no
     * null check.
     */
    private final CreditAccountType creditAccountType;
    private final boolean autoPaySetup;
    private final MoneyValue availableCredit;
    private final boolean canMakePayment;
    private final MoneyValue currentBalance;
    private final MoneyValue creditLine;
    private final MoneyValue minimumPaymentAmount;
    /**
     * Optional date parsed through DatePropertyTranslator and also flagged nonEmpty.
     * lastStatementDate and autoPayScheduledDate are registered the same way.
     */
    private final Date minimumPaymentDate;
    private final MoneyValue lastStatementBalance;
    private final Date lastStatementDate;
    private final PaymentDueStatus paymentDueStatus;
    private final Image largeImage;
    private final Image smallImage;
    /**
     * The three auto-pay schedule values are each optional on their own. The property set does not
     * tie them to the autoPaySetup flag or to each other.
     */
    private final Date autoPayScheduledDate;
    private final CreditPaymentOptionType autoPayScheduledPaymentOptionType;
    private final MoneyValue autoPayScheduledOtherAmount;
    private final CreditThirdPartyAuthParams creditThirdPartyAuthParams;
    /**
     * Optional string. Its property definition adds only the optional and sensitive traits, with
     * no nonEmpty or format rule.
     */
    private final String accountNumberLastFour;
    /**
     * The five funding-source flags are registered last in defineProperties. Only the two online
     * flags are marked optional there.
     */
    private final boolean usable;
    private final boolean userOfflinePreferable;
    private final boolean userOfflinePreferred;
    private final boolean userOnlinePreferable;
    private final boolean userOnlinePreferred;

    @Override
    public Class mutableObjectClass() {
        // Returns null, so no mutable class is supplied for this model.
        return null;
    }

    @Override
    protected Class propertySetClass() {
        // Names the nested property set that lists which JSON keys the constructor may read and
        // with what traits.
        return CreditAccountPropertySet.class;
    }

    @Override
    public Id getUniqueId() {
        // The cast relies on CreditAccountPropertySet.uniqueIdClass returning this nested Id
        // class.
        return (Id) super.getUniqueId();
    }

    protected CreditAccount(JSONObject jsonObject, ParsingContext parsingContext) {
        // Every getObject, getBoolean, getDate and getString call below reads, by key, what the
        // base constructor parsed here.
        super(jsonObject, parsingContext);
        // Model properties come back as Object and are cast to the class named in their
        // modelProperty definition. For example, accountType is cast to CreditAccountType and the
        // balances to MoneyValue.
        this.creditAccountType = (CreditAccountType) getObject("accountType");
        this.autoPaySetup = getBoolean("autoPaySetup");
        this.availableCredit = (MoneyValue) getObject("availableCredit");
        this.canMakePayment = getBoolean("canMakePayment");
        this.currentBalance = (MoneyValue) getObject("currentBalance");
        this.creditLine = (MoneyValue) getObject("creditLine");
        this.minimumPaymentAmount = (MoneyValue) getObject("minimumPaymentAmount");
        // Date keys are read with getDate, which matches the DatePropertyTranslator registered for
        // them.
        this.minimumPaymentDate = getDate("minimumPaymentDate");
        this.lastStatementBalance = (MoneyValue) getObject("lastStatementBalance");
        this.lastStatementDate = getDate("lastStatementDate");
        this.paymentDueStatus = (PaymentDueStatus) getObject("paymentDueStatus");
        this.largeImage = (Image) getObject("largeImage");
        this.smallImage = (Image) getObject("smallImage");
        this.autoPayScheduledDate = getDate("autoPayScheduledDate");
        this.autoPayScheduledPaymentOptionType = (CreditPaymentOptionType) getObject("autoPayScheduledPaymentOptionType");
        this.autoPayScheduledOtherAmount = (MoneyValue) getObject("autoPayScheduledOtherAmount");
        this.creditThirdPartyAuthParams = (CreditThirdPartyAuthParams) getObject("creditThirdPartyAuthParams");
        this.accountNumberLastFour = getString("accountNumberLastFour");
        // These five keys are written as literals both here and in defineProperties, with no
        // constants, so a rename must touch both places.
        this.usable = getBoolean("usable");
        this.userOfflinePreferable = getBoolean("userOfflinePreferable");
        this.userOfflinePreferred = getBoolean("userOfflinePreferred");
        this.userOnlinePreferable = getBoolean("userOnlinePreferable");
        this.userOnlinePreferred = getBoolean("userOnlinePreferred");
    }

    public CreditAccountType getCreditAccountType() {
        return this.creditAccountType;
    }

    @Override
    @NonNull
    public String getName() {
        // The name comes from the nested CreditAccountType rather than from a field of this class.
        // accountType is registered as required.
        return getCreditAccountType().getName();
    }

    @Override
    @Nullable
    public String getNickname() {
        // Always returns null, so credit accounts offer no nickname through FundingSource.
        return null;
    }

    public boolean isAutoPaySetup() {
        return this.autoPaySetup;
    }

    public MoneyValue getAvailableCredit() {
        return this.availableCredit;
    }

    public boolean canMakePayment() {
        return this.canMakePayment;
    }

    public MoneyValue getCurrentBalance() {
        return this.currentBalance;
    }

    @Nullable
    public MoneyValue getCreditLine() {
        return this.creditLine;
    }

    public MoneyValue getMinimumPaymentAmount() {
        return this.minimumPaymentAmount;
    }

    public Date getMinimumPaymentDate() {
        return this.minimumPaymentDate;
    }

    public MoneyValue getLastStatementBalance() {
        return this.lastStatementBalance;
    }

    public Date getLastStatementDate() {
        return this.lastStatementDate;
    }

    public PaymentDueStatus getPaymentDueStatus() {
        return this.paymentDueStatus;
    }

    /**
     * The five FundingSource flag getters return the booleans read in the constructor, unchanged.
     */
    @Override
    public boolean isUsable() {
        return this.usable;
    }

    @Override
    public boolean isUserOfflinePreferable() {
        return this.userOfflinePreferable;
    }

    @Override
    public boolean isUserOfflinePreferred() {
        return this.userOfflinePreferred;
    }

    @Override
    public boolean isUserOnlinePreferable() {
        return this.userOnlinePreferable;
    }

    @Override
    public boolean isUserOnlinePreferred() {
        return this.userOnlinePreferred;
    }

    /**
     * Both images are required properties and provide the DisplayableImage<Image> contract.
     */
    @Override
    public Image getLargeImage() {
        return this.largeImage;
    }

    @Override
    public Image getSmallImage() {
        return this.smallImage;
    }

    @Nullable
    public Date getAutoPayScheduledDate() {
        return this.autoPayScheduledDate;
    }

    @Nullable
    public CreditPaymentOptionType getAutoPayScheduledPaymentOptionType() {
        return this.autoPayScheduledPaymentOptionType;
    }

    @Nullable
    public MoneyValue getAutoPayScheduledOtherAmount() {
        return this.autoPayScheduledOtherAmount;
    }

    @Nullable
    public String getAccountNumberLastFour() {
        return this.accountNumberLastFour;
    }

    @Nullable
    public CreditThirdPartyAuthParams getCreditThirdPartyAuthParams() {
        return this.creditThirdPartyAuthParams;
    }

    /**
     * Uses an exact, case-sensitive String.equals: a type of "bml" gives true, while "BML" gives
     * false. getType() is called directly, and CreditAccountTypePropertySet registers type as
     * required and non-empty.
     */
    public boolean isBml() {
        return getCreditAccountType().getType().equals("bml");
    }

    /**
     * The four checks compare against distinct literals, so at most one of them is true for a
     * given account. For a type outside the four, all of them return false.
     */
    public boolean isEbayMastercard() {
        return getCreditAccountType().getType().equals("ebay");
    }

    /**
     * For type "plus_card" this returns true, while isBml, isEbayMastercard and isBuyerCredit
     * return false.
     */
    public boolean isPaypalPluscard() {
        return getCreditAccountType().getType().equals("plus_card");
    }

    /**
     * The literal equals VAL_CreditAccount_accountType_buyerCredit in the property set. The checks
     * use literals rather than those constants, so both must change together.
     */
    public boolean isBuyerCredit() {
        return getCreditAccountType().getType().equals("buyer_credit");
    }

    /**
     * Typed identifier for a credit account. UniqueId does the parcel work and this class adds the
     * CREATOR.
     */
    public static class Id extends UniqueId {
        /**
         * A raw Creator whose two interface methods forward to typed helpers, so unparcelling
         * yields Id instances and Id arrays.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Id createFromParcel(Parcel parcel) {
                return createIdFromParcel(parcel);
            }

            @Override
            public Id[] newArray(int size) {
                return newIdArray(size);
            }

            // Rebuilds the id by handing the Parcel to the Id(Parcel) constructor, which passes it
            // on to UniqueId.
            public Id createIdFromParcel(Parcel parcel) {
                return new Id(parcel);
            }

            public Id[] newIdArray(int size) {
                return new Id[size];
            }
        };

        /**
         * The string constructor is protected; only the Parcel constructor is public.
         */
        protected Id(String value) {
            super(value);
        }

        public Id(Parcel source) {
            super(source);
        }
    }

    /**
     * Declares the schema CreditAccount is parsed with: each key, its value type or translator,
     * and its traits. It is nested and static so that CreditAccount.propertySetClass can name it.
     */
    public static class CreditAccountPropertySet extends ArtifactPropertySet {
        /**
         * Key constants are a mix of public, protected and private visibility. Each string must
         * equal the literal that the outer constructor reads.
         */
        protected static final String KEY_CreditAccount_availableCredit = "availableCredit";
        private static final String KEY_CreditAccount_creditLine = "creditLine";
        protected static final String KEY_CreditAccount_paymentDueStatus = "paymentDueStatus";
        protected static final String KEY_CreditAccount_autoPaySetup = "autoPaySetup";
        protected static final String KEY_CreditAccount_canMakePayment = "canMakePayment";
        public static final String KEY_CreditAccount_autoPayScheduledPaymentOptionType = "autoPayScheduledPaymentOptionType";
        public static final String KEY_CreditAccount_autoPayScheduledDate = "autoPayScheduledDate";
        public static final String KEY_CreditAccount_minimumPaymentDate = "minimumPaymentDate";
        public static final String KEY_CreditAccount_lastStatementDate = "lastStatementDate";
        protected static final String KEY_CreditAccount_largeImage = "largeImage";
        protected static final String KEY_CreditAccount_minimumPaymentAmount = "minimumPaymentAmount";
        protected static final String KEY_CreditAccount_smallImage = "smallImage";
        protected static final String KEY_CreditAccount_lastStatementBalance = "lastStatementBalance";
        protected static final String KEY_CreditAccount_currentBalance = "currentBalance";
        private static final String KEY_CreditAccount_autoPayScheduledOtherAmount = "autoPayScheduledOtherAmount";
        private static final String KEY_CreditAccount_accountType = "accountType";
        private static final String KEY_CreditAccount_creditThirdPartyAuthParams = "creditThirdPartyAuthParams";
        private static final String KEY_CreditAccount_accountNumberLastFour = "accountNumberLastFour";
        /**
         * Account-type values. The outer is...() checks compare against the same four strings,
         * written there as literals.
         */
        private static final String VAL_CreditAccount_accountType_BML = "bml";
        private static final String VAL_CreditAccount_accountType_ebayMastercard = "ebay";
        private static final String VAL_CreditAccount_accountType_paypalPluscard = "plus_card";
        private static final String VAL_CreditAccount_accountType_buyerCredit = "buyer_credit";

        @Override
        protected Class uniqueIdClass() {
            // Makes parsed ids instances of CreditAccount.Id, which the outer getUniqueId casts
            // to.
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            // Registers the inherited Artifact properties before adding this class's own.
            super.defineProperties();
            // Every CreditAccount property here is marked sensitive. The required ones are the
            // account type, the two booleans, available credit, current balance, minimum payment
            // amount, last statement balance, due status and both images.
            addProperty(Property.modelProperty(KEY_CreditAccount_accountType, CreditAccountType.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.booleanProperty(KEY_CreditAccount_autoPaySetup, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_availableCredit, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.booleanProperty(KEY_CreditAccount_canMakePayment, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_currentBalance, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            // creditLine is optional. Apart from it, the only optional MoneyValue is the auto-pay
            // other amount.
            addProperty(Property.modelProperty(KEY_CreditAccount_creditLine, MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_minimumPaymentAmount, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            // Dates use a translator property rather than a model property, and all three date
            // keys are both optional and nonEmpty.
            addProperty(Property.translatorProperty(KEY_CreditAccount_minimumPaymentDate, new DatePropertyTranslator(), PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_lastStatementBalance, MoneyValue.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.translatorProperty(KEY_CreditAccount_lastStatementDate, new DatePropertyTranslator(), PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_paymentDueStatus, PaymentDueStatus.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_largeImage, Image.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_smallImage, Image.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.translatorProperty(KEY_CreditAccount_autoPayScheduledDate, new DatePropertyTranslator(), PropertyTraits.traits().optional().nonEmpty().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_autoPayScheduledPaymentOptionType, CreditPaymentOptionType.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_autoPayScheduledOtherAmount, MoneyValue.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_CreditAccount_creditThirdPartyAuthParams, CreditThirdPartyAuthParams.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_CreditAccount_accountNumberLastFour, PropertyTraits.traits().optional().sensitive(), null));
            // Funding source flags: traits are set on the property after it is created
            Property usablePropertyTrait = Property.booleanProperty("usable", null);
            usablePropertyTrait.getTraits().setSensitive();
            addProperty(usablePropertyTrait);
            Property userOfflinePreferablePropertyTrait = Property.booleanProperty("userOfflinePreferable", null);
            userOfflinePreferablePropertyTrait.getTraits().setSensitive();
            addProperty(userOfflinePreferablePropertyTrait);
            Property userOfflinePreferredPropertyTrait = Property.booleanProperty("userOfflinePreferred", null);
            userOfflinePreferredPropertyTrait.getTraits().setSensitive();
            addProperty(userOfflinePreferredPropertyTrait);
            Property userOnlinePreferablePropertyTrait = Property.booleanProperty("userOnlinePreferable", null);
            userOnlinePreferablePropertyTrait.getTraits().setSensitive();
            // Marked optional as well as sensitive, unlike usable and the offline flags;
            // userOnlinePreferred below is treated the same way.
            userOnlinePreferablePropertyTrait.getTraits().setOptional();
            addProperty(userOnlinePreferablePropertyTrait);
            Property userOnlinePreferredPropertyTrait = Property.booleanProperty("userOnlinePreferred", null);
            userOnlinePreferredPropertyTrait.getTraits().setSensitive();
            userOnlinePreferredPropertyTrait.getTraits().setOptional();
            addProperty(userOnlinePreferredPropertyTrait);
        }
    }
}
