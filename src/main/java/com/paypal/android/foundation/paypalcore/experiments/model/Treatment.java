/*
 * Models the treatment an experiment assigns: a required integer id, a required non-empty name and
 * an optional list of TreatmentFactor entries. The property set declares these keys and their
 * rules. The constructor reads them through the inherited accessors and falls back to an empty
 * factor list when none is given.
 */
package com.paypal.android.foundation.paypalcore.experiments.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class Treatment extends DataObject {
    private final int id;
    private final String name;
    private final List<TreatmentFactor> treatmentFactors;

    protected Treatment(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        id = this.getInt(TreatmentPropertySet.KEY_Treatment_id);
        name = this.getString(TreatmentPropertySet.KEY_Treatment_name);

        List<TreatmentFactor> treatmentFactors = (List) this.getObject(TreatmentPropertySet.KEY_Treatment_factors);
        // Substituting an empty list when the "factors" key is missing keeps getTreatmentFactors
        // non-null, so callers can iterate without a null check.
        this.treatmentFactors = (treatmentFactors == null) ? new ArrayList<TreatmentFactor>() : treatmentFactors;

    }

    @Override
    protected Class propertySetClass() {
        return TreatmentPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public int getId() {
        return id;
    }

    @NonNull
    public String getName() {
        return name;
    }

    @NonNull
    public List<TreatmentFactor> getTreatmentFactors() {
        // Hands out the stored list directly, not a copy as ExperimentCollection.getExperiments
        // does, so changes made through it reach this treatment.
        return treatmentFactors;
    }

    public static class TreatmentPropertySet extends PropertySet {
        public static final String KEY_Treatment_id = "id";
        public static final String KEY_Treatment_name = "name";
        public static final String KEY_Treatment_factors = "factors";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // Unlike the id in Experiment, this id is marked required.
            addProperty(Property.intProperty(KEY_Treatment_id, PropertyTraits.traits().required(), null));
            addProperty(Property.stringProperty(KEY_Treatment_name, PropertyTraits.traits().required().nonEmpty(), null));
            addProperty(Property.listProperty(KEY_Treatment_factors, TreatmentFactor.class, PropertyTraits.traits().optional(), null));
        }
    }
}
