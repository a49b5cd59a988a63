/*
 * Parses one selectable option from JSON and exposes its label through the FieldOption interface;
 * the label is read once in the constructor and kept in a final field.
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
 * A single choice of a field's options.
 */
public class FieldOptionItem extends DataObject implements FieldOption {

    private final String label;

    protected FieldOptionItem(JSONObject json, ParsingContext context) {
        super(json, context);
        // Read after the super constructor has run; the key literal must match the one declared in
        // the property set below.
        label = getString("label");
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    protected Class propertySetClass() {
        return FieldOptionItemPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public static class FieldOptionItemPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The label is declared required and non-empty, with no default given.
            addProperty(Property.stringProperty("label", PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
