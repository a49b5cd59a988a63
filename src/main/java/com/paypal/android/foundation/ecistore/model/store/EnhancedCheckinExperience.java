/*
 * Models an enhanced check-in experience as a DisplayableEnum over the Type constants, plus an
 * optional url string. The nested property set tells the base class that the enum value sits under
 * the "type" key. It also supplies the translator that ties that key to Type, and it adds an
 * optional "url" string property. The constructor reads that url back once the base constructor
 * has run.
 */
package com.paypal.android.foundation.ecistore.model.store;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;
import com.paypal.android.foundation.core.model.DisplayableEnum;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * The EnhancedCheckinExperience class extends a DisplayableEnum with an experience type
 * and an optional url.
 */
public class EnhancedCheckinExperience extends DisplayableEnum<EnhancedCheckinExperience.Type> {
    private final String mUrl;

    protected EnhancedCheckinExperience(JSONObject json, ParsingContext context) {
        super(json, context);
        // Runs after super, so the parsed values are already in place; the "url" literal must stay
        // equal to KEY_ENHANCED_CHECKIN_EXPERIENCE_URL.
        mUrl = getString("url");
    }

    @Override
    protected Class propertySetClass() {
        return EnhancedCheckinExperiencePropertySet.class;
    }

    @Nullable
    public String getUrl() {
        return mUrl;
    }

    public enum Type {
        UNKNOWN,
        BID,
        DONATE,
        ORDER_AHEAD,
        VIEW_BILL,
        SCHEDULE,
        FREE_FORM_TEXT,
        FUEL
    }

    public static class EnhancedCheckinExperiencePropertySet extends DisplayableEnum.DisplayableEnumPropertySet {

        public static final String KEY_ENHANCED_CHECKIN_EXPERIENCE_TYPE = "type";
        public static final String KEY_ENHANCED_CHECKIN_EXPERIENCE_URL = "url";

        @Override
        protected String getEnumKey() {
            return KEY_ENHANCED_CHECKIN_EXPERIENCE_TYPE;
        }

        @Override
        protected EnumPropertyTranslator getEnumPropertyTranslator() {
            return new EnhancedCheckinExperiencePropertyTranslator();
        }

        @Override
        protected void defineProperties() {
            // Keeps the base enum properties and then appends the url property, which is declared
            // optional.
            super.defineProperties();
            addProperty(Property.stringProperty(KEY_ENHANCED_CHECKIN_EXPERIENCE_URL, PropertyTraits.traits().optional(), null));
        }
    }

    public static class EnhancedCheckinExperiencePropertyTranslator extends EnumPropertyTranslator {
        @Override
        public Class getEnumClass() {
            return Type.class;
        }

        @Override
        public Object getUnknown() {
            // UNKNOWN, the first Type constant, is the value this translator gives for the unknown
            // case.
            return Type.UNKNOWN;
        }
    }
}
