/*
 * Immutable range model holding two DurationElement objects, min and max, parsed from the JSON
 * keys "min" and "max". The constructor reads both after super(...), and DurationPropertySet
 * declares each as a required nested model, which the @NonNull getters reflect.
 */
package com.paypal.android.foundation.account.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class Duration extends DataObject {

    /**
     * Both bounds are final and set once in the constructor from the parsed properties.
     */
    private final DurationElement min;
    private final DurationElement max;


    @Override
    protected Class propertySetClass() {
        return DurationPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        // Returns null, so no mutable class is declared for Duration.
        return null;
    }

    protected Duration(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        this.min = getObject(DurationPropertySet.KEY_Duration_min);
        this.max = getObject(DurationPropertySet.KEY_Duration_max);
    }

    @NonNull public DurationElement getMin() {
        return min;
    }

    @NonNull public DurationElement getMax() {
        return max;
    }

    public static class DurationPropertySet extends PropertySet {
        /**
         * The keys are public, and the constructor reads back with these same constants the
         * properties that defineProperties declares.
         */
        static public final String KEY_Duration_min = "min";
        static public final String KEY_Duration_max = "max";

        @Override protected void defineProperties() {
            super.defineProperties();

            addProperty(Property.modelProperty(KEY_Duration_min, DurationElement.class, PropertyTraits.traits()
                .required(), null));
            addProperty(Property.modelProperty(KEY_Duration_max, DurationElement.class, PropertyTraits.traits()
                .required(), null));
        }
    }

}
