/*
 * Builds a read-only model of one store and what it offers from a JSON object, using the
 * superclass constructor and a nested property set that names each JSON key, its parser and its
 * traits. After the superclass constructor runs, the constructor copies each value into a final
 * field through getObject or getString, keyed by the constants the property set declares, so
 * renaming a key in one place means renaming it in both. The location and merchant ids are typed
 * UniqueId subclasses that can also be rebuilt from a Parcel through their CREATOR. The property
 * set's configureProperties marks the service entry required or optional depending on the payment
 * agreement type.
 */
package com.paypal.android.foundation.ecistore.model.store;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Distance;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;
import com.paypal.android.foundation.ecistore.model.agreement.PaymentAgreementType;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

/**
 * Encapsulates all the information of a store and its experience.
 */

public class StoreExperience extends DataObject {

    /**
     * Filled by the UniqueIdPropertyTranslator in locationId(), which declares this key required
     * and non-empty.
     */
    @NonNull
    private final LocationId mLocationId;

    /**
     * Has the same traits as the location id (required and non-empty) and is translated into a
     * MerchantId.
     */
    @NonNull
    private final MerchantId mMerchantId;

    /**
     * A plain string, also required and non-empty; unlike the two ids, it is not wrapped in a
     * UniqueId type.
     */
    @NonNull
    private final String mMerchantStoreId;

    /**
     * Every field from here down is declared optional in the property set, so each can be null.
     */
    @Nullable
    private final StoreAvailability mStoreAvailability;

    /**
     * Produced by PaymentAgreementTypeTranslator; configureProperties uses this value to decide
     * whether the service key is required.
     */
    @Nullable
    private final PaymentAgreementType mPaymentAgreementType;

    @Nullable
    private final EnhancedCheckinExperience mEnhancedCheckinExperience;

    @Nullable
    private final Distance mExperienceAvailabilityRange;

    /**
     * Built by listProperty with StoreFeature elements; callers must check for null before
     * iterating.
     */
    @Nullable
    private final List<StoreFeature> mStoreFeatures;

    /**
     * Declared optional, but configureProperties makes the key required when the agreement type is
     * CODE_ON_POS.
     */
    @Nullable
    private final StoreService mStoreService;

    @Nullable
    private final Retailer mRetailer;

    /**********************************************************************************************
     * StoreExperience
     *********************************************************************************************/
    public StoreExperience(JSONObject jsonObject, ParsingContext parsingCtx) {
        // The superclass constructor must run first, because each read below goes through
        // getObject or getString, which look values up by property key.
        super(jsonObject, parsingCtx);

        // getObject is generic, so each result is cast to the field's declared type on assignment;
        // the key must name the property whose translator or model class yields that type, or the
        // assignment throws ClassCastException.
        mLocationId = getObject(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_LOCATION_ID);
        mMerchantId = getObject(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_MERCHANT_ID);
        // getString is used here because merchantStoreId() is a stringProperty, not a translator
        // or model property.
        mMerchantStoreId = getString(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_MERCHANT_STORE_ID);
        mStoreAvailability = getObject(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_STORE_AVAILABILITY);
        mPaymentAgreementType = getObject(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_STORE_PAYMENT_AGREEMENT_TYPE);
        mEnhancedCheckinExperience = getObject(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_ENHANCED_CHECKIN_EXPERIENCE);
        mExperienceAvailabilityRange = getObject(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_EXPERIENCE_AVAILABILITY_RANGE);
        mStoreFeatures = getObject(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_FEATURES);
        mStoreService = getObject(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_SERVICE);
        mRetailer = getObject(StoreExperiencePropertySet.KEY_STOREEXPERIENCE_RETAILER);
    }

    /**********************************************************************************************
     * propertySetClass
     *********************************************************************************************/
    @Override
    protected Class propertySetClass() {
        // Returns the nested property set class, whose defineProperties and configureProperties
        // declare the keys the constructor reads.
        return StoreExperiencePropertySet.class;
    }

    /**********************************************************************************************
     * mutableObjectClass
     *********************************************************************************************/
    @Override
    @Nullable
    protected Class mutableObjectClass() {
        // Returns null, naming no mutable counterpart class for this model.
        return null;
    }

    /**
     * Returns the LocationId of this StoreExperience.
     *
     * @return - an LocationId instance.
     */
    @NonNull
    public LocationId getLocationId() {
        return mLocationId;
    }

    /**
     * Returns the MerchantId of this StoreExperience.
     *
     * @return - an MerchantId instance.
     */
    @NonNull
    public MerchantId getMerchantId() {
        return mMerchantId;
    }

    /**
     * Returns the MerchantStoreId of this StoreExperience.
     *
     * @return - a String containing the MerchantStoreId.
     */
    @NonNull
    public String getMerchantStoreId() {
        return mMerchantStoreId;
    }

    /**
     * Returns the StoreAvailability of the StoreExperience.
     *
     * @return - a StoreAvailability instance if available, else null.
     */
    @Nullable
    public StoreAvailability getStoreAvailability() {
        return mStoreAvailability;
    }

