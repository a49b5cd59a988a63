/*
 * Turns the "action" string of an activity into one of the Action constants through the
 * DisplayableEnum machinery: the property set names the JSON key and supplies a translator that
 * maps known names to constants and anything else to Unknown.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * An action the user can take on a money activity, read from the JSON key "action".
 */
public class ActivityAction extends DisplayableEnum<ActivityAction.Action> {

    public enum Action {
        Cancel,
        Pay,
        SayThanks,
        /**
         * Fallback for action strings that match no other constant, so new server values still
         * parse.
         */
        Unknown
    }

    protected ActivityAction(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return ActivityActionPropertySet.class;
    }

    public static class ActivityActionPropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_ActivityAction_action = "action";

        @Override
        protected String getEnumKey() {
            return KEY_ActivityAction_action;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // A new translator object is made on every call; it holds no state.
            return new EnumPropertyTranslator() {
                @Override
                public Class getEnumClass() {
                    return Action.class;
                }

                @Override
                public Object getUnknown() {
                    return Action.Unknown;
                }
            };
        }
    }
}
