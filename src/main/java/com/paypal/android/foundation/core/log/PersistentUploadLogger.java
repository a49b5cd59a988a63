/*
 * ILogger that stores entries in an optional SQLite logger and hands them to an upload logger,
 * then passes each upload batch to the caller's callback. The constructor makes this instance the
 * callback of both loggers. When the SQLite store reports its limit, its records are deleted and
 * published to the upload logger. When the upload logger delivers a batch, any records still
 * stored are deleted and appended before the caller gets the list. Without a SQLite logger,
 * publish writes straight to the upload logger.
 */
package com.paypal.android.foundation.core.log;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;

import java.util.Collections;
import java.util.List;

class PersistentUploadLogger implements ILogger, SQLiteLogger.Callback, UploadLogger.Callback {
    @Nullable
    private final SQLiteLogger sqliteLogger;
    @NonNull
    private final UploadLogger uploadLogger;
    @NonNull
    private final UploadLogger.Callback callback;

    PersistentUploadLogger(
            @Nullable final SQLiteLogger sqliteLogger,
            @NonNull final UploadLogger uploadLogger,
            @NonNull final UploadLogger.Callback callback) {
        CommonContracts.requireAny(sqliteLogger);
        CommonContracts.requireNonNull(uploadLogger);
        CommonContracts.requireNonNull(callback);
        // Registration here routes the loggers' limit and upload events back to this instance.
        this.sqliteLogger = sqliteLogger != null ? registerSQLiteLogger(sqliteLogger) : null;
        this.uploadLogger = registerUploadLogger(uploadLogger);
        this.callback = callback;
    }
    
    @NonNull
    private SQLiteLogger registerSQLiteLogger(@NonNull final SQLiteLogger logger) {
        CommonContracts.requireNonNull(logger);
        logger.setCallback(this);
        return logger;
    }
    
    @NonNull
    private UploadLogger registerUploadLogger(@NonNull final UploadLogger logger) {
        CommonContracts.requireNonNull(logger);
        logger.setCallback(this);
        return logger;
    }

    @Override
    public void dispose() {
        if(sqliteLogger != null) {
            sqliteLogger.dispose();
        }
        uploadLogger.dispose();
    }

    @Override
    public boolean publish(@NonNull final String content) {
        CommonContracts.requireNonNull(content);
        return sqliteLogger != null ? sqliteLogger.publish(content) : uploadLogger.publish(content);
    }

    @Override
    public void onLimitReached() {
        List<String> data = sqliteLogger.deleteAllRecords();
        uploadLogger.publish(data);
    }

    @Override
    public final void uploadLogs(@NonNull List<String> data) {
        if (sqliteLogger != null) {
            List<String> oldData = sqliteLogger.deleteAllRecords();
            // Stored records are appended after the incoming batch, so the list passed in must be
            // mutable.
            data.addAll(oldData);
        }
        callback.uploadLogs(data);
    }

    @Override
    public void flush() {
        uploadLogger.flush();
    }

    @Override
    public List<String> dump() {
        List<String> result;
        // Stored records are returned only in debuggable builds; otherwise the result is an
        // immutable empty list.
        if (FoundationCore.appInfo().isDebuggable() && sqliteLogger != null) {
            result = sqliteLogger.retrieveAllRecords();
        } else {
            result = Collections.emptyList();
        }
        return result;
    }
}
