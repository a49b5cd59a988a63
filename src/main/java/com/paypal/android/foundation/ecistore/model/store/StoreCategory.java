/*
 * Models a store category read from JSON: a typed CategoryId, a name, a display name and an
 * optional logo Image. StoreCategoryPropertySet declares the id through a
 * UniqueIdPropertyTranslator that yields CategoryId. The id, the name and the display name are
 * required and non-empty. The constructor reads each value by the same key after the DataObject
 * constructor runs. CategoryId can be rebuilt from a Parcel through its CREATOR.
 */
package com.paypal.android.foundation.ecistore.model.store;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.Image;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;

import org.json.JSONObject;

/**
 * Model object for Store categories.
 */

public class StoreCategory extends DataObject {

    private final CategoryId mCategoryId;
    private final String mCategoryName;
    private final String mCategoryDisplayName;
    private final Image mLogoUrl;

    public StoreCategory(JSONObject json, ParsingContext context) {
        super(json, context);
        // The keys read here must match the StoreCategoryPropertySet constants. The display name
        // comes from the "displayName" key, and the Image comes from "logo".
        mCategoryId = (CategoryId) getObject("categoryId");
        mCategoryName = getString("categoryName");
        mCategoryDisplayName = getString("displayName");
        mLogoUrl = (Image) getObject("logo");
    }

    @Override
    protected Class propertySetClass() {
        return StoreCategoryPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public CategoryId getCategoryId() {
        return mCategoryId;
    }

    public String getCategoryName() {
        return mCategoryName;
    }

    public String getCategoryDisplayName() {
        return mCategoryDisplayName;
    }

    @Nullable
    public Image getLogoUrl() {
        return mLogoUrl;
    }

    public static class CategoryId extends UniqueId {
        /**
         * Builds the id from its string form; the public Parcel constructor below is the one
         * CREATOR uses.
         */
        protected CategoryId(String uniqueIdString) {
            super(uniqueIdString);
        }

        public CategoryId(Parcel in) {
            super(in);
        }

        /**
         * Raw Parcelable.Creator that rebuilds a CategoryId from a Parcel and sizes CategoryId
         * arrays, following the Android Parcelable pattern.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public CategoryId createFromParcel(Parcel in) {
                return new CategoryId(in);
            }

            @Override
            public CategoryId[] newArray(int size) {
                return new CategoryId[size];
            }
        };
    }

    public static class StoreCategoryPropertySet extends PropertySet {
        public static final String KEY_STORECATEGORY_CATEGORY_ID = "categoryId";
        public static final String KEY_STORECATEGORY_CATEGORY_NAME = "categoryName";
        public static final String KEY_STORECATEGORY_DISPLAY_NAME = "displayName";
        public static final String KEY_STORECATEGORY_LOGO_URL = "logo";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The translator turns the raw categoryId value into a CategoryId, which the
            // constructor's cast relies on.
            addProperty(Property.translatorProperty(KEY_STORECATEGORY_CATEGORY_ID, new UniqueIdPropertyTranslator<>(CategoryId.class), PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_STORECATEGORY_CATEGORY_NAME, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_STORECATEGORY_DISPLAY_NAME, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.modelProperty(KEY_STORECATEGORY_LOGO_URL, Image.class, PropertyTraits.traits().optional(), null));
        }
    }
}
