/*
 * Non-instantiable factory that builds the persistent upload logger and returns it only as an
 * ILogger, keeping the implementing class package-private.
 */
package com.paypal.android.foundation.core.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;

public class LoggerFactory {
    private LoggerFactory() {}

    @NonNull
    public static ILogger createPersistentUploadLogger(
            @Nullable final SQLiteLogger sqliteLogger,
            @NonNull final UploadLogger uploadLogger,
            @NonNull final UploadLogger.Callback callback
    ) {
        // The SQLite logger may be null, and then entries go straight to the upload logger; the
        // upload logger and callback are required.
        CommonContracts.requireAny(sqliteLogger);
        CommonContracts.requireNonNull(uploadLogger);
        CommonContracts.requireNonNull(callback);
        return new PersistentUploadLogger(sqliteLogger, uploadLogger, callback);
    }
}
