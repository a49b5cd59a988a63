/*
 * Immutable model of one duration bound: a DurationType unit and an int amount, read from the JSON
 * keys "type" and "value". The type goes through DurationTypePropertyTranslator and is required.
 * The value is an optional int property read with getInt.
 */
package com.paypal.android.foundation.account.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class DurationElement extends DataObject {

    private final DurationType durationType;
    /**
     * This is a primitive int, so unlike the type it can never be null, even though its property
     * is declared optional.
     */
    private final int durationValue;

    @Override
    protected Class propertySetClass() {
        return DurationElementPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }
    protected DurationElement(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // The object returned here has already been translated into a DurationType by the
        // translator property; it is not the raw JSON string.
        durationType = getObject(DurationElementPropertySet.KEY_DurationElement_type);
        durationValue = getInt(DurationElementPropertySet.KEY_DurationElement_value);
    }

    @NonNull public DurationType getDurationType() {
        return durationType;
    }

    /**
     * Has no nullability annotation because the return type is a primitive int.
     */
    public int getDurationValue() {
        return durationValue;
    }

    public static class DurationElementPropertySet extends PropertySet {
        static public final String KEY_DurationElement_value = "value";
        static public final String KEY_DurationElement_type = "type";

        @Override protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.intProperty(KEY_DurationElement_value, PropertyTraits.traits()
                .optional(), null));
            // The translator turns the JSON value into a DurationType, with UNKNOWN as its unknown
            // value.
            addProperty(Property.translatorProperty(KEY_DurationElement_type,
                new DurationTypePropertyTranslator(), PropertyTraits.traits().required(), null));
        }
    }

}
