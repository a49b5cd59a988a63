package com.paypal.android.foundation.activity.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.DatePropertyTranslator;
import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ModelObjectPropertySet;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.core.model.UniqueId;

import java.util.Date;

import org.json.JSONObject;

/**
 * One entry of the activity list, or the result of an activity details call: its type, status and
 * creation time, and the activity object itself (a summary or details model chosen by the
 * "objectType" of the JSON "object").
 */
public class ActivityItem extends ModelObject {

    static {
        // The activity object is parsed by its "objectType", which must name a registered model.
        Property.registerObjects(new StringBuilder(), "com.paypal.android.foundation.activity.model", new String[]{
                "PaymentActivitySummary",
                "MoneyRequestActivitySummary",
                "OrderActivitySummary",
                "InvoiceActivitySummary",
                "PayoutActivitySummary",
                "PaymentActivityDetails",
                "PurchasePaymentActivityDetails",
                "MoneyRequestActivityDetails"
        });
    }

    private final ActivityType type;
    private final ActivityStatus status;
    private final Date timeCreated;
    private final DataObject object;

    protected ActivityItem(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        type = (ActivityType) getObject(ActivityItemPropertySet.KEY_ActivityItem_type);
        status = (ActivityStatus) getObject(ActivityItemPropertySet.KEY_ActivityItem_status);
        timeCreated = (Date) getObject(ActivityItemPropertySet.KEY_ActivityItem_timeCreated);
        object = (DataObject) getObject(ActivityItemPropertySet.KEY_ActivityItem_object);
        // The id learns the activity type, which the activity operations check.
        getUniqueId().activityType = type;
    }

    @Override
    protected Class propertySetClass() {
        return ActivityItemPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    public Id getUniqueId() {
        return (Id) super.getUniqueId();
    }

    public ActivityStatus getStatus() {
        return status;
    }

    public Date getTimeCreated() {
        return timeCreated;
    }

    /**
     * @return the activity model, e.g. a MoneyActivity, or null
     */
    public DataObject getObject() {
        return object;
    }

    /**
     * Id of an activity. Ids made from a string alone, such as ids from deep links, have the type
     * Unknown until an ActivityItem with that id is parsed.
     */
    public static class Id extends UniqueId {

        private ActivityType activityType = ActivityType.Unknown;

        protected Id(String value) {
            super(value);
        }

        public Id(Parcel in) {
            super(in);
            activityType = ActivityType.valueOf(in.readString());
        }

        public ActivityType getActivityType() {
            return activityType;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeString(activityType.name());
        }

        public static final Parcelable.Creator CREATOR = new Parcelable.Creator() {
            @Override
            public Id createFromParcel(Parcel in) {
                return new Id(in);
            }

            @Override
            public Id[] newArray(int size) {
                return new Id[size];
            }
        };
    }

    public static class ActivityItemPropertySet extends ModelObjectPropertySet<Id> {
        public static final String KEY_ActivityItem_type = "type";
        public static final String KEY_ActivityItem_status = "status";
        public static final String KEY_ActivityItem_timeCreated = "timeCreated";
        public static final String KEY_ActivityItem_object = "object";

        @Override
        public Class<Id> uniqueIdClass() {
            return Id.class;
        }

        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.translatorProperty(KEY_ActivityItem_type, new EnumPropertyTranslator() {
                @Override
                public Class getEnumClass() {
                    return ActivityType.class;
                }

                @Override
                public Object getUnknown() {
                    return ActivityType.Unknown;
                }
            }, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_ActivityItem_status, ActivityStatus.class, PropertyTraits.traits().optional(), null));
            addProperty(Property.translatorProperty(KEY_ActivityItem_timeCreated, new DatePropertyTranslator(), PropertyTraits.traits().optional(), null));
            addProperty(Property.modelProperty(KEY_ActivityItem_object, DataObject.class, PropertyTraits.traits().optional(), null));
        }
    }
}
