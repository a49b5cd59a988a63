/*
 * Holds one byte buffer of core state in a static field, read from a storage file when the class
 * first loads and written back to that file on each setData call.
 */
package com.paypal.android.foundation.core.appsupport;

import com.paypal.android.foundation.core.Storage;
import com.paypal.android.foundation.core.log.DebugLogger;

import java.io.ByteArrayOutputStream;

/**
 * Holds the core state data, persisted to storage.
 */
public class CoreState {

    private static final String CoreStateDataFile = "CoreStateData";
    private static CoreState s_instance = new CoreState();
    /**
     * Stays null when no file exists at class load, so getData can return null until setData is
     * called.
     */
    private static ByteArrayOutputStream data = null;

    static {
        if (Storage.fileExists(CoreStateDataFile)) {
            data = Storage.readByteArrayFromFile(CoreStateDataFile);
        } else {
            DebugLogger.getLogger(CoreState.class).warning("No file exists at %s", CoreStateDataFile);
        }
    }

    public static CoreState getInstance() {
        return s_instance;
    }

    public static ByteArrayOutputStream getData() {
        return data;
    }

    public static void setData(ByteArrayOutputStream data) {
        CoreState.data = data;
        // The field is assigned before the write, so after a failed write the new buffer is still
        // returned in memory while the file keeps its earlier contents; only an error is logged.
        if (!Storage.writeByteArrayToFile(CoreStateDataFile, CoreState.data)) {
            DebugLogger.getLogger(CoreState.class).error(
                    "Failed to write to %s", CoreStateDataFile);
        }
    }
}
