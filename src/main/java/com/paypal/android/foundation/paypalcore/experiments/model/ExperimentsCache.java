package com.paypal.android.foundation.paypalcore.experiments.model;

import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.model.DataObject;
import com.paypal.android.foundation.core.model.ParsingContext;
import com.paypal.android.foundation.paypalcore.experiments.BuilderUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * This class represents an in-memory cache to store a set of experiment collections, keyed by page name.
 * The experiments cache provides standard means to access the experiments and should be used instead of using raw
 * experiments map directly.
 * For each experiment collection, the cache additionally retains a flag to indicate whether that entry may be
 * replaced by a non-forced update.
 */
public final class ExperimentsCache {
    private static final DebugLogger LOGGER = DebugLogger.getLogger(ExperimentsCache.class.getSimpleName());

    private static final ExperimentsCache INSTANCE = new ExperimentsCache();
    private static final Object OBJ_LOCK = new Object();

    // Maximum amount of time that the experiment can be used after the creation.
    // Currently set to 8 hours.
    private static final long ALLOWED_CACHE_DURATION_IN_MILLI_SECONDS = 1000 * 60 * 60 * 8;

    private Map<String, ExperimentWrapper> experimentsMap;

    private ExperimentsCache() {
        experimentsMap = new HashMap<>();
    }

    @NonNull
    public static ExperimentsCache getInstance() {
        return INSTANCE;
    }

    /**
     * Adds/Updates the experiments list in the model. Entries whose override is disabled are kept.
     *
     * @param experimentCollectionList The list of {@link ExperimentCollection} to be added to the model.
     */
    public void addOrUpdateExperiments(@NonNull List<ExperimentCollection> experimentCollectionList) {
        CommonContracts.requireNonEmptyCollection(experimentCollectionList);
        if (experimentCollectionList == null || experimentCollectionList.isEmpty()) {
            LOGGER.info("Model NOT updated, received empty experiments list");

            return;
        }

        // The whole batch is applied under one lock, so getExperiment() sees either none of it or
        // all of it. The nested call takes the same lock again, which Java's reentrant monitors
        // allow.
        synchronized (OBJ_LOCK) {
            for (ExperimentCollection experimentCollection : experimentCollectionList) {
                addOrUpdateExperiment(experimentCollection);
            }
        }
    }

    /**
     * Adds/Updates the experiment in the model, unless an existing entry for the same page has its override disabled.
     * The new entry can itself be overridden later.
     *
     * @param experimentCollectionRuntime The {@link ExperimentCollection} to be added to the model.
     */
    public void addOrUpdateExperiment(@NonNull ExperimentCollection experimentCollectionRuntime) {
        CommonContracts.requireNonNull(experimentCollectionRuntime);
        // Entries from this path are never override-disabled and are stored without force, so they
        // do not displace an existing override-disabled entry.
        addOrUpdateExperiment(new ExperimentWrapper(experimentCollectionRuntime), false);
    }

    /**
     * Removes the experiment from the model.
     *
     * @param pageName the name of the experiment to be removed
     */
    public void removeExperiment(String pageName) {
        synchronized (OBJ_LOCK) {
            CommonContracts.requireNonEmptyString(pageName);
            experimentsMap.remove(pageName);
        }
    }

    /**
     * Purge items from the cache that are older than the given age.
     *
     * @param maxAgeMillis the maximum age in milliseconds an item may have to be kept
     */
    @VisibleForTesting
    void purgeObsolete(long maxAgeMillis) {
        // Entries must be removed through the iterator. Removing them from the map during
        // iteration would throw ConcurrentModificationException.
        synchronized (OBJ_LOCK) {
            Iterator<Map.Entry<String, ExperimentWrapper>> iterator = experimentsMap.entrySet().iterator();
            while (iterator.hasNext()) {
                ExperimentWrapper wrapper = iterator.next().getValue();

                if (!isObsolete(wrapper, maxAgeMillis)) {
                    continue;
                }

                iterator.remove();
            }
        }
    }

    private void addOrUpdateExperiment(@NonNull ExperimentWrapper experimentWrapper, boolean force) {
        synchronized (OBJ_LOCK) {
            CommonContracts.requireNonNull(experimentWrapper);

            ExperimentWrapper existingValue = experimentsMap.get(experimentWrapper.getPageName());

            // An existing override-disabled entry survives only non-forced updates. A forced
            // update replaces it regardless of its flag.
            if (existingValue != null && !force && existingValue.overrideDisabled) {
                LOGGER.debug("Skipping update for experimentCollection(%s), override is disabled.", experimentWrapper.collection);
            } else {
                String action = existingValue == null ? "Adding " : "Replacing";
                LOGGER.debug("%s experimentCollection:%s", action, experimentWrapper.collection.getPageName());
                // Replacing swaps the whole wrapper, so the entry's age restarts from the new
                // wrapper's creation time.
                experimentsMap.put(experimentWrapper.collection.getPageName(), experimentWrapper);
            }
        }
    }

