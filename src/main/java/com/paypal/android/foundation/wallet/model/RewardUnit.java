package com.paypal.android.foundation.wallet.model;

import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

/**
 * <code>DisplayableEnum</code> object provides the unit information for a particular reward together with the display text.
 * <p>
 * <blockquote>
 * <code>
 * { "unit": "POINTS", "displayText": "Points" }
 * </code>
 * </blockquote>
 * The RewardUnit object contains one field:
 * <ul>
 * <li><code>unit</code> - The reward unit, which is one of the values defined by the <a href="javadoc://com.paypal.android.foundation.wallet.model.RewardUnit$Unit"><code>RewardUnit.Unit</code></a> enumeration.</li>
 * </ul>
 */
public class RewardUnit extends DisplayableEnum<RewardUnit.Unit> {

    /**
     * Initialize the class from a <code>JSONObject</code>.
     *
     * @param json          the JSON object.
     * @param parsingContext the <code>ParsingContext</code>.
     */
    protected RewardUnit(JSONObject json, ParsingContext parsingContext) {
        super(json, parsingContext);
    }

    @Override
    protected Class propertySetClass() {
        return RewardUnitPropertySet.class;
    }

    /**
     * The property set
     */
    @VisibleForTesting
    static class RewardUnitPropertySet extends DisplayableEnumPropertySet {
        public static final String KEY_REWARD_UNIT_UNIT = "unit";

        /**
         * Returns a new translator on each call. It maps the value under the enum key into Unit,
         * with UNKNOWN as the fallback.
         */
        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new RewardUnitPropertyTranslator();
        }

        /**
         * The enum is read from "unit" inside the RewardUnit object itself, as in { "unit":
         * "MILES", "displayText": ... }. Reward uses a separate "unit" key that holds this whole
         * object.
         */
        @Override
        protected String getEnumKey() {
            return KEY_REWARD_UNIT_UNIT;
        }
    }

    /**
     * This enumeration represents values of the Reward unit.
     */
    public enum Unit {
        /**
         * Reward unit is points.
         */
        POINTS,

        /**
         * Reward unit is miles.
         */
        MILES,

        /**
         * Reward unit is cashback.
         */
        CASHBACK,

        /**
         * Service sent us an unknown value about Reward unit.
         */
        UNKNOWN

    }

    /**
     * Property translator for <code>Unit</code> enumeration.
     */
    static class RewardUnitPropertyTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return Unit.class;
        }

        /**
         * Adding a Unit constant changes which service values still fall back to UNKNOWN.
         */
        @Override
        public Object getUnknown() {
            return Unit.UNKNOWN;
        }
    }

}
