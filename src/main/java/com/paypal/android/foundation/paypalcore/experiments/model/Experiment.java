/*
 * Models one experiment parsed from JSON: an integer id and an optional nested Treatment. The
 * nested property set declares the "id" and "treatment" keys with their types. The constructor
 * reads both values back through the inherited accessors after the superclass constructor has run
 * with that property set.
 */
package com.paypal.android.foundation.paypalcore.experiments.model;

import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import org.json.JSONObject;

public class Experiment extends DataObject {
    private final int id;
    private final Treatment treatment;

    protected Experiment(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        id = this.getInt(ExperimentPropertySet.KEY_Experiment_id);
        // The treatment property is declared optional, so this field can hold null when the key is
        // absent, which is why getTreatment is marked nullable.
        treatment = (Treatment) this.getObject(ExperimentPropertySet.KEY_Experiment_treatment);
    }

    @Override
    protected Class propertySetClass() {
        return ExperimentPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    public int getId() {
        return id;
    }

    @Nullable
    public Treatment getTreatment() {
        return treatment;
    }

    public static class ExperimentPropertySet extends PropertySet {
        public static final String KEY_Experiment_id = "id";
        public static final String KEY_Experiment_treatment = "treatment";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Unlike the treatment, the id is added with null traits rather than being marked
            // required or optional.
            this.addProperty(Property.intProperty(KEY_Experiment_id, null));
            this.addProperty(Property.modelProperty(KEY_Experiment_treatment, Treatment.class, PropertyTraits.traits().optional(), null));
        }
    }
}
