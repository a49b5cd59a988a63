/*
 * Parses two surcharge-free store counts, one for cash-in and one for cash-out, from JSON into int
 * fields. The nested property set declares two int properties, and the constructor reads them back
 * with getInt by the same keys after the superclass constructor has run. StoreSearchResult holds
 * one of these under its storeServicesSummary key.
 */
package com.paypal.android.foundation.ecistore.model.store;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;

import org.json.JSONObject;

/**
 * A summary of merchant services offered by stores.
 */
public class StoreServicesSummary extends DataObject {

    /**
     * Count of cash-in stores that charge no surcharge; it is a primitive, so it is never null.
     */
    private final int mCashInSurchargeFreeCount;
    /**
     * The cash-out counterpart of the count above.
     */
    private final int mCashOutSurchargeFreeCount;

    /**********************************************************************************************
     * StoreServicesSummary
     *********************************************************************************************/
    /**
     * Constructor.
     *
     * @param jsonObject - jsonObject.
     * @param parsingCtx - Context for passing additional info necessary to do the parsing.
     */
    public StoreServicesSummary(JSONObject jsonObject, ParsingContext parsingCtx) {
        super(jsonObject, parsingCtx);

        // Keys must match the constants in the property set; a mismatch would read a different or
        // missing value.
        mCashInSurchargeFreeCount = getInt(StoreServicesSummaryPropertySet.KEY_STORE_SERVICES_SUMMARY_CASH_IN_SURCHARGE_FREE_COUNT);
        mCashOutSurchargeFreeCount = getInt(StoreServicesSummaryPropertySet.KEY_STORE_SERVICES_SUMMARY_CASH_OUT_SURCHARGE_FREE_COUNT);
    }

    /**********************************************************************************************
     * propertySetClass
     *********************************************************************************************/
    @Override
    protected Class propertySetClass() {
        return StoreServicesSummaryPropertySet.class;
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
     * Returns the count of cash-in surcharge free stores returned by the search Result.
     *
     * @return - an int instance.
     */
    @NonNull
    public int getCashInSurchargeFreeCount() {
        // Returns the primitive as read by getInt; the @NonNull annotation on an int return adds
        // no null check.
        return mCashInSurchargeFreeCount;
    }

    /**
     * Returns the count of cash-out surcharge free stores returned by the search Result.
     *
     * @return - an int instance.
     */
    @NonNull
    public int getCashOutSurchargeFreeCount() {
        return mCashOutSurchargeFreeCount;
    }

    /**********************************************************************************************
     * StoreServicesSummary property set
     *********************************************************************************************/
    public static class StoreServicesSummaryPropertySet extends PropertySet {
        /**
         * JSON key names; renaming either one changes which value the constructor reads.
         */
        public static final String KEY_STORE_SERVICES_SUMMARY_CASH_IN_SURCHARGE_FREE_COUNT = "totalCashInSurchargeFreeStoreCount";
        public static final String KEY_STORE_SERVICES_SUMMARY_CASH_OUT_SURCHARGE_FREE_COUNT = "totalCashOutSurchargeFreeStoreCount";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(cashInSurchargeFreeCount());
            addProperty(cashOutSurchargeFreeCount());
        }

        private Property cashInSurchargeFreeCount() {
            // intProperty gets no traits argument here and, unlike totalStoreCount in
            // StoreSearchResult, no setOptional call follows.
            return Property.intProperty(KEY_STORE_SERVICES_SUMMARY_CASH_IN_SURCHARGE_FREE_COUNT, null);
        }

        private Property cashOutSurchargeFreeCount() {
            // Built the same way as the cash-in property: intProperty with no traits argument and
            // no later setOptional call.
            return Property.intProperty(KEY_STORE_SERVICES_SUMMARY_CASH_OUT_SURCHARGE_FREE_COUNT, null);
        }
    }
}
