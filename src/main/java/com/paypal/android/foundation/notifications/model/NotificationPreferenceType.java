/*
 * Read-only data object holding a preference type code and its display text, both parsed from JSON
 * as required, sensitive strings. mutableObjectClass returns null, so no mutable form is linked to
 * this type.
 */
package com.paypal.android.foundation.notifications.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class NotificationPreferenceType extends DataObject {
    /**
     * Field initializers run after the super constructor returns, so these reads see values
     * already parsed into the property set.
     */
    private String type = (String) getObject(NotificationPreferenceTypePropertySet.KEY_NotificationPreferenceType_type);
    private String displayText = (String) getObject(
            NotificationPreferenceTypePropertySet.KEY_NotificationPreferenceType_displayText);

    protected NotificationPreferenceType(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
    }

    @Override
    protected Class propertySetClass() {
        return NotificationPreferenceTypePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Null here means no mutable class is linked to this type.
        return null;
    }

    public String getType() {
        return type;
    }

    public String getDisplayText() {
        return displayText;
    }

    public static class NotificationPreferenceTypePropertySet extends PropertySet {
        public static final String KEY_NotificationPreferenceType_type = "type";
        public static final String KEY_NotificationPreferenceType_displayText = "displayText";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Both keys are required and marked sensitive, so parsing expects both in the JSON
            // source.
            addProperty(Property.stringProperty(KEY_NotificationPreferenceType_type,
                    PropertyTraits.traits().required().sensitive(), null));
            addProperty(Property.stringProperty(KEY_NotificationPreferenceType_displayText,
                    PropertyTraits.traits().required().sensitive(), null));
        }
    }
}
