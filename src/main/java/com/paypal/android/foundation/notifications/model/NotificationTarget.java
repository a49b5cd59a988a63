/*
 * Immutable notification target made of a type string and a value string, both required and
 * non-empty, with the value marked sensitive. Instances come from JSON parsing through the
 * protected constructor or from createNotificationTarget. That factory builds a JSON object with
 * type "Unknown", the given value and an objectType naming this class, then deserializes it. The
 * factory returns null if building the JSON throws.
 */
package com.paypal.android.foundation.notifications.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONException;
import org.json.JSONObject;

public class NotificationTarget extends DataObject {

    /**
     * Field initializers run after the super constructor, so both strings are read from the parsed
     * property set.
     */
    private final String mType = getString(NotificationTargetPropertySet.KEY_NotificationTarget_type);
    private final String mValue = getString(NotificationTargetPropertySet.KEY_NotificationTarget_value);

    protected NotificationTarget(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
    }

    @Override
    protected Class propertySetClass() {
        return NotificationTargetPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    /**
     * Non-null is backed by the required, non-empty traits on both keys.
     */
    @NonNull
    public String getType() {
        return mType;
    }

    @NonNull
    public String getValue() {
        return mValue;
    }

    @Nullable
    public static NotificationTarget createNotificationTarget(String targetValue) {
        // The contract check runs before the emptiness test below, which decides whether a target
        // is built.
        CommonContracts.requireNonEmptyString(targetValue);
        NotificationTarget notificationTarget = null;
        if (!TextUtils.isEmpty(targetValue)) {
            // Builds a target of unknown type holding only the given value.
            JSONObject json = new JSONObject();
            try {
                json.put(NotificationTargetPropertySet.KEY_NotificationTarget_type, "Unknown");
                json.put(NotificationTargetPropertySet.KEY_NotificationTarget_value, targetValue);
                // The objectType entry carries the simple class name, "NotificationTarget",
                // alongside the two target fields.
                json.put("objectType", NotificationTarget.class.getSimpleName());
                // Deserialized with a null parsing context.
                notificationTarget = NotificationTarget
                        .deserialize(NotificationTarget.class, json, null);
            } catch (JSONException e) {
                // no - op
            }
        }

        // Null if the value was empty or a JSONException was caught while building the object.
        return notificationTarget;
    }

    public static class NotificationTargetPropertySet extends PropertySet {
        public static final String KEY_NotificationTarget_type = "type";
        public static final String KEY_NotificationTarget_value = "value";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Type must be present and non-empty; the factory satisfies this by always writing
            // "Unknown".
            addProperty(Property.stringProperty(KEY_NotificationTarget_type,
                    PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty(KEY_NotificationTarget_value,
                    PropertyTraits.traits().required().nonEmpty().sensitive(), null));
        }
    }
}
