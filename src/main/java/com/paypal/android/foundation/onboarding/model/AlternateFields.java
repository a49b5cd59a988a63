/*
 * Parses one alternate field entry: an identifying fieldId and fieldValue plus a nested list of
 * FieldItem, with the key rules declared in AlternateFieldsProperty. Equality and hashing look
 * only at fieldId and fieldValue.
 */
package com.paypal.android.foundation.onboarding.model;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;

import java.util.List;

import org.json.JSONObject;

/**
 * AlternateFields Data Object
 */
public class AlternateFields extends DataObject {

    private final String fieldId;
    private final String fieldValue;
    private final List<FieldItem> fields;

    @Override
    protected Class propertySetClass() {
        return AlternateFieldsProperty.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected AlternateFields(JSONObject json, ParsingContext context) {
        super(json, context);

        fieldId = getString("fieldId");
        fieldValue = getString("fieldValue");
        // Unchecked raw cast; the element typing comes from the FieldItem list declaration in
        // AlternateFieldsProperty.
        fields = (List) getObject("fields");
    }

    public String getFieldId() {
        return fieldId;
    }

    public String getFieldValue() {
        return fieldValue;
    }

    public List<FieldItem> getFields() {
        return fields;
    }

    @Override
    public int hashCode() {
        // Combines only fieldId and fieldValue, matching equals. Two entries with the same id and
        // value but different fields lists therefore hash and compare equal. Both strings must be
        // non-null, or this and equals throw NullPointerException.
        int result = 17;
        result = 31 * result + fieldId.hashCode();
        result = 31 * result + fieldValue.hashCode();
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj instanceof AlternateFields) {
            AlternateFields object = (AlternateFields) obj;
            return (fieldId.equals(object.fieldId)) && fieldValue.equals(object.fieldValue);
        }
        return false;
    }
}
