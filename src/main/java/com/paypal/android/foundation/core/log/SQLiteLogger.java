package com.paypal.android.foundation.core.log;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;
import android.util.Log;

import com.paypal.android.foundation.core.CommonContracts;
import com.paypal.android.foundation.core.FoundationCore;
import com.paypal.android.foundation.core.persistence.SQLDatabaseManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

/**
 * This logger is persists the data to a sqlite database table with the name provided by the client. It maintains a in-memory cache to provide a faster response
 * time to the calling thread. It takes care of purging the oldest record if the count of records in the table exceeds the maximum limit specified by the
 * client. Clients must call the {@link #dispose} method when they are done with the logger instance.
 * <p>
 * NOTE: To improve write performance, an additional {@link Thread} will be created to write the published data to the storage.
 * </p>
 */
public class SQLiteLogger {
    /**
     * The consumer thread reads and writes mRecordCount, and so does deleteAllRecords on the
     * caller's thread.
     */
    private static final String TAG = "SQLiteLogger";

    private final BlockingQueue<String> mBlockingQueue;
    private final BlockingQueueConsumer mConsumer;
    private final Thread mConsumerThread;
    @Nullable
    private Callback mCallback;
    @VisibleForTesting
    final SQLDatabaseManager mManager;
    private final String mTableName;
    private final int mMaxRecordLimit;
    private int mRecordCount;

    private SQLiteLogger(@NonNull Builder builder) {
        // Holds at most 20 pending entries. Once it is full, publish blocks the calling thread in
        // put until the consumer takes one.
        mBlockingQueue = new ArrayBlockingQueue<>(20);

        // setup the data base manager and call back delegate on that.
        SQLiteLoggerHelper helper = new SQLiteLoggerHelper(builder.mTableName);
        // The helper supplies the CREATE TABLE statement for this table name. It is registered
        // before the manager is obtained and the database opened.
        SQLDatabaseManager.registerDelegate(helper);
        mManager = SQLDatabaseManager.getInstance(builder.mContext);
        mManager.openDatabase();
        mTableName = builder.mTableName;
        mMaxRecordLimit = builder.mMaxLimit;

        // set the initial record count.
        mRecordCount = (int) mManager.getRecordCount(mTableName);

        mCallback = builder.mCallback;

        mConsumer = new BlockingQueueConsumer();
        // One writer thread per instance. It runs until dispose interrupts it.
        mConsumerThread = new Thread(mConsumer);
        mConsumerThread.start();
    }

