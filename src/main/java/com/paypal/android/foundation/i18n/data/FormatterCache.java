/*
 * Stores formatter JSON for each locale and country pair in a preferences store, with a single
 * creation timestamp for the whole store. Each read checks that timestamp against the configured
 * duration. Once the duration has passed, or when the config forces expiry, the read clears every
 * entry, restarts the timestamp and returns null, so callers load from other sources.
 */
package com.paypal.android.foundation.i18n.data;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;
import com.paypal.android.foundation.core.preferences.BasePreferences;
import com.paypal.android.foundation.i18n.config.FormatterConfig;

public class FormatterCache extends BasePreferences {
    /**
     * Equals 86,400,000 ms per day, and it is a long so that multiplying it by an int day count is
     * done in long arithmetic.
     */
    private static final long DAYS_TO_MS_MULTIPLIER = 24L * 60L * 60L * 1000L;

    private static final String PREF_NAME = "FoundationI18n.FormatterJSON";
    private static final String ESTABLISHED_DATETIMESTAMP = "datetimeEstablished";

    private static final DebugLogger logger = DebugLogger.getLogger(FormatterCache.class);
    /**
     * Computed once at class load. The default of 30 days gives 2,592,000,000 ms, which exceeds
     * the int range and is carried by the long multiplier. Later changes to the configured
     * duration are not seen.
     */
    private static final long expireCache = FormatterConfig.getInstance().getCacheDurationInDays() * DAYS_TO_MS_MULTIPLIER;

    private static FormatterCache instance;

    static {
        // The application context must already be set before this class is first touched, because
        // the singleton is built at class load.
        CommonContracts.requireNonNull(FoundationCore.appContext());
        instance = new FormatterCache();
    }

    public static FormatterCache getInstance() {
        return instance;
    }

    private FormatterCache() {
        super(FoundationCore.appContext(), PREF_NAME);
        // A value of 0 means no timestamp has been stored, so the first construction starts the
        // expiry clock. An existing timestamp is left unchanged.
        long datetimeEstablished = getLong(ESTABLISHED_DATETIMESTAMP, 0L);
        if (datetimeEstablished == 0L) {
            setLong(ESTABLISHED_DATETIMESTAMP, System.currentTimeMillis());
        }
    }

    public void saveLocaleCountryJSON(String localeString, String country, String json) {
        CommonContracts.requireNonEmptyString(localeString);
        CommonContracts.requireNonEmptyString(country);
        CommonContracts.requireNonEmptyString(json);
        // Saving does not refresh the timestamp, so a new entry expires together with the whole
        // store.
        setString(assembleKey(localeString, country), json);
    }

    public String getLocaleCountryJSON(String localeString, String country) {
        CommonContracts.requireNonEmptyString(localeString);
        CommonContracts.requireNonEmptyString(country);

        // Expiry covers the whole store, not one entry: every cached locale and country is cleared
        // at once.
        if (isCacheExpired()) {
            clearCache();
            // The store is re-stamped after clearing, so the next duration is counted from this
            // moment.
            setLong(ESTABLISHED_DATETIMESTAMP, System.currentTimeMillis());
            return null;
        }

        return getString(assembleKey(localeString, country), null);
    }

    public void removeLocaleCountryJSON(String localeString, String country) {
        CommonContracts.requireNonEmptyString(localeString);
        CommonContracts.requireNonEmptyString(country);
        removeSetting(assembleKey(localeString, country));
    }

    public void clearCache() {
        clear();
    }

    private String assembleKey(String localeString, String country) {
        CommonContracts.requireNonEmptyString(localeString);
        CommonContracts.requireNonEmptyString(country);
        // The key is upper-cased, so ("en_us", "us") and ("EN_US", "US") refer to the same entry.
        return buildSharedPreferenceKey(localeString, country).toUpperCase();
    }

    private boolean isCacheExpired() {
        // when the config forces cache expiry, anything cached is considered out of date
        boolean rV = true;
        boolean configExpireCache = FormatterConfig.getInstance().isExpireCache();
        if (!configExpireCache) {
            long datetimeEstablished = getLong(ESTABLISHED_DATETIMESTAMP, 0L);
            if (datetimeEstablished == 0L) {
                // nothing established? So, the cache is not expired
                rV = false;
            } else {
                long timeSinceEstablishedCacheInMilliseconds = System.currentTimeMillis() - datetimeEstablished;
                // if time lapsed since original establishment of cache is less than or equal to the configured duration, then we continue using it
                if (timeSinceEstablishedCacheInMilliseconds <= expireCache) {
                    rV = false;
                }
            }

        }
        return rV;
    }


}
