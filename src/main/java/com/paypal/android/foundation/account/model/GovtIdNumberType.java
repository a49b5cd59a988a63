/*
 * Displayable enum model for the kind of a government ID number. DisplayableEnum does the parsing,
 * guided by GovtIdNumberTypePropertySet, which names the key "type" and supplies
 * GovtIdNumberTypePropertyTranslator to map that value onto Type.
 */
package com.paypal.android.foundation.account.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

    public class GovtIdNumberType extends DisplayableEnum<GovtIdNumberType.Type> {

        public enum Type {
            SSN,
            ITIN,
            ARN,
            PASSPORT_NUMBER,
            /**
             * The mixed-case Unknown is the constant the translator returns from getUnknown.
             */
            Unknown;
        }

        protected GovtIdNumberType(JSONObject jsonObject, ParsingContext context) {
            super(jsonObject, context);
        }

        @Override
        protected Class propertySetClass() {
            return GovtIdNumberTypePropertySet.class;
        }

        /**
         * Returns the enum held by DisplayableEnum through getValue, typed as Type by the class's
         * generic parameter.
         */
        public Type getType() {
            return getValue();
        }

        public static class GovtIdNumberTypePropertySet extends DisplayableEnumPropertySet {
            public static final String KEY_GovtIdNumberType_type = "type";

            @Override
            protected String getEnumKey() {
                return KEY_GovtIdNumberType_type;
            }

            @Override
            protected EnumPropertyTranslator getEnumPropertyTranslator() {
                return new GovtIdNumberTypePropertyTranslator();
            }
        }
    }
