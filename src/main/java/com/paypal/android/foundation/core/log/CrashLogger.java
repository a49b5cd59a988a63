/*
 * Contract for recording breadcrumbs, either as a free message or as a key and value pair.
 */
package com.paypal.android.foundation.core.log;

public interface CrashLogger {
    void addBreadcrumbLog(String message);
    void addBreadcrumbString(String key, String value);
}
