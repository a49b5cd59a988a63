/*
 * Wraps a partner identifier whose value is read from the JSON key "type" and mapped onto the Type
 * enum by the nested translator, with Type.Unknown as the unknown value. Both nested helpers have
 * private constructors, and the enclosing class can still call them, as getEnumPropertyTranslator
 * does when it creates a new PartnerIdentifierPropertyTranslator.
 */
package com.paypal.android.foundation.activity.model;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;

import org.json.JSONObject;

public class PartnerIdentifier extends DisplayableEnum<PartnerIdentifier.Type> {
    protected PartnerIdentifier(JSONObject dataJson, ParsingContext parsingContext) {
        super(dataJson, parsingContext);
    }

    protected Class propertySetClass() {
        return PartnerIdentifierPropertySet.class;
    }

    static class PartnerIdentifierPropertySet extends DisplayableEnumPropertySet {
        private PartnerIdentifierPropertySet() {
        }

        protected String getEnumKey() {
            return "type";
        }

        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new PartnerIdentifierPropertyTranslator();
        }
    }

    static class PartnerIdentifierPropertyTranslator extends EnumPropertyTranslator {
        private PartnerIdentifierPropertyTranslator() {
        }

        public Class getEnumClass() {
            return PartnerIdentifier.Type.class;
        }

        public Object getUnknown() {
            return PartnerIdentifier.Type.Unknown;
        }
    }

    /**
     * These constant names are the values that getEnumClass exposes to the translator, and
     * getUnknown returns Unknown.
     */
    public enum Type {
        AcornsInvestments,
        Ingo,
        Unknown;

        private Type() {
        }
    }
}
