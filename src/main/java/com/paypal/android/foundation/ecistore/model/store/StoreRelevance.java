package com.paypal.android.foundation.ecistore.model.store;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Distance;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * A store found by a search, with its distance and relevance score.
 */

public class StoreRelevance extends DataObject {

    @Nullable
    private final Distance mDistance;

    /**
     * The relevance score of the store.
     */
    @Nullable
    private final double mRelevanceScore;

    /**
     * The store this relevance applies to.
     */
    @Nullable
    private final Store mStore;

    /*********************************************************************************************
     * StoreRelevance
     *********************************************************************************************/
    /**
     * Constructor that build a StoreRelevance from a JSONObject.
     *
     * @param jsonObject - jsonObject.
     * @param parsingCtx - Context for passing additional info necessary to do the parsing.
     */
    public StoreRelevance(JSONObject jsonObject, ParsingContext parsingCtx) {
        // The superclass receives the JSON; the three fields are then read by the keys of
        // StoreRelevancePropertySet.
        super(jsonObject, parsingCtx);

        mDistance = getObject(StoreRelevancePropertySet.KEY_STORERELEVANCE_DISTANCE);
        // mRelevanceScore is a primitive double, so it always holds a number even though the
        // property is optional. What it holds for a missing key is whatever getDouble yields.
        mRelevanceScore = getDouble(StoreRelevancePropertySet.KEY_STORERELEVANCE_RELEVANCE_SCORE);
        mStore = getObject(StoreRelevancePropertySet.KEY_STORERELEVANCE_STORE);
    }

    /**********************************************************************************************
     * propertySetClass
     *********************************************************************************************/

    @Override
    protected Class propertySetClass() {
        return StoreRelevancePropertySet.class;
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
     * Returns the Distance of this StoreRelevance.
     *
     * @return - a Distance instance.
     */
    @Nullable
    public Distance getDistance() {
        return mDistance;
    }

    /**
     * Returns the Relevance Score of this StoreRelevance.
     *
     * @return - a double instance.
     */
    @Nullable
    public double getRelevanceScore() {
        // Returns a primitive double, which cannot be null despite the annotation.
        return mRelevanceScore;
    }

    /**
     * Returns the Store of this StoreRelevance.
     *
     * @return - a Store instance.
     */
    @Nullable
    public Store getStore() {
        return mStore;
    }

    /**********************************************************************************************
     * Store Relevance property set
     *********************************************************************************************/
    public static class StoreRelevancePropertySet extends PropertySet {
        public static final String KEY_STORERELEVANCE_DISTANCE = "distance";
        public static final String KEY_STORERELEVANCE_RELEVANCE_SCORE = "relevanceScore";
        public static final String KEY_STORERELEVANCE_STORE = "store";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Distance, score and store are all optional, so any of them may be missing from a
            // result.
            addProperty(distance());
            addProperty(relevanceScore());
            addProperty(store());
        }

        private Property distance() {
            return Property.modelProperty(KEY_STORERELEVANCE_DISTANCE, Distance.class, PropertyTraits.traits().optional(), null);
        }

        private Property relevanceScore() {
            // doubleProperty takes no traits argument, so the optional trait is set on the
            // returned property afterwards.
            Property property = Property.doubleProperty(KEY_STORERELEVANCE_RELEVANCE_SCORE, null);
            property.getTraits().setOptional();
            return property;
        }

        private Property store() {
            // The store is parsed as a nested Store model.
            return Property.modelProperty(KEY_STORERELEVANCE_STORE, Store.class, PropertyTraits.traits().optional(), null);
        }
    }
}
