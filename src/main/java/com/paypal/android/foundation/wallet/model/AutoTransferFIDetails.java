/*
 * Models the funding-instrument details of an auto-transfer, parsed once in the constructor from
 * keys declared in the nested property set. The currency code is a plain string. Transfer type,
 * frequency and status pass through enum translators that fall back to an UNKNOWN constant; status
 * reuses AutoTransfersArtifact's state translator. Reason codes arrive as a list through an
 * enum-list translator, but only the first is kept. uniqueIdClass selects Id, so getUniqueId can
 * narrow its result, and Id's Creator rebuilds it from a Parcel.
 */
package com.paypal.android.foundation.wallet.model;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.EnumListPropertyTranslator;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import java.util.List;

import org.json.JSONObject;

/**
 * Contains information about AutoTransfers.
 */
public class AutoTransferFIDetails extends ModelObject {
    private final String keyCurrencyCode;
    private final TransferType keyTransferType;
    private final Frequency frequency;
    /**
     * Typed as AutoTransfersArtifact.AutoTransferState, so this status shares one enum with the
     * artifact model.
     */
    private final AutoTransfersArtifact.AutoTransferState status;

    /**
     * Only the first reason code from the list is kept. It is null when the list is missing or
     * empty.
     */
    private final ReasonCode reasonCode;

    // ctor
    protected AutoTransferFIDetails(final JSONObject objectData, final ParsingContext ctx) {
        super(objectData, ctx);

        keyCurrencyCode = (String) getObject(AutoTransferFIDetailsPropertySet.KEY_fiDetails_currencyCode);
        keyTransferType = (TransferType) getObject(AutoTransferFIDetailsPropertySet.KEY_fiDetails_transferType);
        frequency = (Frequency) getObject(AutoTransferFIDetailsPropertySet.KEY_fiDetails_frequency);
        status = (AutoTransfersArtifact.AutoTransferState) getObject(AutoTransferFIDetailsPropertySet.KEY_fiDetails_status);

        // Reason codes are optional and arrive as a list already translated to ReasonCode values.
        List<ReasonCode> reasonCodes = (List) getObject(AutoTransferFIDetailsPropertySet.KEY_fiDetails_reasonCodes);
        // The null check covers an absent key and the size check covers an empty array; without
        // either, get(0) would throw. For example, a list of RISK_DENIED then PREPAID_USER leaves
        // reasonCode as RISK_DENIED, and an empty list leaves it null.
        if (reasonCodes != null && reasonCodes.size() > 0) {
            reasonCode = reasonCodes.get(0);
        } else
            reasonCode = null;
    }

    /**
     * UNKNOWN is what TransferTypeTranslator returns from getUnknown, so it must remain in the
     * enum.
     */
    public enum TransferType {
        WITHDRAWALS,
        UNKNOWN,
    }

    /**
     * Incoming frequency values are matched to these constants by FrequencyTranslator, with
     * UNKNOWN as its fallback.
     */
    public enum Frequency {
        INSTANT,
        DAILY,
        WEEKLY,
        BI_WEEKLY,
        MONTHLY,
        UNKNOWN,
    }

    /**
     * UNKNOWN is passed to EnumListPropertyTranslator alongside this enum when the reasonCodes
     * property is declared. This is a different enum from AutoTransferSummary.ReasonCode.
     */
    public enum ReasonCode {
        FUNDING_INSTRUMENT_REMOVED,
        PREPAID_USER,
        USER_HAS_AN_ACTIVE_LOAN,
        RISK_DENIED,
        WITHDRAWALS_INELIGIBLE,
        NOT_IN_USER_SEGMENT,
        LEGACY_AUTO_SWEEP_ENABLED,
        UNKNOWN
    }

    @Override
    protected Class propertySetClass() {
        return AutoTransferFIDetailsPropertySet.class;
    }

    // Override
    @Override
    protected Class mutableObjectClass() {
        return null;     // Immutable
    }

    // override
    @Override
    public Id getUniqueId() {
        // The cast relies on AutoTransferFIDetailsPropertySet.uniqueIdClass returning Id.class.
        return (Id) super.getUniqueId();
    }

    @NonNull
    public String getKeyCurrencyCode() {
        return keyCurrencyCode;
    }

    @NonNull
    public TransferType getKeyTransferType() {
        return keyTransferType;
    }

    @NonNull
    public Frequency getFrequency() {
        return frequency;
    }

    @NonNull
    public AutoTransfersArtifact.AutoTransferState getStatus() {
        return status;
    }

    /**
     * Null when the reasonCodes key is absent or its list is empty; see the constructor.
     */
    @Nullable
    public ReasonCode getReasonCode() {
        return reasonCode;
    }


    static class AutoTransferFIDetailsPropertySet extends ModelObjectPropertySet {
        private static final String KEY_fiDetails_currencyCode = "currencyCode";
        private static final String KEY_fiDetails_transferType = "transferType";
        private static final String KEY_fiDetails_frequency = "frequency";
        private static final String KEY_fiDetails_status = "status";
        private static final String KEY_fiDetails_reasonCodes = "reasonCodes";


        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_fiDetails_currencyCode, PropertyTraits.traits().required(), null));
            addProperty(Property.translatorProperty(KEY_fiDetails_transferType, new TransferTypeTranslator(),
                    PropertyTraits.traits().required(), null));
            addProperty(Property.translatorProperty(KEY_fiDetails_frequency, new FrequencyTranslator(),
                    PropertyTraits.traits().required(), null));
            // Shares AutoTransfersArtifact's state translator, so status strings map to the same
            // AutoTransferState constants in both models.
            addProperty(Property.translatorProperty(KEY_fiDetails_status, new AutoTransfersArtifact.AutoTransferStateTranslator(), PropertyTraits.traits().required(), null));
            // An enum-list translator turns the JSON array into a List of ReasonCode, which the
            // constructor casts to List.
            addProperty(Property.translatorProperty(KEY_fiDetails_reasonCodes,
                    new EnumListPropertyTranslator<>(ReasonCode.class, ReasonCode.UNKNOWN),
                    PropertyTraits.traits().optional(),
                    null));
        }

        /**
         * Makes the base class build identifiers as this file's Id, the type getUniqueId casts to.
         */
        @Override
        protected Class uniqueIdClass() {
            return Id.class;
        }
    }

    static class TransferTypeTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return TransferType.class;
        }

        @Override
        public Object getUnknown() {
            return TransferType.UNKNOWN;
        }
    }

    static class FrequencyTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return Frequency.class;
        }

        @Override
        public Object getUnknown() {
            return Frequency.UNKNOWN;
        }
    }

    public static class Id extends UniqueId {
        protected Id(String id) {
            super(id);
        }

        public Id(Parcel in) {
            super(in);
        }

        /**
         * createFromParcel goes through parseFromParcel and newArray through newIdArray, so both
         * return Id-typed results.
         */
        public static final Parcelable.Creator CREATOR =
                new Parcelable.Creator() {

                    @Override
                    public Object createFromParcel(Parcel in) {
                        return parseFromParcel(in);
                    }

                    @Override
                    public Object[] newArray(int size) {
                        return newIdArray(size);
                    }

                    public Id parseFromParcel(Parcel source) {
                        return new Id(source);
                    }

                    public Id[] newIdArray(int size) {
                        return new Id[size];
                    }
                };
    }

}
