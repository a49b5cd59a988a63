/*
 * Wraps android.util.Log behind one static switch; each method logs only while logging is enabled
 * and does nothing otherwise.
 */
package com.garletra.android.utils;

import android.util.Log;

/**
 * Log front end of the FIDO client. Logging can be switched off as a whole.
 */
public final class Logger {

    /**
     * Volatile so that a switch made on one thread is seen by logging calls on others.
     */
    private static volatile boolean sLogEnabled = true;

    private Logger() {
    }

    public static void setLogEnabled(boolean enabled) {
        sLogEnabled = enabled;
    }

    public static void d(String tag, String msg) {
        if (sLogEnabled) {
            Log.d(tag, msg);
        }
    }

    public static void i(String tag, String msg) {
        if (sLogEnabled) {
            Log.i(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (sLogEnabled) {
            Log.e(tag, msg);
        }
    }

    public static void e(String tag, Throwable t) {
        if (sLogEnabled) {
            // The throwable's message is used as the log text.
            Log.e(tag, t.getMessage(), t);
        }
    }

    public static void e(String tag, String msg, Throwable t) {
        if (sLogEnabled) {
            Log.e(tag, msg, t);
        }
    }
}
