/*
 * One input field in an address layout, parsed from JSON. Only the field id is required. The
 * value, prefix, casing, maximum length, validation pattern and required flag are all optional
 * keys. The nested property set declares these keys and their types for the DataObject base class.
 * The constructor copies each parsed value into a final field, so the element cannot change after
 * parsing. The getters return the stored values as they are.
 */
package com.paypal.android.foundation.i18n.model.address;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class DefinedCoarseAddressElement extends DataObject {
    private final String field;         // Input field id

    private final String value;

    private final String prefix;		// for optional field
    private final String casing;		// for optional field
    /**
     * Declared as a boxed Integer and filled from getInt.
     */
    private final Integer maxLength;	// for optional field
    private final String validationPattern;	// for optional field
    /**
     * Primitive flag filled from getBoolean, even though the required key itself is optional in
     * the JSON.
     */
    private final boolean required;

    public String getField() { return field; }

    public String getValue() { return value; }

    public String getPrefix() { return prefix; }

    public String getCasing() { return casing; }

    public String getValidationPattern() { return validationPattern; }

    public Integer getMaxLength() { return maxLength; }

    public boolean isRequired() {
        return required;
    }

    public static class CoarseAddressElementPropertySet extends PropertySet {
        protected void defineProperties(){
            super.defineProperties();
            // field is the only required key; any other key may be absent from the JSON.
            this.addProperty(Property.stringProperty(CoarseAddressElementPropertySet.KEY_field, PropertyTraits.traits().required(), null));
            this.addProperty(Property.stringProperty(CoarseAddressElementPropertySet.KEY_value, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(CoarseAddressElementPropertySet.KEY_prefix, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(CoarseAddressElementPropertySet.KEY_casing, PropertyTraits.traits().optional(), null));
            // maxLength is declared as an int property, so the base class parses it as a number
            // rather than a string.
            this.addProperty(Property.intProperty(CoarseAddressElementPropertySet.KEY_maxLength, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(CoarseAddressElementPropertySet.KEY_validationPattern, PropertyTraits.traits().optional(), null));
            // Whether the input is required is itself an optional key in the JSON.
            this.addProperty(Property.booleanProperty(CoarseAddressElementPropertySet.KEY_required, PropertyTraits.traits().optional(), null));
        }

        /**
         * Key names must match the JSON exactly, and the same constants are used to declare and
         * read each property.
         */
        public static final String KEY_field = "field";
        public static final String KEY_value = "value";
        public static final String KEY_prefix = "prefix";
        public static final String KEY_casing = "casing";
        public static final String KEY_maxLength = "maxLength";
        public static final String KEY_validationPattern = "validationPattern";
        public static final String KEY_required = "required";

    }

    @Override
    protected Class propertySetClass() {
        // Points the base class at the nested schema above.
        return CoarseAddressElementPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returning null declares no mutable counterpart for this type.
        return null;
    }

    protected DefinedCoarseAddressElement(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        CommonContracts.requireNonNull(jsonObject);
        CommonContracts.requireAny(context);

        // Values are read after the base constructor has parsed the JSON, and each key is looked
        // up through the same constants used in the schema.
        this.field = this.getString(CoarseAddressElementPropertySet.KEY_field);
        this.value = this.getString(CoarseAddressElementPropertySet.KEY_value);
        this.prefix = this.getString(CoarseAddressElementPropertySet.KEY_prefix);
        this.casing = this.getString(CoarseAddressElementPropertySet.KEY_casing);
        this.maxLength = this.getInt(CoarseAddressElementPropertySet.KEY_maxLength);
        this.validationPattern = this.getString(CoarseAddressElementPropertySet.KEY_validationPattern);
        this.required = this.getBoolean(CoarseAddressElementPropertySet.KEY_required);
    }
}
