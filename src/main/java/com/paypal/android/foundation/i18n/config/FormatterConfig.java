package com.paypal.android.foundation.i18n.config;

import com.paypal.android.foundation.core.appsupport.ConfigNode;

/**
 * This class is a singleton containing attributes controlling the operation of the G11n formatters.
 */
public class FormatterConfig extends ConfigNode {

    /**
     * The getters below read values under these keys, so renaming a key changes which stored value
     * each getter returns.
     */
    static final String FormatterServerSupported = "serverSupported";
    static final String FormatterLocalSupported = "localSupported";
    static final String FormatterCacheSupported = "cacheSupported";
    static final String FormatterExpireCache = "expireCache";

    static final String FormatterCacheDurationInDays = "cacheDurationInDays";
    private static final int DEFAULT_CACHE_DURATIONINDAYS = 30;
    private static final boolean DEFAULT_LOCAL_SUPPORTED = true;
    private static final boolean DEFAULT_SERVER_SUPPORTED = true;
    private static final boolean DEFAULT_CACHE_SUPPORTED = true;
    private static final boolean DEFAULT_EXPIRE_CACHE = false;

    /**
     * Built once when the class loads; getInstance always returns this same object.
     */
    private static final FormatterConfig instance = ConfigNode.createNode(FormatterConfig.class, "");

    /**
     * Singleton accessor method.
     *
     * @return FormatterConfig instance.
     */
    public static FormatterConfig getInstance() {
        return instance;
    }

    @Override
    protected void defineValues() {
        // Every key read by a getter is given its default here; a key added without a matching
        // defineValue has no default to fall back on.
        defineValue(DEFAULT_SERVER_SUPPORTED, FormatterServerSupported);
        defineValue(DEFAULT_LOCAL_SUPPORTED, FormatterLocalSupported);
        defineValue(DEFAULT_CACHE_SUPPORTED, FormatterCacheSupported);
        defineValue(DEFAULT_EXPIRE_CACHE, FormatterExpireCache);
        // This is a whole number of days; FormatterCache turns it into milliseconds, e.g. 30 days
        // gives 2,592,000,000 ms.
        defineValue(DEFAULT_CACHE_DURATIONINDAYS, FormatterCacheDurationInDays);
    }

    /**
     * Access method for serverSupported flag.
     *
     * @return boolean.
     */
    public boolean isServerSupported() {
        return getBooleanValue(FormatterServerSupported);
    }

    /**
     * Access method for localSupported flag.
     *
     * @return boolean.
     */
    public boolean isLocalSupported() {
        return getBooleanValue(FormatterLocalSupported);
    }

    /**
     * Access method for cacheSupported flag.
     *
     * @return boolean.
     */
    public boolean isCacheSupported() {
        return getBooleanValue(FormatterCacheSupported);
    }

    /**
     * Access method for expireCache flag.
     *
     * @return boolean.
     */
    public boolean isExpireCache() {
        return getBooleanValue(FormatterExpireCache);
    }

    /**
     * Access method for cacheDurationInDays value.
     *
     * @return int.
     */
    public int getCacheDurationInDays() {
        return getIntValue(FormatterCacheDurationInDays);
    }
}
