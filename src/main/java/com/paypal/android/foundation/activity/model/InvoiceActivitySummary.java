/*
 * Invoice activity summary that extends MoneyActivity with a required user role, read in the
 * constructor under the key declared by the nested property set. It narrows the unique id to its
 * own Id subclass: the property set reports Id.class through uniqueIdClass, and getUniqueId casts
 * the inherited id to that class. Id carries a Parcelable creator so that ids can be rebuilt from
 * a Parcel.
 */
package com.paypal.android.foundation.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.paypalcore.model.UserRole;

import org.json.JSONObject;

public class InvoiceActivitySummary extends MoneyActivity {
    private final UserRole userRole;

    protected InvoiceActivitySummary(JSONObject content, ParsingContext context) {
        super(content, context);
        userRole = (UserRole)getObject(InvoiceActivitySummaryPropertySet.KEY_InvoiceActivitySummary_userRole);
    }

    @Override
    protected Class propertySetClass() { return InvoiceActivitySummaryPropertySet.class; }

    @Override
    protected Class mutableObjectClass() { return null;  /* No MO */ }


    /**
     * The cast expects the inherited id to be this Id class, which is the class uniqueIdClass
     * names below.
     */
    @Override
    public Id getUniqueId() { return (Id)super.getUniqueId(); }

    public UserRole getUserRole() { return userRole; }


    // ID


    public static class Id extends MoneyActivity.Id {
        /**
         * Android locates a Parcelable's creator through a static field named CREATOR;
         * createFromParcel and newArray forward to typed helpers that build Id objects and Id
         * arrays.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Object createFromParcel(Parcel source) { return createId(source); }
            @Override
            public Object[] newArray(int size) { return newIdArray(size); }

            public Id createId(Parcel parcel) {
                return new Id(parcel);
            }

            public Id[] newIdArray(int size) {
                return new Id[size];
            }
        };

        protected Id(String idStr) { super(idStr); }

        public Id(Parcel in) {
            super(in);
        }
    }


    // PROPERTY SET


    public static class InvoiceActivitySummaryPropertySet extends MoneyActivity.MoneyActivityPropertySet<Id> {
        public static final String KEY_InvoiceActivitySummary_userRole = "userRole";

        @Override
        protected Class<Id> uniqueIdClass() { return Id.class; }

        @Override
        protected void defineProperties() {
            // Whatever MoneyActivityPropertySet defines is added before userRole.
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_InvoiceActivitySummary_userRole, UserRole.class, PropertyTraits.traits().required(), null));
        }
    }
}
