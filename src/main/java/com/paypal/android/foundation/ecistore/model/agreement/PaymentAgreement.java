/*
 * Holds one payment agreement parsed from JSON. The superclass parses the object against the
 * nested property set, then the constructor reads the id, status, type, presentation types and
 * value by key into final fields exposed through getters. The property set makes id and type
 * required and the rest optional, which matches the nullable marks on the status, presentation
 * type and value getters. Two UniqueId subclasses carry Parcelable creators so identifiers can be
 * restored from a Parcel.
 */
package com.paypal.android.foundation.ecistore.model.agreement;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;

import java.util.List;

import org.json.JSONObject;

/**
 * Immutable model object for payment agreement
 */
public class PaymentAgreement extends ModelObject {
    /**
     * Built by the UniqueId translator declared for the id key, which is configured with the
     * nested PaymentAgreementId class.
     */
    private final PaymentAgreementId mId;

    private final PaymentAgreementStatus mStatus;

    private final PaymentAgreementType mType;

    /**
     * Elements are PaymentAgreementPresentationType objects, per the element class given to the
     * list property.
     */
    private final List<PaymentAgreementPresentationType> mPresentationTypes;

    private final String mValue;

    /**
     * Typed identifier for an agreement; the public Parcel constructor is the one the creator
     * below calls when unparceling.
     */
    public static class PaymentAgreementId extends UniqueId {
        protected PaymentAgreementId(String value) {
            super(value);
        }

        public PaymentAgreementId(Parcel parcel) {
            super(parcel);
        }

        /**
         * createFromParcel and newArray, the two methods Parcelable.Creator requires, delegate to
         * the named helpers, which build the instance from the Parcel or allocate an empty array
         * of the requested size.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public PaymentAgreementId createPaymentAgreementId(Parcel in) {
                return new PaymentAgreementId(in);
            }

            public PaymentAgreementId[] createPaymentAgreementIdArray(int size) {
                return new PaymentAgreementId[size];
            }

            public PaymentAgreementId createFromParcel(Parcel in) {
                return this.createPaymentAgreementId(in);
            }

            public PaymentAgreementId[] newArray(int size) {
                return this.createPaymentAgreementIdArray(size);
            }
        };

    }

    /**
     * Typed customer identifier built the same way as PaymentAgreementId, with its own creator so
     * a parcel yields a CustomerId rather than the base type.
     */
    public static class CustomerId extends UniqueId {
        protected CustomerId(String value) {
            super(value);
        }

        public CustomerId(Parcel parcel) {
            super(parcel);
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public CustomerId createCustomerId(Parcel in) {
                return new CustomerId(in);
            }

            public CustomerId[] createCustomerIdArray(int size) {
                return new CustomerId[size];
            }

            public CustomerId createFromParcel(Parcel in) {
                return this.createCustomerId(in);
            }

            public CustomerId[] newArray(int size) {
                return this.createCustomerIdArray(size);
            }
        };

    }

    /**
     * The casts rely on each key's translator or list property producing the declared type; if a
     * property definition and its cast here disagree, construction throws ClassCastException.
     */
    public PaymentAgreement(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);
        mId = (PaymentAgreementId)this.getObject(PaymentAgreementPropertySet.KEY_PAYMENT_AGREEMENT_ID);
        mStatus = (PaymentAgreementStatus)this.getObject(PaymentAgreementPropertySet.KEY_PAYMENT_AGREEMENT_STATUS);
        mType = (PaymentAgreementType)this.getObject(PaymentAgreementPropertySet.KEY_PAYMENT_AGREEMENT_TYPE);
        mPresentationTypes = (List<PaymentAgreementPresentationType>)this.getObject(PaymentAgreementPropertySet.KEY_PAYMENT_AGREEMENT_PRESENTATION_TYPE);
        mValue = this.getString(PaymentAgreementPropertySet.KEY_PAYMENT_AGREEMENT_VALUE);
    }

    @Override
    protected Class propertySetClass() {
        return PaymentAgreementPropertySet.class;
    }

    /**
     * Null means no mutable counterpart is named for this model.
     */
    @Nullable
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Unique identifier for this agreement
     * @return paymentAgrementId
     */
    public PaymentAgreementId getId() {
        return mId;
    }

    /**
     * The current state the agreement
     * @return status
     */
    @Nullable
    public PaymentAgreementStatus getStatus() {
        return mStatus;
    }

    /**
     * The type of agreement
     * @return type
     */
    public PaymentAgreementType getType() {
        return mType;
    }


    /**
     * An array containing the presentation type of the payment agreement.
     * @return presentationTypes
     */
    @Nullable
    public List<PaymentAgreementPresentationType> getPresentationTypes() {
        return mPresentationTypes;
    }

    /**
     * The payment agreement value presented to the merchant
     * @return value
     */
    @Nullable
    public String getValue() {
        return mValue;
    }

    /**
     * Property set.
     */
    public static class PaymentAgreementPropertySet extends PropertySet {
        /**
         * JSON field names; the constructor reads values with the same constants, so changing a
         * value here renames the field for both definition and lookup.
         */
        public static final String KEY_PAYMENT_AGREEMENT_ID = "id";
        public static final String KEY_PAYMENT_AGREEMENT_STATUS = "status";
        public static final String KEY_PAYMENT_AGREEMENT_TYPE = "type";
        public static final String KEY_PAYMENT_AGREEMENT_PRESENTATION_TYPE = "presentationTypes";
        public static final String KEY_PAYMENT_AGREEMENT_VALUE = "value";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Required and non-empty; the UniqueId translator turns the JSON value into a
            // PaymentAgreementId.
            this.addProperty(Property.translatorProperty(KEY_PAYMENT_AGREEMENT_ID, new UniqueIdPropertyTranslator<>(PaymentAgreementId.class), PropertyTraits.traits().required().nonEmpty(), null));

            // Optional, and translated through the status enum's translator, whose fallback is
            // UNKNOWN.
            this.addProperty(Property.translatorProperty(KEY_PAYMENT_AGREEMENT_STATUS, new PaymentAgreementStatus.PaymentAgreementStatusTranslator(), PropertyTraits.traits().optional(), null));

            this.addProperty(Property.translatorProperty(KEY_PAYMENT_AGREEMENT_TYPE, new PaymentAgreementType.PaymentAgreementTypeTranslator(), PropertyTraits.traits().required(), null));

            // Each list element is parsed as a PaymentAgreementPresentationType object.
            this.addProperty(Property.listProperty(KEY_PAYMENT_AGREEMENT_PRESENTATION_TYPE, PaymentAgreementPresentationType.class, PropertyTraits.traits().optional(), null));

            // Optional, but when present it must be non-empty.
            this.addProperty(Property.stringProperty(KEY_PAYMENT_AGREEMENT_VALUE, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
