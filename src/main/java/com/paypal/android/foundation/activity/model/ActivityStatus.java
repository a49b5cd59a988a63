package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Displayable status of an activity or a funding, read from the JSON key "status".
 */
public class ActivityStatus extends DisplayableEnum<ActivityStatus.Status> {

    /**
     * StatusPropertyTranslator returns Unknown for unrecognised strings, so that constant must stay.
     */
    public enum Status {
        Completed,
        Pending,
        Cancelled,
        Failed,
        Unknown
    }

    protected ActivityStatus(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return ActivityStatusPropertySet.class;
    }

    public static class ActivityStatusPropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_ActivityStatus_status = "status";

        @Override
        protected String getEnumKey() {
            return KEY_ActivityStatus_status;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new StatusPropertyTranslator();
        }
    }
}
