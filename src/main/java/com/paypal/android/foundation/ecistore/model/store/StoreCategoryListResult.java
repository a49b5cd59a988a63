/*
 * Wraps a response that carries a list of store categories. The property set declares an optional
 * "categories" list of StoreCategory, and the constructor reads that list back by the same key
 * after the DataObject constructor has run.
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
 * The StoreCategoryListResult class holds the list of StoreCategory objects.
 */
public class StoreCategoryListResult extends DataObject {
    private final List<StoreCategory> mStoreCategories;

    public StoreCategoryListResult(JSONObject json, ParsingContext context) {
        super(json, context);
        // Raw List cast: the element type rests on the listProperty declaration, and the key must
        // stay equal to KEY_STORECATEGORY_LIST_RESULT_CATEGORIES.
        mStoreCategories = (List) getObject("categories");
    }

    @Override
    protected Class propertySetClass() {
        return StoreCategoryListResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Marked nullable to match the categories property, which is declared optional.
     */
    @Nullable
    public List<StoreCategory> getStoreCategories() {
        return mStoreCategories;
    }

    public static class StoreCategoryListResultPropertySet extends PropertySet {
        public static final String KEY_STORECATEGORY_LIST_RESULT_CATEGORIES = "categories";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty(KEY_STORECATEGORY_LIST_RESULT_CATEGORIES, StoreCategory.class, PropertyTraits.traits().optional(), null));
        }
    }
}
