package com.paypal.android.sdk.onetouch.core.config;

/**
 * Holds the configuration the browser switch runs with.
 */
public class ConfigManager {
    private final OtcConfiguration config;

    public ConfigManager(OtcConfiguration config) {
        this.config = config;
    }

    public OtcConfiguration getConfig() {
        return config;
    }
}
