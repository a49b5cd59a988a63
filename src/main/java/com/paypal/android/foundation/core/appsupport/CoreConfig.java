package com.paypal.android.foundation.core.appsupport;

/**
 * Holds the path of the core config namespace.
 */
public class CoreConfig {

    /**
     * debug_getAppConfigKeys hides every config key whose path contains this string.
     */
    public static final String PATH = "foundation.client.core";

}
