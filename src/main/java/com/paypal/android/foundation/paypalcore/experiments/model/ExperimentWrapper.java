package com.paypal.android.foundation.paypalcore.experiments.model;

import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;

import java.util.Date;
import java.util.List;

/**
 * Class to store an {@link ExperimentCollection} along with additional metadata.
 */
/*package*/ class ExperimentWrapper {
    final Date createdAt;
    final ExperimentCollection collection;
    /**
     * The {@link #overrideDisabled} flag indicates that this experiment collection is not replaced by a
     * non-forced update of a matching experiment collection.
     */
    final boolean overrideDisabled;

    public ExperimentWrapper(
            ExperimentCollection experimentCollection,
            boolean overrideDisabled) {
        CommonContracts.requireNonNull(experimentCollection);
        // The creation time starts the entry's lifetime. ExperimentsCache treats the entry as
        // obsolete once more than the allowed age has passed since this moment.
        this.createdAt = new Date();
        this.collection = experimentCollection;
        this.overrideDisabled = overrideDisabled;
    }

    /**
     * Entries built this way can be replaced by any later update.
     */
    public ExperimentWrapper(ExperimentCollection experimentCollectionPayload) {
        this(experimentCollectionPayload, false);
    }

    /*package*/ String getPageName() {
        return collection.getPageName();
    }

    /*package*/ void appendExperiments(@NonNull List<Experiment> experiments) {
        CommonContracts.requireNonNull(experiments);
        collection.appendExperiments(experiments);
    }
}
