/*
 * Extends the shared money activity fields with a required user role and a required group money
 * request id. The constructor lets MoneyActivity read the amounts, counterparty and actions first,
 * then reads the two extra values by the keys that MoneyRequestActivitySummaryPropertySet
 * registers. The property set also names the nested Id as the unique id class, which makes the
 * cast in getUniqueId hold, and that Id has its own CREATOR to rebuild it from a parcel.
 */
package com.paypal.android.foundation.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueIdPropertyTranslator;
import com.paypal.android.foundation.paypalcore.model.GroupMoneyRequestId;
import com.paypal.android.foundation.paypalcore.model.UserRole;

import org.json.JSONObject;

/**
 * Summary details about MoneyRequest activity
 * Extends MoneyActivity and contains the group request id
 */

public class MoneyRequestActivitySummary extends MoneyActivity {


    private final UserRole userRole;
    private final GroupMoneyRequestId groupRequestId;

    /**
     * Constructs summary from data Json
     *
     * @param dataJson       Json data describing summary
     * @param parsingContext context for reporting errors
     */
    protected MoneyRequestActivitySummary(JSONObject dataJson, ParsingContext parsingContext) {
        super(dataJson, parsingContext);
        this.userRole = (UserRole) getObject(MoneyRequestActivitySummaryPropertySet.KEY_MoneyRequestActivitySummary_userRole);
        this.groupRequestId = (GroupMoneyRequestId) getObject(MoneyRequestActivitySummaryPropertySet.KEY_MoneyRequestActivitySummary_groupRequestId);
    }

    @Override
    protected Class propertySetClass() {
        return MoneyRequestActivitySummaryPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Narrows the return type; a stored id of any other class would make this cast throw
     * ClassCastException.
     */
    @Override
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    /**
     * Getter - Id of group money request
     *
     * @return group request Id
     */
    public GroupMoneyRequestId getGroupRequestId() {
        return groupRequestId;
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
         * Redeclared here so that unparceling yields this Id subclass; createFromParcel delegates
         * to parse and newArray delegates to arrayOf.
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

    public static class MoneyRequestActivitySummaryPropertySet extends MoneyActivityPropertySet<Id> {
        public static final String KEY_MoneyRequestActivitySummary_userRole = "userRole";
        public static final String KEY_MoneyRequestActivitySummary_groupRequestId = "groupRequestId";

        /**
         * Names the nested Id as the id type, which is the class getUniqueId casts to.
         */
        @Override
        protected Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            // Calling super first keeps the netAmount, grossAmount, feeAmount, counterParty and
            // actions properties from MoneyActivityPropertySet.
            super.defineProperties();
            addProperty(Property.modelProperty(KEY_MoneyRequestActivitySummary_userRole, UserRole.class, PropertyTraits.traits().required(), null));
            // The translator turns the raw id value into a GroupMoneyRequestId, which is the type
            // the constructor casts to.
            addProperty(Property.translatorProperty(MoneyRequestActivitySummaryPropertySet.KEY_MoneyRequestActivitySummary_groupRequestId, new UniqueIdPropertyTranslator<>(GroupMoneyRequestId.class), PropertyTraits.traits().required(), null));
        }
    }
}
