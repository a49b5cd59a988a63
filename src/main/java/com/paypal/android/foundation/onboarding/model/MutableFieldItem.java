/*
 * Builds the editable, parcelable form of one field answer: the two-argument constructor checks
 * the field id and stores id and value as properties under the keys of the nested property set,
 * and immutableObjectClass names FieldItem as the read-only counterpart. The Parcel constructor
 * and CREATOR let Android rebuild the object from a Parcel, for example when it is passed between
 * components.
 */
package com.paypal.android.foundation.onboarding.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

/**
 * The value the user gave for one onboarding field, sent in the account create call as
 * {"fieldId": ..., "value": ...}.
 */
public class MutableFieldItem extends MutableDataObject<FieldItem, MutableFieldItem> {

    /**
     * Android finds this static CREATOR field by name to unparcel the class; each createFromParcel
     * call rebuilds an instance through the Parcel constructor.
     */
    static public final Parcelable.Creator<MutableFieldItem> CREATOR = new Parcelable.Creator<MutableFieldItem>() {
        @Override
        public MutableFieldItem createFromParcel(Parcel in) {
            return new MutableFieldItem(in);
        }

        @Override
        public MutableFieldItem[] newArray(int size) {
            return new MutableFieldItem[size];
        }
    };

    public MutableFieldItem() {
        super();
    }

    public MutableFieldItem(Parcel in) {
        super(in);
    }

    public MutableFieldItem(String fieldId, String value) {
        this();
        // Only the id is checked; value may be null or empty, matching its optional trait below.
        CommonContracts.requireNonEmptyString(fieldId);
        // setObject takes the value first and the key second.
        setObject(fieldId, MutableFieldItemPropertySet.KEY_MutableFieldItem_fieldId);
        setObject(value, MutableFieldItemPropertySet.KEY_MutableFieldItem_value);
    }

    @Override
    protected Class propertySetClass() {
        return MutableFieldItemPropertySet.class;
    }

    @Override
    public Class immutableObjectClass() {
        return FieldItem.class;
    }

    public static class MutableFieldItemPropertySet extends PropertySet {
        public static final String KEY_MutableFieldItem_fieldId = "fieldId";
        public static final String KEY_MutableFieldItem_value = "value";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_MutableFieldItem_fieldId, PropertyTraits.traits().required().nonEmpty(), null));
            // The value is what the user typed, e.g. a password, so it is kept out of logs.
            addProperty(Property.stringProperty(KEY_MutableFieldItem_value, PropertyTraits.traits().optional().sensitive(), null));
        }
    }
}
