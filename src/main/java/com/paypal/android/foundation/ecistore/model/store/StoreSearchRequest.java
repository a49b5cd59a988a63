package com.paypal.android.foundation.ecistore.model.store;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.MutableGeoLocation;

import java.util.List;

/**
 * The parameters of a store search, created through its Builder.
 */
public class StoreSearchRequest {
    /**
     * The page size used when the caller never calls pageSize.
     */
    private static final int DEFAULT_ECISTORE_SEARCH_PAGE_SIZE = 20;
    private String requestId;
    private StoreSearchContext storeSearchContext;
    /**
     * The geographic center of the search.
     */
    private MutableGeoLocation geoCenter;
    /**
     * The search radius; -1.0 when not set.
     */
    private double radius = -1.0;
    /**
     * The name keyword for query name.
     */
    private String storeNameKeyword;
    /**
     * The page index for store search.
     */
    private int pageIndex = 0;
    /**
     * The page size of stores you want for this search.
     */
    private int pageSize = DEFAULT_ECISTORE_SEARCH_PAGE_SIZE;
    /**
     * The location IDs whose store details the results must contain.
     */
    private List<StoreExperience.LocationId> locationIds;

    /**********************************************************************************************
     * StoreSearchRequest
     *********************************************************************************************/
    // disable default constructor, user has to pass in a Builder
    private StoreSearchRequest() {

    }

    /**
     * Copies each builder field. The geoCenter and locationIds objects are shared by reference,
     * not copied, so later changes made through the caller's references show in this request.
     */
    public StoreSearchRequest(Builder builder) {
        this.requestId = builder.requestId;
        this.storeSearchContext = builder.storeSearchContext;
        this.geoCenter = builder.geoCenter;
        this.radius = builder.radius;
        this.storeNameKeyword = builder.storeNameKeyword;
        this.pageIndex = builder.pageIndex;
        this.pageSize = builder.pageSize;
        this.locationIds = builder.locationIds;
    }

    public String getRequestId() {
        return requestId;
    }

    public StoreSearchContext getStoreSearchContext() {
        return storeSearchContext;
    }

    public MutableGeoLocation getGeoCenter() {
        return geoCenter;
    }

    public double getRadius() {
        return radius;
    }

    public String getStoreNameKeyword() {
        return storeNameKeyword;
    }


    public int getPageIndex() {
        return pageIndex;
    }


    public int getPageSize() {
        return pageSize;
    }

    public List<StoreExperience.LocationId> getLocationIds() {
        return locationIds;
    }

    /**
     * The context in which the store search is made.
     */
    public enum StoreSearchContext {
        /**
         * Constant names keep this lowercase form, and renaming one changes the string its name()
         * returns.
         */
        instore, order_ahead, cashin, cashin_card, cashin_cardless, cashout, cashout_card, cashout_cardless
    }

    /**
     * The StoreSearchRequest Builder.
     */
    public static class Builder {
        private String requestId;
        private StoreSearchContext storeSearchContext;
        private MutableGeoLocation geoCenter;
        /**
         * -1.0 means the radius was not set. radius accepts any value, including negatives.
         */
        private double radius = -1.0;
        private String storeNameKeyword;
        private int pageIndex = 0;
        private int pageSize = DEFAULT_ECISTORE_SEARCH_PAGE_SIZE;
        private List<StoreExperience.LocationId> locationIds;

        /**
         * Private, so a Builder can only be created with a geoCenter.
         */
        private Builder() {
        }

        ;

        /**
         * Public constructor that sets the GeoLocation where to center the search.
         *
         * @param geoCenter - the GeoLocation where to center the search.
         */
        public Builder(MutableGeoLocation geoCenter) {
            // A null geoCenter is rejected here, so every built request has a center.
            CommonContracts.ensureNonNull(geoCenter);

            this.geoCenter = geoCenter;
        }

        /**
         * Build the request.
         *
         * @return - a StoreSearchRequest instance.
         */
        public StoreSearchRequest build() {
            // Each call makes a new request from the builder's current values, so the builder can
            // be reused.
            StoreSearchRequest request = new StoreSearchRequest(this);
            return request;
        }

        /**
         * @param requestId the id of this request.
         */
        public Builder setRequestId(String requestId) {
            this.requestId = requestId;
            return this;
        }

        /**
         * @param context the context in which the store search is made.
         */
        public Builder storeSearchContext(StoreSearchContext context) {
            this.storeSearchContext = context;
            return this;
        }

        /**
         * @param radius The search radius.
         */
        public Builder radius(double radius) {
            // The value is stored as given, with no range check.
            this.radius = radius;
            return this;
        }

        /**
         * @param storeNameKeyword The name keyword for query name.
         */
        public Builder storeNameKeyword(String storeNameKeyword) {
            this.storeNameKeyword = storeNameKeyword;
            return this;
        }

        /**
         * @param pageIndex The page index for store search.
         */
        public Builder pageIndex(int pageIndex) {
            CommonContracts.requireInRange(pageIndex, 0, Long.MAX_VALUE);

            this.pageIndex = pageIndex;
            return this;
        }

        /**
         * @param pageSize The page size of stores you want for this search.
         */
        public Builder pageSize(int pageSize) {
            CommonContracts.requireInRange(pageSize, 1, Long.MAX_VALUE);

            this.pageSize = pageSize;
            return this;
        }

        /**
         * @param locationIds results must contain store details of these location IDs.
         */
        public Builder locationIds(List<StoreExperience.LocationId> locationIds) {
            // A null or empty list is rejected. To search without a location filter, don't call
            // this method; locationIds then stays null.
            CommonContracts.ensureNonEmptyCollection(locationIds);

            this.locationIds = locationIds;
            return this;
        }

    }
}
