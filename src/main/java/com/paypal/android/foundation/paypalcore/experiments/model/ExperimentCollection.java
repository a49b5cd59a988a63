/*
 * Holds the experiments that apply to one page, parsed from JSON along with the page name and an
 * optional guid. The constructor reads the three declared keys once the superclass has run. The
 * experiment list can grow later through appendExperiments, while readers only ever get copies of
 * it.
 */
package com.paypal.android.foundation.paypalcore.experiments.model;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.core.model.Property;
import com.paypal.android.foundation.core.model.PropertySet;
import com.paypal.android.foundation.core.model.PropertyTraits;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ExperimentCollection extends DataObject {
    private final String pageName;
    private final List<Experiment> experiments;

    private final String guid;

    protected ExperimentCollection(JSONObject jsonObject, ParsingContext context) {
        super(jsonObject, context);

        pageName = this.getString(ExperimentCollectionPropertySet.KEY_ExperimentCollection_pageName);

        List<Experiment> experiments = (List) this.getObject(ExperimentCollectionPropertySet.KEY_ExperimentCollection_experiments);
        // An absent experiments key yields null, so an empty list is substituted; getExperiments
        // then never returns null and appendExperiments always has a list to add to.
        this.experiments = (experiments == null) ? new ArrayList<Experiment>() : experiments;

        guid = this.getString(ExperimentCollectionPropertySet.KEY_ExperimentCollection_guid);
    }

    @Override
    protected Class propertySetClass() {
        return ExperimentCollectionPropertySet.class;
    }

    @Override
    protected Class mutableObjectClass() {
        return null;
    }

    @NonNull
    public List<Experiment> getExperiments() {
        // Returns a fresh copy, so callers cannot change the stored list, and an experiment
        // appended later does not show up in a copy taken earlier.
        return new ArrayList<>(experiments);
    }

    /**
     * Package-private and the only way the list grows after parsing; it adds to the stored list in
     * place, after the existing items, so later getExperiments calls include the new ones.
     */
    void appendExperiments(@NonNull List<Experiment> moreExperiments) {
        CommonContracts.requireNonNull(moreExperiments);
        experiments.addAll(moreExperiments);
    }

    @NonNull
    public String getPageName() {
        return pageName;
    }

    @Nullable
    public String getGuid() {
        return guid;
    }

    public static class ExperimentCollectionPropertySet extends PropertySet {
        public static final String KEY_ExperimentCollection_pageName = "pageName";
        public static final String KEY_ExperimentCollection_experiments = "experiments";
        public static final String KEY_ExperimentCollection_guid = "guid";

        @Override
        protected void defineProperties() {
            super.defineProperties();
            // The page name is declared required and non-empty, matching the non-null contract of
            // getPageName, while the guid below is optional, hence getGuid is nullable.
            this.addProperty(Property.stringProperty(KEY_ExperimentCollection_pageName, PropertyTraits.traits().required().nonEmpty(), null));
            this.addProperty(Property.listProperty(KEY_ExperimentCollection_experiments, Experiment.class, PropertyTraits.traits().optional(), null));
            this.addProperty(Property.stringProperty(KEY_ExperimentCollection_guid, PropertyTraits.traits().optional().nonEmpty(), null));
        }
    }
}
