/*
 * Assembles experiment JSON in four nested levels: collection, experiment, treatment and treatment
 * factor. Each level reads a raw resource through ResourceUtil and passes in the builder's values.
 * Each builder keeps its inputs until build(). An outer build() first calls build() on its
 * children and turns their JSON into strings, which become arguments for the parent's resource.
 * One build() on an ExperimentCollectionBuilder therefore produces the whole tree, so children
 * must be attached before that call.
 */
package com.paypal.android.foundation.paypalcore.experiments;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.util.ResourceUtil;
import com.paypal.android.foundation.paypalcore.R;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Builder classes for ExperimentCollection, Experiment, Treatment and TreatmentFactor
 *
 */
public class BuilderUtil {
    /**
     * Private so the class serves only as a namespace for the nested builders.
     */
    private BuilderUtil() {
        // no-op to disallow creation
    }

    /**
     * the Builder to construct a treatment factor JSONObject
     */
    public static class TreatmentFactorBuilder {
        private final Context context;
        private final String name;
        private final String value;

        /**
         * Name and value must both be non-empty; they are passed in that order along with
         * R.raw.treatment_factor when build() runs.
         */
        public TreatmentFactorBuilder(@NonNull Context context, @NonNull String factorName, @NonNull String factorValue) {
            CommonContracts.requireNonNull(context);
            CommonContracts.requireNonEmptyString(factorName);
            CommonContracts.requireNonEmptyString(factorValue);
            this.context = context;
            this.name = factorName;
            this.value = factorValue;
        }

        public JSONObject build() {
            return ResourceUtil.getJSONObjectFromRawResource(context, R.raw.treatment_factor, name, value);
        }
    }

    /**
     * the Builder to construct a treatment JSONObject
     */
    public static class TreatmentBuilder {
        private final Context context;
        private final int id;
        private final String name;
        /**
         * Null until treatmentFactorBuilders is called, in which case build() emits an empty
         * array.
         */
        private TreatmentFactorBuilder[] treatmentFactorBuilders;

        public TreatmentBuilder(@NonNull Context context, int id, @NonNull String name) {
            CommonContracts.requireNonNull(context);
            CommonContracts.requireNonEmptyString(name);
            this.context = context;
            this.id = id;
            this.name = name;
        }

        /**
         * Replaces, rather than appends to, any factors set earlier, and returns this for
         * chaining.
         */
        public TreatmentBuilder treatmentFactorBuilders(TreatmentFactorBuilder... treatmentFactorBuilders) {
            CommonContracts.requireAny(treatmentFactorBuilders);
            this.treatmentFactorBuilders = treatmentFactorBuilders;
            return this;
        }

        public JSONObject build() {
            // Factors keep the order they were given. The array is serialized to one string so it
            // can be passed after id and name.
            JSONArray treatmentFactorJsonArray = new JSONArray();
            if (treatmentFactorBuilders != null) {
                for (final TreatmentFactorBuilder treatmentFactorBuilder : treatmentFactorBuilders) {
                    treatmentFactorJsonArray.put(treatmentFactorBuilder.build());
                }
            }
            return ResourceUtil.getJSONObjectFromRawResource(context, R.raw.treatment, id, name, treatmentFactorJsonArray.toString());
        }
    }

    /**
     * the Builder to construct an experiment JSONObject
     */
    public static class ExperimentBuilder {
        private final Context context;
        private final int id;
        /**
         * Null until treatmentBuilder is called, in which case build() passes null instead of a
         * treatment string.
         */
        private TreatmentBuilder treatmentBuilder;

        public ExperimentBuilder(@NonNull Context context, int id) {
            CommonContracts.requireNonNull(context);
            this.context = context;
            this.id = id;
        }

        /**
         * An experiment holds a single treatment, so a second call replaces the first.
         */
        public ExperimentBuilder treatmentBuilder(TreatmentBuilder treatmentBuilder) {
            CommonContracts.requireAny(treatmentBuilder);
            this.treatmentBuilder = treatmentBuilder;
            return this;
        }

        public JSONObject build() {
            // Builds the treatment subtree again on every call, so factors changed on the
            // treatment builder show up in the next build.
            return ResourceUtil.getJSONObjectFromRawResource(context, R.raw.experiment, id, treatmentBuilder != null ? treatmentBuilder.build().toString() : null);
        }
    }

    /**
     * The Builder to construct a experiment collection JSONObject
     */
    public static class ExperimentCollectionBuilder {
        private final Context context;
        private final String pageName;
        private final String guid;
        /**
         * Null until experimentBuilders is called, in which case the collection receives an empty
         * array.
         */
        private ExperimentBuilder[] experimentBuilders;

        /**
         * pageName and guid must be non-empty; the context is kept for loading
         * R.raw.experiment_collection at build time.
         */
        public ExperimentCollectionBuilder(@NonNull Context context, @NonNull String pageName, @NonNull String guid) {
            CommonContracts.requireNonNull(context);
            CommonContracts.requireNonEmptyString(pageName);
            CommonContracts.requireNonEmptyString(guid);
            this.context = context;
            this.pageName = pageName;
            this.guid = guid;
        }

        public ExperimentCollectionBuilder experimentBuilders(ExperimentBuilder... experimentBuilders) {
            CommonContracts.requireAny(experimentBuilders);
            this.experimentBuilders = experimentBuilders;
            return this;
        }

        public JSONObject build() {
            // Example: two experiment builders give a two-element array, each element already
            // holding its treatment and factors. It is serialized as one string after pageName and
            // guid.
            JSONArray experimentJsonArray = new JSONArray();

            if (experimentBuilders != null) {
                for (final ExperimentBuilder experimentBuilder : experimentBuilders) {
                    experimentJsonArray.put(experimentBuilder.build());
                }
            }

            return ResourceUtil.getJSONObjectFromRawResource(context, R.raw.experiment_collection, pageName, guid, experimentJsonArray.toString());
        }
    }
}
