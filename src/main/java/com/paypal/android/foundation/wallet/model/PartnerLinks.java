/*
 * Read-only holder for two optional partner links, terms and conditions and settings, parsed from
 * JSON. The property set declares both as optional strings. The constructor hands the JSON to the
 * superclass, and the final fields then copy the parsed values out once, so the getters return
 * them without another lookup.
 */
package com.paypal.android.foundation.wallet.model;

import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.model.ModelObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class PartnerLinks extends ModelObject {

    /**
     * Field initializers run after super(json, context) returns, so these reads see what the
     * superclass constructor stored. The getters are marked Nullable for a link that is not
     * present.
     */
    private final String termsAndConditions = getString("termsAndConditions");
    private final String settings = getString("settings");

    protected PartnerLinks(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    /**
     * Returns the terms and conditions link.
     * @return the terms and conditions link.
     */
    @Nullable public String getTermsAndConditions() {
        return termsAndConditions;
    }

    /**
     * Returns the settings link.
     * @return the settings link.
     */
    @Nullable public String getSettings() {
        return settings;
    }

    @Override
    protected Class propertySetClass() { return PartnerLinksPropertySet.class; }

    /**
     * Returns null, so no mutable class is named for this type.
     */
    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @VisibleForTesting
    static class PartnerLinksPropertySet extends PropertySet {

        @Override
        protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.stringProperty("termsAndConditions", PropertyTraits.traits().optional(), null));
            addProperty(Property.stringProperty("settings", PropertyTraits.traits().optional(), null));
        }
    }
}
