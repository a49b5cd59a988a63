/*
 * Parse result of a notification-preferences response, exposing the required "preferences" list.
 * The list's elements are parsed as NotificationPreference, and there is no mutable form because
 * mutableObjectClass returns null.
 */
package com.paypal.android.foundation.notifications.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class NotificationPreferencesResult extends DataObject {
    /**
     * Assigned after the super constructor has parsed the JSON, so it reads the already-built
     * list; the raw cast relies on the property set's element type.
     */
    private final List<NotificationPreference> preferences = (List) getObject(
            NotificationPreferencesResultPropertySet.KEY_notificationPreferenceResult_preferences);

    public NotificationPreferencesResult(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
    }

    @Override
    protected Class propertySetClass() {
        return NotificationPreferencesResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public List<NotificationPreference> getNotificationPreferences() {
        return preferences;
    }


    public static class NotificationPreferencesResultPropertySet extends PropertySet {
        /**
         * Package-private key, visible only within this model package.
         */
        static final String KEY_notificationPreferenceResult_preferences = "preferences";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Required list whose elements are parsed as NotificationPreference.
            addProperty(Property.listProperty(KEY_notificationPreferenceResult_preferences,
                    NotificationPreference.class, PropertyTraits.traits().required(), null));
        }
    }
}
