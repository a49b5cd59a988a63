/*
 * Models one name/value pair of a treatment, read from a JSON object with "name" and "value" keys.
 * The property set marks both strings as required and non-empty. The constructor reads them back
 * after the superclass constructor has run, so both getters carry non-null contracts.
 */
package com.paypal.android.foundation.paypalcore.experiments.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class TreatmentFactor extends DataObject {
    private final String name;
    private final String value;

    protected TreatmentFactor(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        this.name = this.getString(TreatmentFactorPropertySet.KEY_TreatmentFactor_name);
        // Both fields are final and set only here, so a factor cannot change after parsing.
        this.value = this.getString(TreatmentFactorPropertySet.KEY_TreatmentFactor_value);
    }

    @Override
    protected Class propertySetClass() {
        return TreatmentFactorPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public String getValue() {
        return value;
    }

    public static class TreatmentFactorPropertySet extends PropertySet {
        public static final String KEY_TreatmentFactor_name = "name";
        public static final String KEY_TreatmentFactor_value = "value";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Name and value get identical traits, so neither may be missing or an empty string.
            this.addProperty(Property.stringProperty(KEY_TreatmentFactor_name, PropertyTraits.traits().required().nonEmpty(), null));
            this.addProperty(Property.stringProperty(KEY_TreatmentFactor_value, PropertyTraits.traits().required().nonEmpty(), null));
        }
    }
}
