/*
 * Adds no fields to MoneyActivity. What it changes is the property set, which declares
 * PayoutActivitySummary.Id as its unique-id class, and getUniqueId, which returns that Id type.
 * The Id can be rebuilt from a Parcel through its CREATOR.
 */
package com.paypal.android.foundation.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.UniqueId;

import org.json.JSONObject;

public class PayoutActivitySummary extends MoneyActivity {

    protected PayoutActivitySummary(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);

    }

    @Override
    protected Class propertySetClass() {
        return PayoutActivitySummaryPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Extends ModelObjectPropertySet directly and registers no properties of its own; it only
     * names Id as the unique-id class.
     */
    public static class PayoutActivitySummaryPropertySet extends ModelObjectPropertySet<Id> {

        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

    }

    @Override
    public Id getUniqueId() {
        // The cast holds as long as the property set's uniqueIdClass returns this Id class.
        return (Id) super.getUniqueId();
    }

    // TYPE-SAFE UNIQUE-ID SUBCLASS ---------------------------------------------------------------
    public static class Id extends UniqueId {

        protected Id(String id) {
            super(id);
        }

        public Id(Parcel parcel) {
            super(parcel);
        }

        /**
         * createFromParcel delegates to the Parcel constructor, and newArray allocates an array of
         * the requested size.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {

            public Id createFromParcel(Parcel parcel) {
                return new Id(parcel);
            }

            public Id[] newArray(int size) {
                return new Id[size];
            }
        };

    }
}
