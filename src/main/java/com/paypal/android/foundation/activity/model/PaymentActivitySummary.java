/*
 * Builds a read-only summary of a payment activity from JSON. The nested property set registers
 * each key with its model type and traits, the superclass constructor receives the JSON, and the
 * constructor then copies each value into a final field that a plain getter returns. The same key
 * constants are used in defineProperties and in the constructor, so a key renamed in one place has
 * to be renamed in the other. The Id subclass gives the summary a typed unique id that Android can
 * rebuild from a Parcel.
 */
package com.paypal.android.foundation.activity.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.account.model.Contact;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * Extends MoneyActivity, so the properties that the inherited property set defines are parsed
 * along with the nine declared here.
 */
public class PaymentActivitySummary extends MoneyActivity {
    private final PaymentTransactionType transactionType;
    private final Contact                payer;
    private final Contact                recipient;
    private final List<PaymentChannel>   channels;
    private final PaymentType            type;
    private final String                 themeId;
    private final List<PaymentPurpose>   purposes;
    private final MoneyBoxInfo           moneyBoxInfo;
    private final PartnerInfo            partnerInfo;

    protected PaymentActivitySummary(JSONObject jsonObject, ParsingContext context) {
        // Java requires the superclass constructor to run first, and it is the only place the JSON
        // and context are passed on. Each getObject or getString call below looks a value up by a
        // key that defineProperties registers.
        super(jsonObject, context);
        this.transactionType = (PaymentTransactionType) getObject(PaymentActivitySummaryPropertySet.KEY_PaymentActivitySummary_transactionType);
        this.payer = (Contact) getObject(PaymentActivitySummaryPropertySet.KEY_PaymentActivitySummary_payer);
        this.recipient = (Contact) getObject(PaymentActivitySummaryPropertySet.KEY_PaymentActivitySummary_recipient);
        // The cast is unchecked, so the element type is not verified here. It matches only because
        // channels is registered as a listProperty of PaymentChannel, and the same holds for
        // purposes below.
        this.channels = (List<PaymentChannel>) getObject(PaymentActivitySummaryPropertySet.KEY_PaymentActivitySummary_channels);
        this.type = (PaymentType) getObject(PaymentActivitySummaryPropertySet.KEY_PaymentActivitySummary_type);
        this.themeId = getString(PaymentActivitySummaryPropertySet.KEY_PaymentActivitySummary_themeId);
        this.purposes = (List<PaymentPurpose>) getObject(PaymentActivitySummaryPropertySet.KEY_PaymentActivitySummary_purposes);
        this.moneyBoxInfo = (MoneyBoxInfo) getObject(PaymentActivitySummaryPropertySet.KEY_PaymentActivitySummary_moneyBoxInfo);
        this.partnerInfo = (PartnerInfo) getObject(PaymentActivitySummaryPropertySet.KEY_PaymentActivitySummary_PartnerInfo);
    }

    @Override
    protected Class propertySetClass() {
        return PaymentActivitySummaryPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // No mutable variant class is declared for this model, so null is returned in its place.
        return null;
    }

    @Override
    public PaymentActivitySummary.Id getUniqueId() {
        // Narrows the inherited id to PaymentActivitySummary.Id. The cast holds as long as the
        // property set's uniqueIdClass returns this Id class.
        return (PaymentActivitySummary.Id) super.getUniqueId();
    }

    public PaymentTransactionType getTransactionType() {
        return transactionType;
    }

    /**
     * Marked deprecated, but the field is still filled from the payer key on every parse, as
     * recipient is.
     */
    @Deprecated
    public Contact getPayer() {
        return payer;
    }

    @Deprecated
    public Contact getRecipient() {
        return recipient;
    }

    public List<PaymentChannel> getChannels() {
        return channels;
    }

    public PaymentType getType() {
        return type;
    }

    public String getThemeId() {
        return themeId;
    }