    /**
     * Returns the payment agreement type of the StoreExperience.
     *
     * @return - a PaymentAgreementType instance if available, else null.
     */
    @Nullable
    public PaymentAgreementType getPaymentAgreementType() {
        return mPaymentAgreementType;
    }

    /**
     * Returns the ExperienceAvailabilityRange of the StoreExperience.
     *
     * @return - a Distance object if available, else null.
     */
    @Nullable
    public Distance getExperienceAvailabilityRange() {
        return mExperienceAvailabilityRange;
    }

    /**
     * Returns the EnhancedCheckinExperience of the StoreExperience.
     *
     * @return - a EnhancedCheckinExperience object if available, else null.
     */
    @Nullable
    public EnhancedCheckinExperience getEnhancedCheckinExperience() {
        return mEnhancedCheckinExperience;
    }

    /**
     * Returns the StoreFeatures of the StoreExperience.
     *
     * @return - a list of StoreFeature if available, else null.
     */
    @Nullable
    public List<StoreFeature> getStoreFeatures() {
        // Returns the held list reference itself, not a copy.
        return mStoreFeatures;
    }

    /**
     * Returns the StoreService of the StoreExperience.
     *
     * @return - a StoreService object if available, else null.
     */
    @Nullable
    public StoreService getStoreService() {
        // Can be null unless the agreement type is CODE_ON_POS, the one case in which
        // configureProperties marks the service key required.
        return mStoreService;
    }

    /**
     * Returns the Retailer of the StoreExperience.
     *
     * @return - a Retailer object if available, else null.
     */
    @Nullable
    public Retailer getRetailer() {
        return mRetailer;
    }


    /**
     * LocationId.
     */
    public static class LocationId extends UniqueId {
        /**********************************************************************************************
         * CREATOR
         *********************************************************************************************/
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            // Typed helper for createFromParcel; it calls the public Parcel constructor below,
            // which passes the parcel to UniqueId.
            public LocationId readLocationId(Parcel in) {
                return new LocationId(in);
            }

            // Allocates a LocationId array of the given size with every entry null, so newArray
            // returns a properly typed array even though the Creator is raw.
            public LocationId[] createLocationIdArray(int size) {
                return new LocationId[size];
            }

            // Because the Creator is raw, the overrides return Object and delegate to the typed
            // helpers above.
            @Override
            public Object createFromParcel(Parcel in) {
                return readLocationId(in);
            }

            @Override
            public Object[] newArray(int size) {
                return createLocationIdArray(size);
            }
        };

        /**
         * Constructor.
         *
         * @param locationId - the id value.
         */
        protected LocationId(String locationId) {
            // Protected, so only this package and subclasses can build an id from a string; other
            // callers can use the public Parcel constructor.
            super(locationId);
        }

