/*
 * Parses one store service from JSON into its kind, a Type enum value, and the StorePartner that
 * provides it. The nested property set declares both keys required: the type goes through a
 * translator onto the enum, and the partner is parsed as a model. The constructor reads both
 * values by those keys after the superclass constructor has run. StoreExperience holds one of
 * these under its service key.
 */
package com.paypal.android.foundation.ecistore.model.store;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * Representation of a store service.
 */

public class StoreService extends DataObject {

    /**
     * Filled by StoreServiceTypeTranslator, whose getUnknown supplies UNKNOWN.
     */
    @NonNull
    private final Type mType;

    /**
     * Declared required in partner() and parsed as a StorePartner model.
     */
    @NonNull
    private final StorePartner mStorePartner;

    /********************************************************************************************
     * StoreService
     *********************************************************************************************/

    /**
     * Constructor.
     *
     * @param jsonObject - Json object used to populate the fields of the StoreService.
     * @param parsingCtx - Context used to parse the object.
     */
    public StoreService(JSONObject jsonObject, ParsingContext parsingCtx) {
        super(jsonObject, parsingCtx);

        // getObject is generic, so the translated value is cast to Type on assignment and the
        // partner to StorePartner.
        mType = getObject(StoreServicePropertySet.KEY_STORE_SERVICE_TYPE);
        mStorePartner = getObject(StoreServicePropertySet.KEY_STORE_SERVICE_PARTNER);
    }

    /**********************************************************************************************
     * propertySetClass
     *********************************************************************************************/
    @Override
    protected Class propertySetClass() {
        return StoreServicePropertySet.class;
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
     * Get the type of the StoreService.
     *
     * @return - the Type enum of the StoreService.
     */
    @NonNull
    public Type getType() {
        return mType;
    }

    /**
     * Get the store partner.
     *
     * @return - an instance of StorePartner
     */
    @NonNull
    public StorePartner getStorePartner() {
        return mStorePartner;
    }

    /**
     * What kind of service is this?
     */
    public enum Type {
        /**
         * UNKNOWN is the constant the translator returns from getUnknown.
         */
        UNKNOWN,
        CARD_CASHIN,
        CARDLESS_CASHIN,
        CARD_CASHOUT,
        CARDLESS_CASHOUT;

        /**
         * Binds EnumPropertyTranslator to this enum: getEnumClass returns Type.class, and
         * getUnknown returns UNKNOWN.
         */
        public static class StoreServiceTypeTranslator extends EnumPropertyTranslator {
            @Override
            public Class getEnumClass() {
                return Type.class;
            }

            @Override
            public Object getUnknown() {
                return Type.UNKNOWN;
            }
        }
    }

    /**********************************************************************************************
     * StoreService Property Set
     *********************************************************************************************/
    public static class StoreServicePropertySet extends PropertySet {
        /**
         * JSON key names, which the constructor also uses to look the values up.
         */
        public static final String KEY_STORE_SERVICE_TYPE = "type";
        public static final String KEY_STORE_SERVICE_PARTNER = "partner";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(type());
            addProperty(partner());
        }

        private Property type() {
            // Builds a new translator instance on each call to type().
            return Property.translatorProperty(KEY_STORE_SERVICE_TYPE, new Type.StoreServiceTypeTranslator(), PropertyTraits.traits().required(), null);
        }

        private Property partner() {
            return Property.modelProperty(KEY_STORE_SERVICE_PARTNER, StorePartner.class, PropertyTraits.traits().required(), null);
        }
    }
}
