/*
 * Models a store's open or closed status as a DisplayableEnum over Status. The property set points
 * the base class at the "status" key. It also supplies StoreAvailabilityTranslator, which ties
 * that key to the Status enum and gives UNKNOWN for the unknown case.
 */
package com.paypal.android.foundation.ecistore.model.store;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * Model holding details related to store's open/closed status
 */

public class StoreAvailability extends DisplayableEnum<StoreAvailability.Status> {

    protected StoreAvailability(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return StoreAvailabilityPropertySet.class;
    }

    public enum Status {
        UNKNOWN,
        OPEN,
        CLOSED
    }

    /**
     * There is no defineProperties override, so this set holds only what
     * DisplayableEnumPropertySet defines, with no extra fields such as a url.
     */
    public static class StoreAvailabilityPropertySet extends DisplayableEnum.DisplayableEnumPropertySet {
        public static final String KEY_STORE_AVAILABILITY_STATUS = "status";

        @Override
        protected String getEnumKey() {
            return KEY_STORE_AVAILABILITY_STATUS;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new StoreAvailabilityTranslator();
        }
    }

    public static class StoreAvailabilityTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return Status.class;
        }

        @Override
        public Object getUnknown() {
            // UNKNOWN, the first Status constant, is the value this translator gives for the
            // unknown case.
            return Status.UNKNOWN;
        }
    }
}
