/*
 * Base for JSON-backed objects that pair an enum value with a display text and an optional
 * description. A subclass supplies a property set extending DisplayableEnumPropertySet, whose
 * defineProperties registers the enum property under the subclass's key with the subclass's
 * translator, plus the two string properties. The constructor then reads all three parsed values
 * back through that same key.
 */
package com.paypal.android.foundation.core.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.message.EnumPropertyTranslator;

import org.json.JSONObject;

public abstract class DisplayableEnum<T extends Enum>  extends DataObject {

    private final T value;
    private final String displayText;
    private final String description;

    protected  DisplayableEnum(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // The cast requires propertySetClass to name a DisplayableEnumPropertySet subclass, and
        // getEnumKey must return the key registered in defineProperties; for DistanceUnit that key
        // is "type".
        value =  (T)getObject(((DisplayableEnumPropertySet) getPropertySet()).getEnumKey());
        displayText = getString(DisplayableEnumPropertySet.KEY_DisplayableEnum_displayText);
        description = getString(DisplayableEnumPropertySet.KEY_DisplayableEnum_description);
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @Override
    protected boolean requiresPropertyRegistrationCheck() {
        return false;
    }

    /**
     * This property represents the type of the displayable enum.
     *
     * @return Enum value
     */
    @NonNull
    public T getValue() {
        return value;
    }

    /**
     * This property represents the human-readable presentation of the value.
     *
     * @return string value
     */
    @NonNull
    public String getDisplayText() {
        return displayText;
    }

    /**
     * Additional information about the value
     *
     * @return the description string
     */
    @Nullable
    public String getDescription() {
        return description;
    }

    abstract public static class DisplayableEnumPropertySet extends PropertySet {
        public static final String KEY_DisplayableEnum_displayText = "displayText";
        public static final String KEY_DisplayableEnum_description = "description";

        protected abstract String getEnumKey();

        protected abstract EnumPropertyTranslator getEnumPropertyTranslator();

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Required enum property; its translator turns the JSON string into the subclass's
            // enum constant, which the constructor later reads as value.
            addProperty(Property.translatorProperty(getEnumKey(), getEnumPropertyTranslator(), PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_DisplayableEnum_displayText, PropertyTraits.traits().required().nonEmpty(), null));
            // Description is optional, so getDescription may return null, but when present it must
            // be non-empty.
            addProperty(Property.stringProperty(KEY_DisplayableEnum_description, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
