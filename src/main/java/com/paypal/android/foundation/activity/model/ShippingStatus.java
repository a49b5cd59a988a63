/*
 * Wraps a shipping status as a DisplayableEnum whose value is one of the Type constants. The
 * nested property set gives DisplayableEnum the JSON key "shippingStatus" and a
 * ShippingStatusPropertyTranslator. That translator names Type as its enum class and Type.Unknown
 * as its unknown value, and getType simply returns the inherited getValue result.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * This class represents shipping status in an activity
 *
 */
public class ShippingStatus extends DisplayableEnum<ShippingStatus.Type> {

    /**
     * This enum defines accepted shipping status.
     */
    public enum Type {
        READY_TO_SHIP,
        CANCELLED,
        DELIVERED,
        FAILED,
        IN_PROCESS,
        NEW,
        ON_HOLD,
        REFUND_DENIED,
        REFUND_PENDING,
        REFUNDED,
        RETURNED,
        SHIPPED,
        TRANSFERRED,
        VOIDED,
        ALL,
        /**
         * Unknown is the value that ShippingStatusPropertyTranslator.getUnknown returns, so
         * renaming it means changing the translator too.
         */
        Unknown,
    }

    @Override
    protected Class propertySetClass() {
        return ShippingStatusPropertySet.class;
    }

    protected ShippingStatus(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /** @return an enum type of ShippingStatus */
    public Type getType() {
        return getValue();
    }

    // Start of property set.
    public static class ShippingStatusPropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_ShippingStatus_shippingStatus = "shippingStatus";

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            // Each call creates a new translator instance.
            return new ShippingStatusPropertyTranslator();
        }

        @Override
        protected String getEnumKey() {
            return ShippingStatus.ShippingStatusPropertySet.KEY_ShippingStatus_shippingStatus;
        }
    }
}
