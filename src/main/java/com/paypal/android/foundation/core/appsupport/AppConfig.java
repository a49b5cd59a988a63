package com.paypal.android.foundation.core.appsupport;

/**
 * An app-supplied source of config values, looked up by config path before the defaults.
 */
public interface AppConfig {
    Object getObjectValueByPath(String path);
}
