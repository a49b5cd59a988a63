/*
 * Holds a retailer read from JSON: a typed id, an optional name, and optional minimum and maximum
 * fees as MoneyValue objects. RetailerPropertySet declares each key with its type and traits. The
 * id goes through a UniqueIdPropertyTranslator that yields RetailerId. The constructor reads the
 * values back by the same keys after the DataObject constructor has run. RetailerId can also be
 * rebuilt from a Parcel through its CREATOR.
 */
package com.paypal.android.foundation.ecistore.model.store;

import android.os.Parcel;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MoneyValue;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;

import org.json.JSONObject;

public class Retailer extends DataObject {

    private final RetailerId mId;
    private final String mName;
    private final MoneyValue mFeeMin;
    private final MoneyValue mFeeMax;

    public Retailer(JSONObject json, ParsingContext context) {
        super(json, context);
        // The string keys read here repeat the RetailerPropertySet constants, so renaming a key
        // means changing both places. Each cast relies on the type declared for that key in the
        // property set.
        mId = (RetailerId) getObject("id");
        mName = getString("name");
        mFeeMin = (MoneyValue) getObject("feeMin");
        mFeeMax = (MoneyValue) getObject("feeMax");
    }

    @Override
    protected Class mutableObjectClass() {
        return null; //this class is not mutable
    }

    @Override
    protected Class propertySetClass() {
        return RetailerPropertySet.class;
    }

    /**
     * Marked non-null because the id property is declared required and non-empty.
     */
    @NonNull
    public RetailerId getId() {
        return mId;
    }

    @Nullable
    public String getName() {
        return mName;
    }

    @Nullable
    public MoneyValue getFeeMin() {
        return mFeeMin;
    }

    @Nullable
    public MoneyValue getFeeMax() {
        return mFeeMax;
    }

    public static class RetailerPropertySet extends PropertySet {
        public static final String KEY_RETAILER_ID = "id";
        public static final String KEY_RETAILER_NAME = "name";
        public static final String KEY_RETAILER_FEE_MIN = "feeMin";
        public static final String KEY_RETAILER_FEE_MAX = "feeMax";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The translator turns the raw id value into a RetailerId, which is why the
            // constructor can cast getObject("id") to that type.
            addProperty(Property.translatorProperty(KEY_RETAILER_ID, new UniqueIdPropertyTranslator<>(RetailerId.class), PropertyTraits.traits().required().nonEmpty(), null));
            // Name and both fees are optional and non-empty is not asked of them, unlike the id.
            addProperty(Property.stringProperty(KEY_RETAILER_NAME, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_RETAILER_FEE_MIN, MoneyValue.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_RETAILER_FEE_MAX, MoneyValue.class, PropertyTraits.traits().optional(), null));
        }
    }

    public static class RetailerId extends UniqueId {
        protected RetailerId(String uniqueIdString) {
            super(uniqueIdString);
        }

        public RetailerId(Parcel in) {
            super(in);
        }

        /**
         * Raw Parcelable.Creator that rebuilds a RetailerId through the Parcel constructor;
         * newArray makes arrays of the same type for the Android Parcelable machinery.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public RetailerId createFromParcel(Parcel in) {
                return new RetailerId(in);
            }

            @Override
            public RetailerId[] newArray(int size) {
                return new RetailerId[size];
            }
        };
    }
}
