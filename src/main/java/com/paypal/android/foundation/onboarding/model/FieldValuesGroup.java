/*
 * Parses one list of FieldValue entries from JSON and returns it as stored; the list property
 * names FieldValue as its element class, so each entry is a FieldValue with its own property set.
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
 * One set of suggested field values, e.g. one address found for a postal code.
 */
public class FieldValuesGroup extends DataObject {

    private final List<FieldValue> fieldValues;

    protected FieldValuesGroup(JSONObject json, ParsingContext context) {
        super(json, context);
        // getObject returns Object, so the result is cast to a list of the element class named by
        // the list property below.
        fieldValues = (List<FieldValue>) getObject("fieldValues");
    }

    public List<FieldValue> getFieldValues() {
        // The stored list itself is returned, not a copy, so callers share it with this object.
        return fieldValues;
    }

    @Override
    protected Class propertySetClass() {
        return FieldValuesGroupPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public static class FieldValuesGroupPropertySet extends PropertySet {
        @Override
        protected void defineProperties() {
            super.defineProperties();
            addProperty(Property.listProperty("fieldValues", FieldValue.class, PropertyTraits.traits().required(), null));
        }
    }
}
