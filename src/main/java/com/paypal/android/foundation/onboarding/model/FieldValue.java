/*
 * Parses a pair of strings, an id and a value, from JSON and exposes them through getters; both
 * are read once in the constructor, after the base constructor has run, and kept in final fields.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

/**
 * A value the server suggests for one onboarding field, e.g. from an address lookup.
 */
public class FieldValue extends DataObject {

    private final String id;
    private final String value;

    protected FieldValue(JSONObject json, ParsingContext context) {
        super(json, context);
        id = getString("id");
        // Declared optional below, unlike id, so code using getValue cannot count on a value being
        // present.
        value = getString("value");
    }

    public String getId() {
        return id;
    }

    public String getValue() {
        return value;
    }

    @Override
    protected Class propertySetClass() {
        return FieldValuePropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public static class FieldValuePropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // These key literals must stay equal to those read in the constructor; id is required
            // and non-empty, while value has no such check.
            addProperty(Property.stringProperty("id", PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.stringProperty("value", PropertyTraits.traits().optional(), null));
        }
    }
}
