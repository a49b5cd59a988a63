/*
 * Describes one slot in a name layout: the field it refers to, an optional value and an optional
 * required flag. The base DataObject parses the JSON with PersonNameElementPropertySet, and the
 * constructor reads the three members with the typed getString and getBoolean helpers into final
 * fields.
 */
package com.paypal.android.foundation.i18n.model.personname;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class DefinedPersonNameElement extends DataObject {

    private final String field;
    private final String value;
    /**
     * Boxed Boolean: unboxing it in a plain if or by assignment to boolean throws
     * NullPointerException when the value is null.
     */
    private final Boolean isRequired;

    @Override
    protected Class propertySetClass() {
        return PersonNameElementPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    protected DefinedPersonNameElement(JSONObject jsonObject, ParsingContext parsingContext) {
        super(jsonObject, parsingContext);

        // Read with typed helpers rather than getObject casts, unlike the list and model
        // properties in the sibling classes.
        field = getString(PersonNameElementPropertySet.KEY_field);
        value = getString(PersonNameElementPropertySet.KEY_value);
        isRequired = getBoolean(PersonNameElementPropertySet.KEY_required);
    }

    public String getField() {
        return field;
    }

    public String getValue() {
        return value;
    }

    /**
     * Callers treating a missing flag as false must check for null before unboxing.
     */
    public Boolean isRequired() {
        return isRequired;
    }

    public static class PersonNameElementPropertySet extends PropertySet {
        public static final String KEY_field = "field";
        public static final String KEY_value = "value";
        public static final String KEY_required = "required";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // field is the only member declared required and nonEmpty; value and required are
            // optional.
            addProperty(Property.stringProperty(KEY_field,
                    PropertyTraits.traits().required().nonEmpty(),
                    null));
            addProperty(Property.stringProperty(KEY_value,
                    PropertyTraits.traits().optional(),
                    null));
            addProperty(Property.booleanProperty(KEY_required,
                    PropertyTraits.traits().optional(),
                    null));
        }
    }
}
