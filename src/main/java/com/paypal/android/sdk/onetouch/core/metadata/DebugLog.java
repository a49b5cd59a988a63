package com.paypal.android.sdk.onetouch.core.metadata;

import android.util.Log;

/**
 * Debug logging of the metadata package.
 */
public final class DebugLog {
    public static void log(String tag, String message) {
        Log.d(tag, message);
    }
}
