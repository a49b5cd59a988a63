/*
 * Immutable notification preference parsed from JSON with the shared base property set, linked to
 * MutableNotificationPreference so a mutable copy can be made.
 */
package com.paypal.android.foundation.notifications.model;

import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class NotificationPreference extends BaseNotificationPreference<MutableNotificationPreference> {
    protected NotificationPreference(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
    }

    @Override
    protected Class propertySetClass() {
        // No subclass property set is used, so the parsed keys are exactly those of the base set.
        return BaseNotificationPreference.BaseNotificationPreferencePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return MutableNotificationPreference.class;
    }
}