        /**
         * Parcelable constructor.
         *
         * @param in - the parcel with the id info.
         */
        public LocationId(Parcel in) {
            // Public because the CREATOR above calls it when unparcelling.
            super(in);
        }
    }

    /**
     * MerchantId .
     */
    public static class MerchantId extends UniqueId {
        /**********************************************************************************************
         * CREATOR
         *********************************************************************************************/
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            // Mirrors the LocationId creator: this typed helper rebuilds a MerchantId from the
            // parcel through the public constructor below.
            public MerchantId readMerchantId(Parcel in) {
                return new MerchantId(in);
            }

            // Returns a MerchantId array of the requested size with every entry null, for
            // newArray.
            public MerchantId[] createMerchantIdArray(int size) {
                return new MerchantId[size];
            }

            @Override
            public Object createFromParcel(Parcel in) {
                return readMerchantId(in);
            }

            @Override
            public Object[] newArray(int size) {
                return createMerchantIdArray(size);
            }
        };

        /**
         * Constructor.
         *
         * @param merchantId - the id value.
         */
        protected MerchantId(String merchantId) {
            // Protected for the same reason as the LocationId string constructor.
            super(merchantId);
        }

        /**
         * Parcelable constructor.
         *
         * @param in - the parcel with the id info.
         */
        public MerchantId(Parcel in) {
            super(in);
        }
    }

    /**
     * Store Experience property set.
     */
    public static class StoreExperiencePropertySet extends PropertySet {
        /**
         * Each key string must match the JSON field name, and each is also the lookup key the
         * outer constructor passes to getObject or getString.
         */
        public static final String KEY_STOREEXPERIENCE_LOCATION_ID = "locationId";
        public static final String KEY_STOREEXPERIENCE_MERCHANT_ID = "merchantId";
        public static final String KEY_STOREEXPERIENCE_MERCHANT_STORE_ID = "merchantStoreId";
        public static final String KEY_STOREEXPERIENCE_STORE_AVAILABILITY = "availability";
        public static final String KEY_STOREEXPERIENCE_STORE_PAYMENT_AGREEMENT_TYPE = "paymentAgreementType";
        public static final String KEY_STOREEXPERIENCE_ENHANCED_CHECKIN_EXPERIENCE = "enhancedCheckinExperience";
        public static final String KEY_STOREEXPERIENCE_EXPERIENCE_AVAILABILITY_RANGE = "experienceAvailabilityRange";
        public static final String KEY_STOREEXPERIENCE_FEATURES = "features";
        public static final String KEY_STOREEXPERIENCE_SERVICE = "service";
        public static final String KEY_STOREEXPERIENCE_RETAILER = "retailer";

        /**
         * Holds the payment agreement types that make the service key required, here CODE_ON_POS
         * only. The double-brace HashSet is an anonymous subclass, wrapped unmodifiable so
         * configureProperties can only read it.
         */
        private static final Set<PaymentAgreementType> servicePropertyRequiredSet =
                Collections.unmodifiableSet(
                        new HashSet<PaymentAgreementType>() {
                            {
                                add(PaymentAgreementType.CODE_ON_POS);
                            }
                        });

        @Override
        protected void defineProperties() {
            // Runs the parent's definitions first, then adds one property per key.
            super.defineProperties();

            // Each helper returns a Property carrying its key, its parser (a translator, model
            // class or list element class) and its traits.
            addProperty(locationId());
            addProperty(merchantId());
            addProperty(merchantStoreId());
            addProperty(availability());
            addProperty(paymentAgreementType());
            addProperty(enhancedCheckinExperience());
            addProperty(experienceAvailabilityRange());
            addProperty(features());
            addProperty(service());
            addProperty(retailer());
        }

        @Override
        protected void configureProperties() {
            // Looks up the agreement-type property defined above; if the lookup or its object is
            // null, the service traits stay as declared in service().
            Property property = getProperty(KEY_STOREEXPERIENCE_STORE_PAYMENT_AGREEMENT_TYPE);
            if (property != null) {
                // The cast matches the PaymentAgreementTypeTranslator attached in
                // paymentAgreementType().
                PaymentAgreementType paymentAgreementType = (PaymentAgreementType) property.getObject();
                if (paymentAgreementType != null) {
                    // Example: CODE_ON_POS is in the set, so service becomes required; any other
                    // non-null type sets it optional.
                    updateProperty(KEY_STOREEXPERIENCE_SERVICE, servicePropertyRequiredSet.contains(paymentAgreementType));
                }
            }
        }

        private void updateProperty(@NonNull String propertyName, boolean isMandatory) {
            // Checks the name with requireNonEmptyString before the lookup.
            CommonContracts.requireNonEmptyString(propertyName);

            // A name with no defined property is ignored: nothing is changed.
            Property property = getProperty(propertyName);
            if (property != null) {
                if (isMandatory) {
                    // Updates the traits object returned by getTraits() for this property.
                    property.getTraits().setRequired();
                } else {
                    property.getTraits().setOptional();
                }
            }
        }

        private Property locationId() {
            return Property.translatorProperty(KEY_STOREEXPERIENCE_LOCATION_ID, new UniqueIdPropertyTranslator(LocationId.class), PropertyTraits.traits().required().nonEmpty(), null);
        }

        private Property merchantId() {
            return Property.translatorProperty(KEY_STOREEXPERIENCE_MERCHANT_ID, new UniqueIdPropertyTranslator(MerchantId.class), PropertyTraits.traits().required().nonEmpty(), null);
        }

        private Property merchantStoreId() {
            // Required and non-empty, the same traits as the two ids.
            return Property.stringProperty(KEY_STOREEXPERIENCE_MERCHANT_STORE_ID, PropertyTraits.traits().required().nonEmpty(), null);
        }

        private Property availability() {
            return Property.modelProperty(KEY_STOREEXPERIENCE_STORE_AVAILABILITY, StoreAvailability.class, PropertyTraits.traits().optional(), null);
        }

        private Property paymentAgreementType() {
            // Optional; when present, its translated value drives configureProperties.
            return Property.translatorProperty(KEY_STOREEXPERIENCE_STORE_PAYMENT_AGREEMENT_TYPE, new PaymentAgreementType.PaymentAgreementTypeTranslator(), PropertyTraits.traits().optional(), null);
        }

        private Property enhancedCheckinExperience() {
            return Property.modelProperty(KEY_STOREEXPERIENCE_ENHANCED_CHECKIN_EXPERIENCE, EnhancedCheckinExperience.class, PropertyTraits.traits().optional(), null);
        }

        private Property experienceAvailabilityRange() {
            return Property.modelProperty(KEY_STOREEXPERIENCE_EXPERIENCE_AVAILABILITY_RANGE, Distance.class, PropertyTraits.traits().optional(), null);
        }

        private Property features() {
            // Each list element is parsed as a StoreFeature model.
            return Property.listProperty(KEY_STOREEXPERIENCE_FEATURES, StoreFeature.class, PropertyTraits.traits().optional(), null);
        }

        private Property service() {
            // Declared optional here; configureProperties may switch it to required.
            return Property.modelProperty(KEY_STOREEXPERIENCE_SERVICE, StoreService.class, PropertyTraits.traits().optional(), null);
        }

        private Property retailer() {
            return Property.modelProperty(KEY_STOREEXPERIENCE_RETAILER, Retailer.class, PropertyTraits.traits().optional(), null);
        }
    }
}
