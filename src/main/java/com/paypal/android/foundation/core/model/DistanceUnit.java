/*
 * Displayable enum for distance units: its property set names "type" as the enum key and supplies
 * DistanceUnitPropertyTranslator, so DisplayableEnum's constructor parses that field into a Type
 * and reads displayText and description beside it.
 */
package com.paypal.android.foundation.core.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

import org.json.JSONObject;

public class DistanceUnit extends DisplayableEnum<DistanceUnit.Type>{

    protected DistanceUnit(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
    }

    @Override
    protected Class propertySetClass() {
        return DistanceUnitPropertySet.class;
    }

    //region Distance Unit Types

    public enum Type {
        /* Unknown  */
        UNKNOWN,
        /*
         * unit : Meter.
         */
        METER;
    }
    //endregion

    //region Property Set class

    public static class DistanceUnitPropertySet extends DisplayableEnum.DisplayableEnumPropertySet {
        public static final String KEY_DISTANCEUNIT_TYPE = "type";

        @Override
        public String getEnumKey() {
            return KEY_DISTANCEUNIT_TYPE;
        }

        @Override
        public EnumPropertyTranslator getEnumPropertyTranslator() {
            // A new translator is created on each call; it maps the "type" string to a Type
            // constant, with UNKNOWN as its unknown value.
            return new DistanceUnitPropertyTranslator();
        }
    }
    //endregion

}
