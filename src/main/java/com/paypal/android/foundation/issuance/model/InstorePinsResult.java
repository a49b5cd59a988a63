/*
 * DataObject whose one added property, pins, is read from the JSON as a list of InstorePin models
 * through the shared property machinery; there is no mutable class.
 */
package com.paypal.android.foundation.issuance.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

/**
 * The in-store PINs of one profile.
 */
public class InstorePinsResult extends DataObject {

    protected InstorePinsResult(JSONObject json, ParsingContext context) {
        super(json, context);
    }

    @Override
    protected Class propertySetClass() {
        return InstorePinsResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public static class InstorePinsResultPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Marked optional, so the pins list may be absent from the JSON; each element is built
            // as an InstorePin.
            addProperty(Property.listProperty("pins", InstorePin.class, PropertyTraits.traits().optional(), null));
        }
    }
}
