/*
 * Wraps a response object holding a required, non-empty list of ExperimentCollection objects under
 * the "collections" key, which the constructor reads back after the superclass has run.
 */
package com.paypal.android.foundation.paypalcore.experiments.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.List;

import org.json.JSONObject;

public class ExperimentCollectionResult extends DataObject {
    private final List<ExperimentCollection> experimentCollectionList;

    protected ExperimentCollectionResult(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);
        // Unlike ExperimentCollection, no empty-list fallback is applied here; the property is
        // declared required and non-empty instead.
        this.experimentCollectionList = (List) this.getObject(ExperimentsListResultPropertySet.KEY_ExperimentCollectionResult_collections);
    }

    @Override
    protected Class propertySetClass() {
        return ExperimentsListResultPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public List<ExperimentCollection> getExperimentCollectionList() {
        // Returns the stored list itself rather than a copy, so any change a caller makes to it
        // also changes this object's list.
        return experimentCollectionList;
    }

    public static class ExperimentsListResultPropertySet extends PropertySet {
        public static final String KEY_ExperimentCollectionResult_collections = "collections";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            this.addProperty(Property.listProperty(KEY_ExperimentCollectionResult_collections, ExperimentCollection.class, PropertyTraits.traits().required().nonEmpty(), null));
        }

    }
}
