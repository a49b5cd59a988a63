/*
 * Manages one on-device SQLite database through a lazily created singleton that wraps a
 * SQLiteOpenHelper subclass. Other components describe their tables through SqlDatabaseListener
 * delegates passed to registerDelegate. Delegates registered before the singleton exists wait in a
 * static pending list, which the helper also uses by reference as its listener list. On a new
 * file, the helper's onCreate runs each listener's create SQL. On an existing file, create,
 * upgrade or downgrade SQL runs right away, chosen by the version change seen when the file was
 * opened. The data methods check the table name and forward to helper methods that open the
 * database on first use through getDb.
 */
package com.paypal.android.foundation.core.persistence;

import static com.paypal.android.foundation.core.CommonContracts.requireNonEmptyString;
import static com.paypal.android.foundation.core.CommonContracts.requireNonNull;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.VisibleForTesting;
import android.text.TextUtils;

import com.paypal.android.foundation.core.FoundationCore;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SQLDatabaseManager {

    private static final String DB_NAME = "PP_WSDK_MOBILE_DB";
    /**
     * SQLiteOpenHelper compares this with the version stored in the file. A stored 1 makes the
     * first open call onUpgrade(db, 1, 2); a stored 3 calls onDowngrade(db, 3, 2).
     */
    private static final int DB_VERSION = 2;
    /**
     * Created on the first getInstance call; reset sets it back to null.
     */
    private static SQLDatabaseManager sInstance;

    private final SQLDataBaseHelper mDatabaseHelper;
    // because SQLDatabaseManager could be init AFTER the delegate.
    private static final List<SqlDatabaseListener> sPendingDelegates = new ArrayList<>();

    /**
     * Drops the singleton and the queued delegates and deletes the file, so the next getInstance
     * and registerDelegate calls behave as on a fresh install.
     */
    @VisibleForTesting
    public static void reset(@NonNull final Context context) {
        requireNonNull(context);

        sInstance = null;
        sPendingDelegates.clear();
        context.deleteDatabase(DB_NAME);
    }

    /**
     * Four cases, based on whether the file exists and whether the singleton exists. Without a
     * singleton, the delegate is queued for the constructor or for onCreate. With a singleton but
     * no file, it joins the listener list that onCreate will run when the file is first created.
     */
    public static void registerDelegate(@NonNull SqlDatabaseListener delegate) {
        requireNonNull(delegate);

        if (databaseExist(FoundationCore.appContext(), DB_NAME)) {
            if (sInstance != null) {
                // Forces the database open so onUpgrade or onDowngrade has already recorded the
                // versions before isUpgrade and isDowngrade read them.
                sInstance.mDatabaseHelper.getDb();
                if (sInstance.mDatabaseHelper.isUpgrade()) {
                    sInstance.mDatabaseHelper.upgradeTableFor(delegate);
                } else if (sInstance.mDatabaseHelper.isDowngrade()) {
                    sInstance.mDatabaseHelper.downgradeTableFor(delegate);
                } else {
                    sInstance.mDatabaseHelper.createTableFor(delegate);
                }
            } else {
                // The constructor runs create SQL for queued delegates when it finds the file
                // present.
                sPendingDelegates.add(delegate);
            }
        } else {
            if (sInstance != null) {
                sInstance.mDatabaseHelper.addListener(delegate);
            } else {
                sPendingDelegates.add(delegate);
            }
        }
    }

    //Hide the constructor but make it accessible for testing
    @VisibleForTesting
    SQLDatabaseManager(@NonNull final Context context) {
        requireNonNull(context);

        // Checked before anything opens the helper, because the first open creates the file and
        // would make this always true.
        final boolean dbExist = databaseExist(context, DB_NAME);
        mDatabaseHelper = new SQLDataBaseHelper(context, DB_NAME, null, DB_VERSION,
                sPendingDelegates);
        // Must run after the helper exists, because it executes SQL through that helper.
        addCreatedDelegateExecuteSQL(dbExist, mDatabaseHelper);
    }

    @NonNull
    public static synchronized SQLDatabaseManager getInstance(@NonNull final Context context) {
        requireNonNull(context);

        // Only the first caller's context is used; later contexts are ignored once the instance
        // exists.
        if (sInstance == null) {
            sInstance = new SQLDatabaseManager(context);
        }
        return sInstance;
    }

    public synchronized void openDatabase() {
        mDatabaseHelper.openDb();
    }

    public synchronized void closeDatabase() {
        mDatabaseHelper.closeDb();
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or -1 if the insert failed.
     */
    public long insertData(@NonNull final String tableName, @Nullable final String nullColumnHack,
                           @NonNull final ContentValues initialValues) {
        requireNonEmptyString(tableName);
        requireNonNull(initialValues);
        return mDatabaseHelper.insertRow(tableName, nullColumnHack, initialValues);
    }

    @NonNull
    public Cursor getAllData(@NonNull final String tableName) {
        requireNonEmptyString(tableName);
        return mDatabaseHelper.queryAll(tableName);
    }

    @NonNull
    public Cursor fetchDataWithRawQuery(@NonNull final String sql, @NonNull final String[] arguments) {
        requireNonEmptyString(sql);
        requireNonNull(arguments);

        return mDatabaseHelper.executeRawQuery(sql, arguments);
    }

    /**
     * Passes null for columns, grouping, ordering and limit, so every column of each matching row
     * is returned in the database's order.
     */
    @NonNull
    public Cursor fetchData(final boolean distinct,
                            @NonNull final String tableName,
                            @Nullable final String where, @Nullable final String[] selectionArgs) {
        requireNonEmptyString(tableName);
        return mDatabaseHelper.queryRows(distinct, tableName, null,
                where, selectionArgs, null, null, null, null);
    }

    public int updateData(@NonNull final String tableName, @Nullable final ContentValues args,
                          @Nullable final String where,
                          @Nullable final String[] whereArgs) {
        requireNonEmptyString(tableName);
        return mDatabaseHelper.updateRows(tableName, args, where, whereArgs);
    }

    public int deleteData(@Nullable final String whereClause,
                          @Nullable final String[] whereArgs,
                          @NonNull final String tableName) {
        requireNonEmptyString(tableName);
        return mDatabaseHelper.deleteRows(whereClause, whereArgs, tableName);
    }

    /**
     * Returns -1 when the table does not exist, otherwise the value returned by the delete call.
     */
    public int clearTable(@NonNull final String tableName) {
        requireNonEmptyString(tableName);
        return mDatabaseHelper.deleteAllRows(tableName);
    }

    private static boolean databaseExist(@NonNull final Context context, @NonNull final String dbName) {
        requireNonNull(context);
        requireNonEmptyString(dbName);
        final File dbFile = context.getDatabasePath(dbName);
        return dbFile.exists();
    }

    public boolean tableExists(@NonNull final String tableName) {
        requireNonEmptyString(tableName);
        return mDatabaseHelper.hasTable(tableName);
    }

    /**
     * Matches the column named ID, which must hold the key. Goes through the singleton, not this
     * instance. Returns true when at least one row was removed.
     */
    public boolean deleteFromTableUsingPrimaryKey(long pk, SqlDatabaseListener sqlListener) {
        final String whereClause = "ID=?";
        final String[] whereArgs = new String[]{String.valueOf(pk)};
        final int rowsImpacted = getInstance(FoundationCore.appContext()).deleteData(whereClause,
                whereArgs, sqlListener.tableName());
        return rowsImpacted > 0;
    }

    /**
     * Reads the ID column of the first matching row. If nothing matches, returns the string "-1";
     * for example, a key of 42 gives "42". The cursor is closed in both cases.
     */
    public String primaryKeyStringFor(SqlDatabaseListener sqlListener, String whereClause,
                                      String[] whereArgs) {
        final Cursor cursor = fetchData(true, sqlListener.tableName(), whereClause, whereArgs);
        String pkString = "-1";
        if (cursor.moveToFirst()) {
            pkString = String.valueOf(cursor.getLong(cursor.getColumnIndex("ID")));
        }
        cursor.close();
        return pkString;
    }

    /**
     * return record count
     *
     * @return long
     */
    public long getRecordCount(@NonNull final String tableName) {
        return mDatabaseHelper.countRows(tableName);
    }

    public void dropTable(@NonNull final String tableName) {
        mDatabaseHelper.dropTableIfExists(tableName);
    }

    /**
     * On an existing file, SQLiteOpenHelper never calls onCreate, so queued create SQL runs here
     * instead. The first createTableFor opens the database, which may first run onUpgrade or
     * onDowngrade over this same list. On a missing file, the list is left for onCreate.
     */
    private void addCreatedDelegateExecuteSQL(boolean databaseExist,
                                              @NonNull SQLDataBaseHelper DatabaseHelper) {
        requireNonNull(DatabaseHelper);

        if (databaseExist) {
            for (SqlDatabaseListener delegate : sPendingDelegates) {
                DatabaseHelper.createTableFor(delegate);
            }
            // Also empties the helper's listener list, since both refer to the same object.
            sPendingDelegates.clear();
        }
    }

    /**
     * Owns the single database handle and the version change seen at open. Its methods open the
     * database on demand through getDb.
     */
    static class SQLDataBaseHelper extends SQLiteOpenHelper {

        private List<SqlDatabaseListener> listeners = new ArrayList<>();
        private SQLiteDatabase database;
        /**
         * -1 means no upgrade or downgrade happened since this helper was made; isUpgrade and
         * isDowngrade then both return false.
         */
        private int oldVersion = -1;
        private int newVersion = -1;

        SQLDataBaseHelper(@NonNull final Context context, @NonNull final String name,
                          @Nullable final SQLiteDatabase.CursorFactory factory, final int version,
                          @NonNull final List<SqlDatabaseListener> delegates) {
            super(context, name, factory, version);
            // Replaces the empty default with the shared pending list, so registrations queued
            // before construction take part in onCreate or onUpgrade.
            listeners = delegates;
        }

        private void addListener(@NonNull SqlDatabaseListener delegate) {
            listeners.add(delegate);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            for (SqlDatabaseListener delegate : listeners) {
                db.execSQL(delegate.onCreateSQL());
            }
            // Detaches from the pending list, so later registrations reach createTableFor directly
            // instead of this list.
            listeners = new ArrayList<>();
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Stored so that delegates registered after this open can get the same
            // onUpgradeSQL(oldVersion, newVersion) call through upgradeTableFor.
            this.newVersion = newVersion;
            this.oldVersion = oldVersion;
            for (SqlDatabaseListener delegate : listeners) {
                List<String> upgradeSQLs = delegate.onUpgradeSQL(oldVersion, newVersion);
                // A null list means the delegate has nothing to run for this version change.
                if (upgradeSQLs != null) {
                    for (String upgradeSQL : upgradeSQLs) {
                        db.execSQL(upgradeSQL);
                    }
                }
            }
        }

        @Override
        public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            this.newVersion = newVersion;
            this.oldVersion = oldVersion;
            for (SqlDatabaseListener delegate : listeners) {
                List<String> downgradeSQLs = delegate.onDowngradeSQL(oldVersion, newVersion);
                if (downgradeSQLs != null) {
                    for (String downgradeSQL : downgradeSQLs) {
                        db.execSQL(downgradeSQL);
                    }
                }
            }
        }

        @Override
        public void onConfigure(SQLiteDatabase db) {
            super.onConfigure(db);
        }

        @Override
        public void onOpen(SQLiteDatabase database) {
            super.onOpen(database);
        }

        private long insertRow(@NonNull String table, @Nullable String nullColumnHack,
                               @NonNull ContentValues initialValues) {
            return getDb().insert(table, nullColumnHack, initialValues);
        }

        private Cursor queryAll(@NonNull final String tableName) {
            // Table names cannot be bound as query parameters, so the name is written into the
            // statement text.
            return getDb().rawQuery("select * from " + tableName, null);
        }

        private Cursor executeRawQuery(@Nullable final String sql, @Nullable final String[] selectionArgs) {
            return getDb().rawQuery(sql, selectionArgs);
        }

        private Cursor queryRows(final boolean distinct, @NonNull final String table,
                                 @Nullable final String[] columns,
                                 @Nullable final String selection,
                                 @Nullable final String[] selectionArgs,
                                 @Nullable final String groupBy,
                                 @Nullable final String having,
                                 @Nullable final String orderBy,
                                 @Nullable final String limit) {
            return getDb().query(distinct, table, columns, selection, selectionArgs,
                    groupBy, having, orderBy, limit);
        }

        private int updateRows(@NonNull final String table,
                               @Nullable final ContentValues values,
                               @Nullable final String whereClause,
                               @Nullable final String[] whereArgs) {
            return getDb().update(table, values, whereClause, whereArgs);
        }

        private int deleteRows(@Nullable final String whereClause,
                               @Nullable final String[] whereArgs,
                               @NonNull final String tableName) {
            return getDb().delete(tableName, whereClause, whereArgs);
        }

        private int deleteAllRows(@NonNull final String tableName) {
            // Checks the table first, so a missing table yields -1 instead of an SQLite error.
            return (hasTable(tableName) ? getDb().delete(tableName, null, null) : -1);
        }

        private long countRows(@NonNull final String tableName) {
            return DatabaseUtils.queryNumEntries(getDb(), tableName);
        }

        private void dropTableIfExists(@NonNull final String tableName) {
            String sql = "DROP TABLE IF EXISTS " + tableName;
            getDb().execSQL(sql);
        }

        private synchronized void openDb() {
            getWritableDatabase();
            // Keeps an existing handle and only stores a new one when none is held.
            database = (this.database != null ? this.database : getWritableDatabase());
        }

        private synchronized void closeDb() {
            if (this.database != null) {
                this.database.close();
            }
            // Cleared so the next getDb call reopens the database instead of using a closed
            // handle.
            this.database = null;
        }

        private boolean hasTable(@NonNull String tbl) {
            boolean result = false;
            // The name is bound as a parameter; any sqlite_master row whose tbl_name matches
            // counts as present.
            String sql = "select DISTINCT tbl_name from sqlite_master where tbl_name = ?";
            Cursor cursor = getDb().rawQuery(sql, new String[]{tbl});
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    result = true;
                }
                cursor.close();
            }
            return result;
        }

        private SQLiteDatabase getDb() {
            // Opens the database on first use or after closeDb.
            if (database == null) {
                openDb();
            }
            return database;
        }

        private void createTableFor(@NonNull SqlDatabaseListener delegate) {
            final String cmd = delegate.onCreateSQL();
            // An empty create statement is skipped instead of being passed to execSQL.
            if (!TextUtils.isEmpty(cmd)) {
                getDb().execSQL(cmd);
            }
        }

        private void upgradeTableFor(@NonNull SqlDatabaseListener delegate) {
            final List<String> upgradeCmds = delegate.onUpgradeSQL(oldVersion, newVersion);
            if (upgradeCmds != null) {
                for (String cmd : upgradeCmds) {
                    getDb().execSQL(cmd);
                }
            }
        }

        private void downgradeTableFor(@NonNull SqlDatabaseListener delegate) {
            final List<String> downgradeCmds = delegate.onDowngradeSQL(oldVersion, newVersion);
            if (downgradeCmds != null) {
                for (String cmd : downgradeCmds) {
                    getDb().execSQL(cmd);
                }
            }
        }

        /**
         * Example: opening a file stored at version 1 under DB_VERSION 2 sets old=1 and new=2, so
         * this returns true and later registrations get onUpgradeSQL(1, 2).
         */
        private boolean isUpgrade() {
            return (newVersion > oldVersion && newVersion != -1 && oldVersion != -1);
        }

        private boolean isDowngrade() {
            return (newVersion < oldVersion && newVersion != -1 && oldVersion != -1);
        }


    }
}
