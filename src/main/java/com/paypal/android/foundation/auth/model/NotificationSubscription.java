/*
 * Extends the device profile with a subscription status. The nested property set first takes every
 * property from DeviceProfilePropertySet, then tightens the traits of the inherited device token
 * and adds an optional status, which the constructor reads after the base has handled the JSON.
 */
package com.paypal.android.foundation.auth.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;
import com.paypal.android.foundation.paypalcore.model.DeviceProfile;

import org.json.JSONObject;

public class NotificationSubscription extends DeviceProfile {
    private final String status;

    protected NotificationSubscription(@NonNull JSONObject jsonObject, @NonNull ParsingContext context) {
        super(jsonObject, context);

        status = getString(NotificationSubscriptionPropertySet.KEY_notificationSubscription_status);
    }

    @NonNull
    @Override
    protected Class propertySetClass() {
        return NotificationSubscriptionPropertySet.class;
    }

    @Override
    public Class mutableObjectClass() {
        return null;
    }

    /**
     * Fetches the status of the notification subscription
     * @return the subscription status
     */
    public String getStatus(){
        return status;
    }

    public static class NotificationSubscriptionPropertySet extends DeviceProfilePropertySet {
        public static final String KEY_notificationSubscription_status = "status";

        protected void defineProperties() {
            super.defineProperties();

            // Must run after super.defineProperties, because getProperty looks up the inherited
            // deviceToken property that the parent defines; here it becomes required, editable and
            // sensitive.
            getProperty("deviceToken").setTraits(
                    PropertyTraits.traits().required().editable().sensitive());

            addProperty(Property.stringProperty(KEY_notificationSubscription_status, PropertyTraits.traits().optional(), null));
        }
    }
}
