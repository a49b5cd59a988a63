package com.paypal.android.foundation.ecistore.model.store;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Represents a Store feature present in a Store Experience.
 */

public class StoreFeature extends DisplayableEnum<StoreFeature.Type> {
    /**
     * An enum representing the type of the feature.
     */
    public enum Type{
        /**
         * StoreFeatureTranslator.getUnknown returns this constant, so it must stay in Type.
         */
        UNKNOWN,
        SURCHARGE_FREE,
        WHEELCHAIR,
        OPEN_24_7,
        AGENT_ASSISTED,
        DEPOSIT_ALLOWED,
        ON_PREMISE,
        DRIVE_UP
    }

    /**
     * Constructor that build a StoreFeature from a JSONObject.
     * @param jsonObject - jsonObject.
     * @param parsingCtx - Context for passing additional info necessary to do the parsing.
     */
    public StoreFeature(JSONObject jsonObject, ParsingContext parsingCtx) {
        // This class adds no fields; DisplayableEnum receives the JSON and uses
        // StoreFeaturePropertySet.
        super(jsonObject, parsingCtx);
    }

    @Override
    protected Class propertySetClass() {
        return StoreFeaturePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // No mutable class for StoreFeature
        return null;
    }

    /**********************************************************************************************
     *  Store Feature Property Set
     *********************************************************************************************/
    public static class StoreFeaturePropertySet extends DisplayableEnumPropertySet  {
        /**
         * The JSON key whose value is translated into a Type constant.
         */
        public static final String KEY_STORE_FEATURE_FEATURE = "feature";

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // Returns a new translator on every call.
            return new StoreFeatureTranslator();
        }

        @Override
        protected String getEnumKey() {
            return KEY_STORE_FEATURE_FEATURE;
        }
    }

    /**********************************************************************************************
     *  StoreFeatureTranslator
     *********************************************************************************************/
    public static class StoreFeatureTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return Type.class;
        }

        @Override
        public Object getUnknown() {
            // This must be a constant of the class returned by getEnumClass, here Type.
            return StoreFeature.Type.UNKNOWN;
        }
    }
}