    /**
     * Appends the experiments of the built collection to the collection with the same page name. If no such
     * collection is found, the built collection is added to the model.
     *
     * @param collectionBuilder The {@link BuilderUtil.ExperimentCollectionBuilder} to be added to the model.
     */
    public void appendExperiment(@NonNull BuilderUtil.ExperimentCollectionBuilder collectionBuilder, boolean overrideDisabled) {
        CommonContracts.requireNonNull(collectionBuilder);

        // Parsing runs before the lock is taken, so the locked section covers only the map lookup
        // and update.
        ExperimentCollection experimentCollection =
                DataObject.deserialize(ExperimentCollection.class, collectionBuilder.build(), new ParsingContext("appendExperiment"));
        CommonContracts.ensureNonNull(experimentCollection);
        ExperimentWrapper experimentWrapper = new ExperimentWrapper(experimentCollection, overrideDisabled);

        synchronized (OBJ_LOCK) {
            // First try to find an existing collection with the same page name:
            ExperimentWrapper existingValue = experimentsMap.get(experimentWrapper.getPageName());

            // When an entry exists, only its experiment list grows. Its creation time and override
            // flag stay as they were, and the overrideDisabled argument is discarded. Appending
            // also ignores the existing entry's override flag.
            if (existingValue != null) {
                LOGGER.debug("Appending experimentCollection:%s", experimentWrapper.collection.getPageName());
                existingValue.appendExperiments(experimentWrapper.collection.getExperiments());
            } else {
                LOGGER.debug("Adding experimentCollection:%s", experimentWrapper.collection.getPageName());
                experimentsMap.put(experimentWrapper.collection.getPageName(), experimentWrapper);
            }
        }
    }

    /**
     * Returns the experiment matching the pageName, or null if none is found or it is obsolete.
     *
     * @param pageName the page name to retrieve the experiment for.
     * @return the experiment for a pageName.
     */
    @Nullable
    public ExperimentCollection getExperiment(@NonNull String pageName) {
        CommonContracts.requireNonEmptyString(pageName);

        ExperimentWrapper experimentWrapper;

        synchronized (OBJ_LOCK) {
            // Only the lookup is locked. The expiry check below runs on the wrapper read here.
            experimentWrapper = INSTANCE.experimentsMap.get(pageName);
        }

        if (experimentWrapper == null) {
            // not found
            return null;
        }

        if (isObsolete(experimentWrapper, ALLOWED_CACHE_DURATION_IN_MILLI_SECONDS)) {
            // not found as item is obsolete
            LOGGER.debug("Experiment is obsolete, returning null");
            // Obsolescence of found item is detected on search so might need to purge other expired items
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    purgeObsolete(ALLOWED_CACHE_DURATION_IN_MILLI_SECONDS);
                }
            });
            return null;
        }

        return experimentWrapper.collection;
    }

    private boolean isObsolete(ExperimentWrapper wrapper, long age) {
        // The comparison is strictly greater. With the 8-hour limit, an entry aged exactly
        // 28,800,000 ms is still valid, and one aged 28,800,001 ms is obsolete.
        return Calendar.getInstance().getTimeInMillis() - wrapper.createdAt.getTime() > age;
    }

    /**
     * Override the experiments currently held in the model with the passed experiment version.
     * The passed flag becomes the override-disabled flag of the new entry.
     */
    @Deprecated
    @VisibleForTesting()
    public boolean debug_addOrUpdateExperiment(@NonNull JSONObject experimentsJson, boolean ignoreOverrideDisabledFlag) {
        CommonContracts.requireNonNull(experimentsJson);
        return addOrUpdateExperiment(experimentsJson, ignoreOverrideDisabledFlag);
    }

    /**
     * Override the experiments currently held in the model with the passed experiment version.
     * The passed flag becomes the override-disabled flag of the new entry.
     */
    public boolean addOrUpdateExperiment(@NonNull BuilderUtil.ExperimentCollectionBuilder experimentCollectionBuilder, boolean ignoreOverrideDisabledFlag) {
        CommonContracts.requireNonNull(experimentCollectionBuilder);
        return addOrUpdateExperiment(experimentCollectionBuilder.build(), ignoreOverrideDisabledFlag);
    }

    private boolean addOrUpdateExperiment(@NonNull JSONObject experimentsJson, boolean ignoreOverrideDisabledFlag) {
        CommonContracts.requireNonNull(experimentsJson);
        ExperimentCollection experimentCollection = DataObject.deserialize(ExperimentCollection.class, experimentsJson, new ParsingContext(
                "debug_addOrUpdateExperiment"));
        boolean status = false;
        if (experimentCollection != null) {
            ExperimentWrapper experimentCollectionWrapper = new ExperimentWrapper(experimentCollection, ignoreOverrideDisabledFlag);
            // This call is always forced, so an existing override-disabled entry is replaced. The
            // new entry carries the passed flag as its own.
            addOrUpdateExperiment(experimentCollectionWrapper, true);
            status = true;
        }
        return status;
    }

    /**
     * Resets the experiments model.
     */
    @Deprecated
    @VisibleForTesting()
    public void debug_reset() {
        experimentsMap.clear();
    }

    @VisibleForTesting()
    int size() {
        return experimentsMap.size();
    }

    @VisibleForTesting()
    Map<String, ExperimentWrapper> getExperiments() {
        return experimentsMap;
    }
}