    /**
     * Publishes the data that needs to be cached/persisted.
     *
     * @param data
     *         raw data to be persisted
     *
     * @return true if the data was successfully enqueued, otherwise false
     */
    boolean publish(@NonNull String data) {
        boolean success = false;
        // A null or empty string is not enqueued, and the method returns false.
        if (!TextUtils.isEmpty(data)) {
            try {
                // Blocks while 20 entries are pending. If the wait is interrupted, nothing is
                // enqueued and the method returns false.
                mBlockingQueue.put(data);
                success = true;
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return success;
    }

    /**
     * Cancels the consumer thread. The client should call this method as soon as it is done with this instance.
     * NOTE: If this method is not called, it will cause a {@link Thread} leak.
     */
    void dispose() {
        // The flag must be set before the interrupt, so the consumer sees it in its catch block
        // and exits without logging. Clearing the queue drops entries that were never written.
        mConsumer.cancelled = true;
        mConsumerThread.interrupt();
        mBlockingQueue.clear();
    }

    /**
     * Register the callback delegate. When the records count reaches {@link #mMaxRecordLimit}, the callback will be invoked.
     *
     * @param callback
     *         A {@link Callback} instance
     */
    void setCallback(@Nullable Callback callback) {
        mCallback = callback;
    }

    /**
     * Gets all of the persisted logs. Returns an empty {@link List} if no logs.
     *
     * @return A {@link List} of all the persisted logs
     */
    @NonNull
    List<String> retrieveAllRecords() {
        Cursor cursor = mManager.getAllData(mTableName);
        List<String> recordList = retrieveAllRecords(cursor);
        cursor.close();
        return recordList;
    }

    /**
     * Gets all the records from the specified cursor
     *
     * @param cursor
     *         A {@link Cursor} instance
     *
     * @return A {@link List} of all of the data from the {@link Cursor}
     */
    @NonNull
    private List<String> retrieveAllRecords(@NonNull Cursor cursor) {
        List<String> recordList = new ArrayList<>();
        // The do/while reads the first row without checking, so an empty cursor has to be caught
        // here; it yields an empty list.
        if (cursor.getCount() > 0) {
            int dataColumnIndex = cursor.getColumnIndex(SQLiteLoggerHelper.DataEntry.COLUMN_DATA);
            cursor.moveToFirst();
            do {
                String data = cursor.getString(dataColumnIndex);
                recordList.add(data);
            } while (cursor.moveToNext());
        }
        return recordList;
    }

    /**
     * Gets all of the persisted logs then deletes all data from the table. Returns an empty {@link List} if no logs were returned.
     *
     * @return A {@link List} of all the persisted logs
     */
    @NonNull
    synchronized List<String> deleteAllRecords() {
        Cursor cursor = mManager.getAllData(mTableName);
        List<String> recordList = retrieveAllRecords(cursor);
        if (!recordList.isEmpty()) {
            String where;
            int indexId = cursor.getColumnIndex(SQLiteLoggerHelper.DataEntry._ID);

            // get id of oldest record
            cursor.moveToFirst();
            // The ids of the cursor's first and last rows bound the range to delete.
            int firstId = cursor.getInt(indexId);

            // get id of latest record
            cursor.moveToLast();
            int lastId = cursor.getInt(indexId);

            // delete records that are between the firstId and the lastId
            where = SQLiteLoggerHelper.DataEntry._ID + " BETWEEN " + firstId + " AND " + lastId;
            mManager.deleteData(where, null, mTableName);
            // reset the record count
            mRecordCount = (int) mManager.getRecordCount(mTableName);
        }
        cursor.close();
        return recordList;
    }

    /**
     * Deletes the oldest record in the database
     *
     * @return the number of records deleted
     */
    private int deleteOldestRecord() {
        // ORDET BY id ASC LIMIT 1 will sort the records in ascending order by their id and
        // limit the result to 1 record. Since this is a nested select statement, it will
        // return the oldest record from the table.
        String where = SQLiteLoggerHelper.DataEntry._ID + " IN (SELECT " + SQLiteLoggerHelper.DataEntry._ID + " FROM " + mTableName + " ORDER BY " +
                SQLiteLoggerHelper.DataEntry._ID + " ASC LIMIT 1)";
        return mManager.deleteData(where, null, mTableName);
    }

    /**
     * Inserts a record into the database
     *
     * @param data
     *         the data to insert
     *
     * @return -1 if the data was not inserted successfully or the row ID of the last row inserted (if it was inserted successfully)
     */
    private long insert(@NonNull String data) {
        ContentValues values = new ContentValues();
        values.put(SQLiteLoggerHelper.DataEntry.COLUMN_DATA, data);
        return mManager.insertData(mTableName, null, values);
    }

    /**
     * Callback delegate that is called when the record count has reached it's maximum limit. Client can use this callback to invoke the calling the
     * {@link #retrieveAllRecords()} or {@link #deleteAllRecords()} method.
     */
    interface Callback {
        /**
         * This method is invoked when the current record count equals the maximum limit specified.
         */
        void onLimitReached();
    }

    /**
     * Given to the the consumer thread to do the writes.
     */
    class BlockingQueueConsumer implements Runnable {
        private boolean cancelled;

        private BlockingQueueConsumer() {
        }

        @Override
        public void run() {
            while (!cancelled) {
                String data;
                try {
                    // Blocks until data arrives. The interrupt from dispose ends the wait.
                    data = mBlockingQueue.take();
                } catch (InterruptedException e) {
                    // Only an interrupt that did not come from dispose is logged. Either way the
                    // loop ends.
                    if (!cancelled) {
                        Log.d(TAG, "", e);
                    }
                    break;
                }

                synchronized (SQLiteLogger.this) {
                    // if the current record count has met the max limit, delete the oldest record
                    int rowsDeleted = -1;
                    // At the limit, room is made before inserting. For example, with limit 100 and
                    // count 100: delete the oldest (99), then insert (100).
                    while (mRecordCount >= mMaxRecordLimit) {
                        rowsDeleted = deleteOldestRecord();
                        // The count drops only if a row was removed. If nothing was deleted, the count
                        // stays at or above the limit and the next check skips the insert.
                        if (rowsDeleted > 0) {
                            mRecordCount--;
                        } else {
                            break;
                        }
                    }

                    if (mRecordCount < mMaxRecordLimit) {
                        long rowId = insert(data);
                        if (rowId > -1) {
                            mRecordCount++;
                        }
                        // rowsDeleted is -1 only when no delete was attempted. So the callback fires
                        // when an insert first brings the count up to the limit, not on each later
                        // rotation. It runs on the consumer thread.
                        if (rowsDeleted == -1 && mRecordCount == mMaxRecordLimit && mCallback != null) {
                            mCallback.onLimitReached();
                        }
                    }
                }
            }

            if (FoundationCore.appInfo().isDebuggable() && cancelled) {
                Log.d(TAG, "Consumer thread was cancelled");
            }
        }
    }

    /**
     * Use to configure an instance of {@link SQLiteLogger}.
     */
    public static class Builder {
        private static final int DEFAULT_MAX_RECORD_LIMIT = 100;

        @NonNull
        private final Context mContext;
        @NonNull
        private final String mTableName;
        /**
         * Defaults to 100 records.
         */
        private int mMaxLimit = DEFAULT_MAX_RECORD_LIMIT;
        @Nullable
        private Callback mCallback;

        public Builder(@NonNull Context context, @NonNull String tableName) {
            CommonContracts.requireNonNull(context);
            // The table name is concatenated into SQL, so an empty name is rejected here.
            CommonContracts.requireNonEmptyString(tableName);
            mContext = context;
            mTableName = tableName;
        }

        /**
         * Maximum amount of records that should be persisted. This has a default value but clients may change it by invoking this method.
         *
         * @param maxLimit
         *         maximum amount of records that should be persisted
         *
         * @return this builder
         */
        public Builder setRecordMaxLimit(int maxLimit) {
            mMaxLimit = maxLimit;
            return this;
        }

        /**
         * Register a {@link Callback} to be notified when the record count has reached it's max limit.
         *
         * @param callback
         *         A {@link Callback} instance
         *
         * @return this builder
         */
        Builder setCallback(@Nullable Callback callback) {
            mCallback = callback;
            return this;
        }

        /**
         * Constructs a {@link SQLiteLogger} instance with the values set on this builder
         *
         * @return A new {@link SQLiteLogger} instance
         */
        public SQLiteLogger build() {
            return new SQLiteLogger(this);
        }
    }
}
