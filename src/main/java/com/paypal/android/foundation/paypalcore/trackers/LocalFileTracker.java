/*
 * Writes the event names from a list of usage events, one per line, to a private app file on the
 * shared thread pool.
 */
package com.paypal.android.foundation.paypalcore.trackers;

import android.content.Context;
import android.support.annotation.NonNull;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

public class LocalFileTracker {

    private static final Object s_lock = new Object();
    private final static DebugLogger logger = DebugLogger.getLogger(LocalFileTracker.class);

    public static void writeAnalyticsDataToFile(final @NonNull List<UsageData> usageDataList, final String filename) {
        FoundationCore.THREAD_POOL_EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                // The class-wide lock keeps writes from concurrent calls from interleaving. The
                // list is read later on a pool thread, so changes the caller makes after this call
                // may show up in the file.
                synchronized(s_lock) {
                    StringBuilder stringBuilder = new StringBuilder();
                    // An entry without "eventName" produces the line "null".
                    for (UsageData usageData : usageDataList) {
                        // one event name per line
                        stringBuilder.append(usageData.getData().get("eventName") + "\n");
                    }

                    try {
                        logger.debug("Writing events to file %s: %s", filename, stringBuilder.toString());

                        CommonContracts.requireNonNull(filename);
                        // MODE_PRIVATE without append replaces the file's contents on each call,
                        // so the file holds only the last list written.
                        FileOutputStream outputStream = FoundationCore.appContext().openFileOutput(filename, Context.MODE_PRIVATE);
                        // Encoded with the platform default charset.
                        byte[] outMsg = stringBuilder.toString().getBytes();
                        try {
                            outputStream.write(outMsg);
                        } finally {
                            // Closing in finally releases the file even when write throws.
                            outputStream.close();
                        }
                        CommonContracts.requireNonNull(outputStream);
                    } catch (IOException e) {
                        CommonContracts.requireShouldNeverReachHere();
                        logger.debug("error write to file: " + e);
                    }
                }
            }
        });
    }
}
