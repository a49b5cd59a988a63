package com.paypal.android.foundation.ecistore.model.store;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * Represents a Store Partner.
 */
public class StorePartner extends DataObject {
    @NonNull
    private final String mId;

    @NonNull
    private final List<String> mParams;

    /**
     * Constructor that build a StorePartner from a JSONObject.
     *
     * @param jsonObject - jsonObject.
     * @param parsingCtx - Context for passing additional info necessary to do the parsing.
     */
    public StorePartner(JSONObject jsonObject, ParsingContext parsingCtx) {
        super(jsonObject, parsingCtx);
        mId = getString(StorePartnerPropertySet.KEY_STORE_PARTNER_ID);
        List<String> results = getObject(StorePartnerPropertySet.KEY_STORE_PARTNER_PARAMS);
        // An absent "params" becomes an empty list. So mParams, and getParams, are never null
        // despite the @Nullable annotation.
        this.mParams = (results == null) ? new ArrayList() : results;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    protected Class propertySetClass() {
        return StorePartnerPropertySet.class;
    }

    /**
     * Return the id of this Store Partner.
     *
     * @return - {@link String} instance containing the id.
     */
    @NonNull
    public String getId() {
        return mId;
    }

    /**
     * Return the parameters of this Store Partner.
     *
     * @return - an instance of {@link List} containing the parameters.
     */
    @Nullable
    public List<String> getParams() {
        // Returns the stored list itself, not a copy.
        return mParams;
    }

    /**********************************************************************************************
     *  Store Partner Property Set
     *********************************************************************************************/
    public static class StorePartnerPropertySet extends PropertySet {
        public static final String KEY_STORE_PARTNER_ID = "id";
        public static final String KEY_STORE_PARTNER_PARAMS = "params";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // The id is required but, unlike the StoreExperience ids, has no nonEmpty trait.
            addProperty(Property.stringProperty(KEY_STORE_PARTNER_ID, PropertyTraits.traits().required(), null));
            // An optional list of strings; when absent, the constructor substitutes an empty list.
            addProperty(Property.listProperty(KEY_STORE_PARTNER_PARAMS, String.class, PropertyTraits.traits().optional(), null));
        }
    }
}
