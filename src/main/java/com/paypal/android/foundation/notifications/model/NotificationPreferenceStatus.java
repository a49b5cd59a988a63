/*
 * Wraps a JSON-parsed on/off state for a notification preference. The nested property set names
 * the "status" key and gives the DisplayableEnum base a StatusPropertyTranslator, which maps the
 * parsed value to a Status constant read back through getStatus.
 */
package com.paypal.android.foundation.notifications.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class NotificationPreferenceStatus extends DisplayableEnum<NotificationPreferenceStatus.Status> {
    protected NotificationPreferenceStatus(JSONObject jsonSource, ParsingContext context) {
        super(jsonSource, context);
    }

    @Override
    protected Class propertySetClass() {
        return NotificationPreferenceStatusPropertySet.class;
    }

    /**
     * Returns the constant the base class parsed through the translator.
     */
    public Status getStatus() {
        return getValue();
    }

    /**
     * Status can be On, Off, Unknown.
     */
    public enum Status {
        /**
         * Unknown is the constant StatusPropertyTranslator returns from getUnknown.
         */
        On, Off, Unknown
    }

    public static class NotificationPreferenceStatusPropertySet extends DisplayableEnum.DisplayableEnumPropertySet {
        public static final String KEY_NotificationPreferenceStatus_status = "status";

        @Override
        protected String getEnumKey() {
            return KEY_NotificationPreferenceStatus_status;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // A new translator is built on each call; it holds no state.
            return new StatusPropertyTranslator();
        }
    }
}
