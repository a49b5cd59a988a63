/*
 * Contract for a logger that publishes string entries, flushes them, dumps stored entries and is
 * finally disposed.
 */
package com.paypal.android.foundation.core.log;

import android.support.annotation.NonNull;

import java.util.List;

public interface ILogger {
    void dispose();
    boolean publish(@NonNull String content);
    void flush();
    List<String> dump();
}
