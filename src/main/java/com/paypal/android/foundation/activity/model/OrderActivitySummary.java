/*
 * Adds a required user role to the shared money activity fields for an order. The constructor
 * reads the role after MoneyActivity has read the amounts, counterparty and actions, using the key
 * that OrderActivitySummaryPropertySet registers. That property set names the nested Id as the
 * unique id class, which getUniqueId casts to, and the Id has its own CREATOR to rebuild it from a
 * parcel.
 */
package com.paypal.android.foundation.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.paypalcore.model.UserRole;

import org.json.JSONObject;

/**
 * Activity summary about a paypal order
 * Extends <code>MoneyActivity</code>
 */

public class OrderActivitySummary extends MoneyActivity {


    private final UserRole userRole;

    /**
     * Constructs OrderActivitySummary from data Json
     * @param dataJson       Json data describing summary
     * @param parsingContext context for reporting errors
     */
    protected OrderActivitySummary(JSONObject dataJson, ParsingContext parsingContext) {
        super(dataJson, parsingContext);
        this.userRole = (UserRole) getObject(OrderActivitySummaryPropertySet.KEY_OrderActivitySummary_userRole);
    }

    @Override
    protected Class propertySetClass() {
        return OrderActivitySummaryPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * The cast depends on uniqueIdClass returning this Id; any other id class would make it throw
     * ClassCastException.
     */
    @Override
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    /**
     * Getter - role of user
     *
     * @return <code>UserRole</code> enum
     */
    public UserRole getUserRole() {
        return userRole;
    }

    /**
     * Unique id that identifies summary
     */
    public static class Id extends MoneyActivity.Id {

        /**
         * Declared here rather than inherited from MoneyActivity.Id so that unparceling produces
         * OrderActivitySummary.Id.
         */
        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            public Id createFromParcel(Parcel parcel) {
                return parse(parcel);
            }

            public Id parse(Parcel parcel) {
                return new Id(parcel);
            }

            public Id[] newArray(int size) {
                return arrayOf(size);
            }

            public Id[] arrayOf(int size) {
                return new Id[size];
            }
        };

        protected Id(String id) {
            super(id);
        }

        public Id(Parcel in) {
            super(in);
        }
    }

    public static class OrderActivitySummaryPropertySet extends MoneyActivityPropertySet<Id> {
        public static final String KEY_OrderActivitySummary_userRole = "userRole";

        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            // super adds the MoneyActivity properties, and only userRole is added here, as a
            // required property.
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_OrderActivitySummary_userRole, UserRole.class, PropertyTraits.traits().required(), null));
        }
    }
}
