/*
 * CrashLogger that writes each breadcrumb as a DEBUG entry on the DebugLogger channel named after
 * this class's package, so it appears only when that channel allows DEBUG.
 */
package com.paypal.android.foundation.core.log;

public class DefaultCrashLogger implements CrashLogger {

    private static final DebugLogger L = DebugLogger.getLogger(DefaultCrashLogger.class);

    @Override
    public void addBreadcrumbLog(String message) {
        L.debug(message);
    }

    @Override
    public void addBreadcrumbString(String key, String value) {
        L.debug("Key: %s Value: %s", key, value);
    }
}
