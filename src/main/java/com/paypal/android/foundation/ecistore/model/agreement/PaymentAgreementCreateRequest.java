/*
 * Carries the input for creating a payment agreement, assembled through a nested Builder. The
 * Builder constructor takes the three mandatory values and checks each for null. Merchant location
 * and availability range are set through optional methods that return the builder for chaining,
 * and they stay null if never called. build hands the builder to the request constructor, which
 * copies each reference once; the request has getters but no setters, so its fields change only
 * there.
 */
package com.paypal.android.foundation.ecistore.model.agreement;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.Distance;
import com.paypal.android.foundation.core.model.MutableGeoLocation;
import com.paypal.android.foundation.ecistore.model.store.StoreExperience;

public class PaymentAgreementCreateRequest {
    private PaymentAgreementType type;

    private StoreExperience.LocationId locationId;

    // GeoLocation for Customer
    private MutableGeoLocation customerGeo;

    // Optional GeoLocation for Merchant
    private MutableGeoLocation merchantGeo;

    // Experience Availability Range
    private Distance experienceAvailabilityRange;

    private PaymentAgreementCreateRequest(){}

    public static class Builder {
        private PaymentAgreementType type;
        private StoreExperience.LocationId locationId;
        private MutableGeoLocation customerGeo;
        private MutableGeoLocation merchantGeo;
        private Distance experienceAvailabilityRange;

        private Builder(){}

        /**
         * Type and location are checked with requireNonNull and the customer location with
         * ensureNonNull before each is stored.
         */
        public Builder(PaymentAgreementType type, StoreExperience.LocationId locationId, MutableGeoLocation customerGeo) {
            CommonContracts.requireNonNull(type);
            this.type = type;

            CommonContracts.requireNonNull(locationId);
            this.locationId = locationId;

            CommonContracts.ensureNonNull(customerGeo);
            this.customerGeo = customerGeo;
        }

        public Builder merchantGeo(MutableGeoLocation merchantGeo) {
            this.merchantGeo = merchantGeo;
            return this;
        }

        public Builder experienceAvailabilityRange(Distance experienceAvailabilityRange) {
            this.experienceAvailabilityRange = experienceAvailabilityRange;
            return this;
        }

        public PaymentAgreementCreateRequest build() {
            return new PaymentAgreementCreateRequest(this);
        }
    }

    /**
     * Copies references, not objects: a MutableGeoLocation passed to the builder is shared with
     * the request, so changing it later also changes the request, while later builder calls do not
     * affect a request already built.
     */
    public PaymentAgreementCreateRequest(Builder builder) {
        this.type = builder.type;
        this.locationId = builder.locationId;
        this.customerGeo = builder.customerGeo;
        this.merchantGeo = builder.merchantGeo;
        this.experienceAvailabilityRange = builder.experienceAvailabilityRange;
    }

    public PaymentAgreementType getType() {
        return type;
    }

    public StoreExperience.LocationId getLocationId() {
        return locationId;
    }

    public MutableGeoLocation getCustomerGeo() {
        return customerGeo;
    }

    public MutableGeoLocation getMerchantGeo() {
        return merchantGeo;
    }

    public Distance getExperienceAvailabilityRange() {
        return experienceAvailabilityRange;
    }

}
