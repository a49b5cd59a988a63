/*
 * Models a store read from JSON: a required name plus an optional logo image, address, phone
 * number, geolocation, and lists of StoreExperience and StoreCategory entries. StorePropertySet
 * declares each key with its type and traits. The constructor then reads every value back by the
 * same key, after the DataObject constructor has run, and casts it to the declared type.
 */
package com.paypal.android.foundation.ecistore.model.store;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.GeoLocation;
import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * In-store model for a Store.
 */

public class Store extends DataObject {

    private final String mName;
    private final Image mLogoUrl;
    private final StoreAddress mAddress;
    private final String mPhoneNumber;
    private final GeoLocation mGeoLocation;
    private final List<StoreExperience> mStoreExperiences;
    private final List<StoreCategory> mStoreCategories;

    public Store(JSONObject json, ParsingContext context) {
        super(json, context);

        mName = getString("name");
        // The "logo" key holds an Image, not a plain string, despite the field name. Every key
        // literal in this constructor must stay equal to its StorePropertySet constant.
        mLogoUrl = (Image) getObject("logo");
        mAddress = (StoreAddress) getObject("address");
        mPhoneNumber = getString("phoneNumber");
        mGeoLocation = (GeoLocation) getObject("geoLocation");
        // Raw List casts: the element type is not checked here and rests only on the listProperty
        // declarations for experiences and categories.
        mStoreExperiences = (List) getObject("experiences");
        mStoreCategories = (List) getObject("categories");
    }

    @Override
    protected Class propertySetClass() {
        return StorePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returns null, so Store names no mutable class.
        return null;
    }

    public String getName() {
        return mName;
    }

    @Nullable
    public Image getLogoUrl() {
        return mLogoUrl;
    }

    @Nullable
    public StoreAddress getAddress() {
        return mAddress;
    }

    @Nullable
    public String getPhoneNumber() {
        return mPhoneNumber;
    }

    @Nullable
    public GeoLocation getGeoLocation() {
        return mGeoLocation;
    }

    @Nullable
    public List<StoreExperience> getStoreExperiences() {
        return mStoreExperiences;
    }

    @Nullable
    public List<StoreCategory> getStoreCategories() {
        return mStoreCategories;
    }

    public static class StorePropertySet extends PropertySet {
        public static final String KEY_STORE_NAME = "name";
        public static final String KEY_STORE_LOGO_URL = "logo";
        public static final String KEY_STORE_ADDRESS = "address";
        public static final String KEY_STORE_PHONE_NUMBER = "phoneNumber";
        public static final String KEY_STORE_GEOLOCATION = "geoLocation";
        public static final String KEY_STORE_EXPERIENCES = "experiences";
        public static final String KEY_STORE_CATEGORIES = "categories";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Name is the one property in this set declared required; every other store property
            // is optional.
            addProperty(Property.stringProperty(KEY_STORE_NAME, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.modelProperty(KEY_STORE_LOGO_URL, Image.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_STORE_ADDRESS, StoreAddress.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty(KEY_STORE_PHONE_NUMBER, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_STORE_GEOLOCATION, GeoLocation.class, PropertyTraits.traits().optional(), null));
            // Each list property carries its element class, StoreExperience or StoreCategory,
            // which the generic return types of the two list getters assume.
            addProperty(Property.listProperty(KEY_STORE_EXPERIENCES, StoreExperience.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.listProperty(KEY_STORE_CATEGORIES, StoreCategory.class, PropertyTraits.traits().optional(), null));
        }
    }
}