    /**
     * Annotated nullable because purposes is registered as optional. The same applies to
     * moneyBoxInfo and partnerInfo.
     */
    @Nullable
    public List<PaymentPurpose> getPurposes() {
        return purposes;
    }

    @Nullable
    public MoneyBoxInfo getMoneyBoxInfo() {
        return moneyBoxInfo;
    }

    @Nullable
    public PartnerInfo getPartnerInfo() {
        return partnerInfo;
    }

    // TYPE-SAFE UNIQUE-ID SUBCLASS -----------------------------------------------------------------------------------
    public static class Id extends MoneyActivity.Id {
        /**
         * The Parcelable framework uses CREATOR to rebuild an Id. createFromParcel delegates to
         * the Parcel constructor, and newArray only allocates an array of the requested size.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public Id createFromParcel(Parcel parcel) {
                return new Id(parcel);
            }

            public Id[] newArray(int size) {
                return new Id[size];
            }
        };

        /**
         * The String constructor is protected, while the Parcel constructor is public so that
         * CREATOR and other callers can use it.
         */
        protected Id(String id) {
            super(id);
        }

        public Id(Parcel parcel) {
            super(parcel);
        }
    }

    // PROPERTY-SET SUBCLASS ------------------------------------------------------------------------------------------
    public static class PaymentActivitySummaryPropertySet extends MoneyActivityPropertySet<PaymentActivitySummary.Id> {
        @VisibleForTesting
        static final String KEY_PaymentActivitySummary_transactionType = "transactionType";
        @VisibleForTesting
        static final String KEY_PaymentActivitySummary_payer           = "payer";
        @VisibleForTesting
        static final String KEY_PaymentActivitySummary_recipient       = "recipient";
        @VisibleForTesting
        static final String KEY_PaymentActivitySummary_channels        = "channels";
        @VisibleForTesting
        static final String KEY_PaymentActivitySummary_type            = "type";
        @VisibleForTesting
        static final String KEY_PaymentActivitySummary_themeId         = "themeId";
        @VisibleForTesting
        static final String KEY_PaymentActivitySummary_purposes        = "purposes";
        @VisibleForTesting
        static final String KEY_PaymentActivitySummary_moneyBoxInfo    = "moneyBoxInfo";
        /**
         * This key is private and not marked VisibleForTesting, unlike the other keys in this set.
         */
        private static final String KEY_PaymentActivitySummary_PartnerInfo = "partnerInfo";

        @Override
        protected Class<PaymentActivitySummary.Id> uniqueIdClass() {
            return PaymentActivitySummary.Id.class;
        }

        @Override
        protected void defineProperties() {
            // Calls super first, so the inherited MoneyActivity properties are registered before
            // the payment-specific ones.
            super.defineProperties();
            // transactionType is the only property this set marks as required; the other eight are
            // optional. Every property except themeId, moneyBoxInfo and partnerInfo carries the
            // sensitive trait.
            addProperty(Property.modelProperty(KEY_PaymentActivitySummary_transactionType, PaymentTransactionType.class, PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivitySummary_payer, Contact.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivitySummary_recipient, Contact.class, PropertyTraits.traits().optional().sensitive(), null));
            // channels and purposes are list properties, so the constructor reads them back as
            // List values rather than single models.
            addProperty(Property.listProperty(KEY_PaymentActivitySummary_channels, PaymentChannel.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivitySummary_type, PaymentType.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.stringProperty(KEY_PaymentActivitySummary_themeId, PropertyTraits.traits().optional(), null));
            addProperty(Property.listProperty(KEY_PaymentActivitySummary_purposes, PaymentPurpose.class, PropertyTraits.traits().optional().sensitive(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivitySummary_moneyBoxInfo, MoneyBoxInfo.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_PaymentActivitySummary_PartnerInfo, PartnerInfo.class, PropertyTraits.traits().optional(), null));
        }
    }
}
