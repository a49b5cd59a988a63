/*
 * Parses a paged store-search response from JSON into read-only fields: the counts, the page
 * position, the request id, a list of StoreRelevance entries and a StoreServicesSummary. The
 * nested property set declares each key and its parser, and the constructor reads each value by
 * the same key after the superclass constructor has run. getStoreListCount derives the number of
 * entries on this page from the list, which is separate from the total count read from the
 * totalStores key.
 */
package com.paypal.android.foundation.ecistore.model.store;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * The result of the store search request.
 */
public class StoreSearchResult extends DataObject {

    /**
     * Read from the totalStores key, which totalStoreCount() marks optional; the page index and
     * page size properties get no such call.
     */
    private final int mTotalStoreCount;

    private final int mPageIndex;

    private final int mPageSize;

    /**
     * Optional, but non-empty when present, as requestId() declares.
     */
    @Nullable
    private final String mRequestId;

    /**
     * Holds the entries of the current page only; compare getStoreListCount with mTotalStoreCount.
     */
    @Nullable
    private final List<StoreRelevance> mStoreRelevances;

    @Nullable
    private final StoreServicesSummary mStoreServicesSummary;

    /*********************************************************************************************
     * StoreSearchResult
     *********************************************************************************************/
    /**
     * Constructor that build a StoreSearchResult from a JSONObject.
     *
     * @param jsonObject - jsonObject.
     * @param parsingCtx - Context for passing additional info necessary to do the parsing.
     */
    public StoreSearchResult(JSONObject jsonObject, ParsingContext parsingCtx) {
        // Must come before the getInt, getString and getObject reads, which look values up by the
        // keys the property set declares.
        super(jsonObject, parsingCtx);

        // getInt returns a primitive, so this field and the two below can never be null.
        mTotalStoreCount = getInt(StoreSearchResultPropertySet.KEY_STORESEARCHRESULT_TOTAL_STORE_COUNT);
        mPageIndex = getInt(StoreSearchResultPropertySet.KEY_STORESEARCHRESULT_PAGE_INDEX);
        mPageSize = getInt(StoreSearchResultPropertySet.KEY_STORESEARCHRESULT_PAGE_SIZE);
        mRequestId = getString(StoreSearchResultPropertySet.KEY_STORESEARCHRESULT_REQUEST_ID);
        // The element type is StoreRelevance, as set by storeRelevances().
        mStoreRelevances = getObject(StoreSearchResultPropertySet.KEY_STORESEARCHRESULT_STORE_RELEVANCES);
        mStoreServicesSummary = getObject(StoreSearchResultPropertySet.KEY_STORESEARCHRESULT_STORE_SERVICES_SUMMARY);
    }

    /**********************************************************************************************
     * propertySetClass
     *********************************************************************************************/

    @Override
    protected Class propertySetClass() {
        return StoreSearchResultPropertySet.class;
    }

    /**********************************************************************************************
     * mutableObjectClass
     *********************************************************************************************/
    @Override
    @Nullable
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Returns the TotalStoreCount as reported by the search.
     *
     * @return - an int instance.
     */
    public int getTotalStoreCount() {
        return mTotalStoreCount;
    }

    /**
     * Returns the PageIndex of the current search.
     *
     * @return - an int instance.
     */
    public int getPageIndex() {
        return mPageIndex;
    }

    /**
     * Returns the PageSize of the current search.
     *
     * @return - an int instance.
     */
    public int getPageSize() {
        return mPageSize;
    }

    /**
     * Returns the count of all stores returned by the search Result.
     *
     * @return - an int instance.
     */
    public int getStoreListCount() {
        // Counts the entries on this page: a null list gives 0, and a list of 3 relevances gives
        // 3, even when totalStores reports, say, 57.
        return mStoreRelevances == null ? 0 : mStoreRelevances.size();
    }

    /**
     * Returns the RequestId of the current search.
     *
     * @return - a String containing the request id.
     */
    @Nullable
    public String getRequestId() {
        return mRequestId;
    }

    /**
     * Returns the StoreRelevances of this StoreSearchResult.
     *
     * @return - a list of StoreRelevance.
     */
    @Nullable
    public List<StoreRelevance> getStoreRelevances() {
        return mStoreRelevances;
    }

    /**
     * Returns the summary of surcharge-free counts, or null when the optional key was absent.
     */
    @Nullable
    public StoreServicesSummary getStoreServicesSummary() {
        return mStoreServicesSummary;
    }

    /**********************************************************************************************
     * StoreSearchResult property set
     *********************************************************************************************/
    public static class StoreSearchResultPropertySet extends PropertySet {
        /**
         * Key values must match the JSON field names; the constructor passes these same constants
         * to the getters.
         */
        public static final String KEY_STORESEARCHRESULT_TOTAL_STORE_COUNT = "totalStores";
        public static final String KEY_STORESEARCHRESULT_PAGE_INDEX = "pageIndex";
        public static final String KEY_STORESEARCHRESULT_PAGE_SIZE = "pageSize";
        public static final String KEY_STORESEARCHRESULT_REQUEST_ID = "requestId";
        public static final String KEY_STORESEARCHRESULT_STORE_RELEVANCES = "storeRelevances";
        public static final String KEY_STORESEARCHRESULT_STORE_SERVICES_SUMMARY = "storeServicesSummary";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(totalStoreCount());
            addProperty(pageIndex());
            addProperty(pageSize());
            addProperty(requestId());
            addProperty(storeRelevances());
            addProperty(storeServicesSummary());
        }

        private Property totalStoreCount() {
            // intProperty takes no traits argument, so optionality is set afterwards on the
            // returned property's traits.
            Property property = Property.intProperty(KEY_STORESEARCHRESULT_TOTAL_STORE_COUNT, null);
            property.getTraits().setOptional();
            return property;
        }

        private Property pageIndex() {
            // Unlike totalStoreCount(), no setOptional call follows, so this property keeps the
            // traits intProperty gives it; pageSize() below is the same.
            return Property.intProperty(KEY_STORESEARCHRESULT_PAGE_INDEX, null);
        }

        private Property pageSize() {
            return Property.intProperty(KEY_STORESEARCHRESULT_PAGE_SIZE, null);
        }


        private Property requestId() {
            // Optional, but non-empty when present.
            return Property.stringProperty(KEY_STORESEARCHRESULT_REQUEST_ID, PropertyTraits.traits().optional().nonEmpty(), null);
        }

        private Property storeRelevances() {
            // Each element of the list is parsed as a StoreRelevance model.
            return Property.listProperty(KEY_STORESEARCHRESULT_STORE_RELEVANCES, StoreRelevance.class, PropertyTraits.traits().optional(), null);
        }

        private Property storeServicesSummary() {
            return Property.modelProperty(KEY_STORESEARCHRESULT_STORE_SERVICES_SUMMARY, StoreServicesSummary.class, PropertyTraits.traits().optional(), null);
        }
    }
}
