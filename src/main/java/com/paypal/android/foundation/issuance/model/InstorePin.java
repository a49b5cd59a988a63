/*
 * Model object whose property set only names InstorePinId as the unique id class, so the parsed id
 * comes back as that type; it has no mutable variant. InstorePinId can be written to and rebuilt
 * from a Parcel through its CREATOR.
 */
package com.paypal.android.foundation.issuance.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

/**
 * An in-store PIN, identified by an InstorePinId.
 */
public class InstorePin extends ModelObject {

    /**
     * The (JSONObject, ParsingContext) constructor is the shape DataObjectUtil.deserialize looks
     * up by reflection.
     */
    protected InstorePin(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return InstorePinPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null means there is no mutable class, and DataObjectUtil.mutableCopy returns null in
        // that case.
        return null;
    }

    @Override
    public InstorePinId getUniqueId() {
        // The cast holds because the property set declares InstorePinId as the id class.
        return (InstorePinId) super.getUniqueId();
    }

    public static class InstorePinId extends UniqueId {
        protected InstorePinId(String value) {
            super(value);
        }

        public InstorePinId(Parcel in) {
            super(in);
        }

        /**
         * Each id is rebuilt through the Parcel constructor; newArray only sizes the array.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator<InstorePinId>() {
            @Override
            public InstorePinId createFromParcel(Parcel in) {
                return new InstorePinId(in);
            }

            @Override
            public InstorePinId[] newArray(int size) {
                return new InstorePinId[size];
            }
        };
    }

    public static class InstorePinPropertySet extends ModelObjectPropertySet<InstorePinId> {
        @Override
        public Class<InstorePinId> uniqueIdClass() {
            return InstorePinId.class;
        }
    }
}
