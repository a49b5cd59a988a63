/*
 * Holds the fields shared by notification preferences parsed from server JSON: a required status
 * model and a required type model, both read by key from the property set declared in the nested
 * class. Subclasses supply their own property set and may remove the type key, as the general
 * preference set does, in which case the name getters return null.
 */
package com.paypal.android.foundation.notifications.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.MutableDataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

@SuppressWarnings("unchecked")
public abstract class BaseNotificationPreference<MT extends MutableDataObject> extends DataObject<MT> {


    /**
     * Field initializers run only after the DataObject constructor returns, so these reads see the
     * values already parsed from the JSON rather than an empty property set.
     */
    private final NotificationPreferenceStatus status = (NotificationPreferenceStatus) getObject(BaseNotificationPreferencePropertySet.KEY_notificationPreferenceStatus);
    private final NotificationPreferenceType type = (NotificationPreferenceType) getObject(BaseNotificationPreferencePropertySet.KEY_notificationPreferenceType);

    protected BaseNotificationPreference (JSONObject responseJson, ParsingContext context) {
        super(responseJson, context);
    }

     public NotificationPreferenceStatus getStatus() {
         return status;
     }
     public String getName() {    	 
         // Null-guarded because a subclass property set may drop the type key, leaving this field
         // unset.
         return type == null ? null : type.getType();
     }
     public String getDisplayName() {
    	 return type == null ? null : type.getDisplayText();
     }

    public static class BaseNotificationPreferencePropertySet extends PropertySet {

        static final String KEY_notificationPreferenceType = "type";
        static final String KEY_notificationPreferenceStatus = "status";

        @Override
        protected void defineProperties() {
            super.defineProperties();

            // Both keys are parsed as nested model objects rather than plain strings, which is why
            // the fields above are cast to model types.
            addProperty(Property.modelProperty(KEY_notificationPreferenceType, NotificationPreferenceType.class, PropertyTraits.traits().required(), null));
            addProperty(Property.modelProperty(KEY_notificationPreferenceStatus, NotificationPreferenceStatus.class, PropertyTraits.traits().required(), null));
        }
    }

}
