package com.paypal.android.foundation.core.log;

import android.provider.BaseColumns;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.paypal.android.foundation.core.persistence.SqlDatabaseListener;

import java.util.Collections;
import java.util.List;

/**
 * Helper class for creating/tearing down the data base table.
 */
class SQLiteLoggerHelper implements SqlDatabaseListener {
    private final String tableName;

    /**
     * Constructs a {@link SQLiteLoggerHelper} instance and sets the table name that it operates on.
     *
     * @param tableName the name of the SQLite table that should be managed
     */
    SQLiteLoggerHelper(@NonNull String tableName) {
        this.tableName = tableName;
    }

    @NonNull
    @Override
    public String onCreateSQL() {
        return createTableSql();
    }

    /**
     * Any version change drops this table. Stored records are discarded, not migrated.
     */
    @Nullable
    @Override
    public List<String> onUpgradeSQL(int oldVersion, int newVersion) {
        return dropTableSql();
    }

    @Nullable
    @Override
    public List<String> onDowngradeSQL(int oldVersion, int newVersion) {
        return dropTableSql();
    }

    @NonNull
    @Override
    public String tableName() {
        return tableName;
    }

    @NonNull
    @Override
    public String primaryKey() {
        return DataEntry._ID;
    }

    // Private

    /**
     * Builds and returns the SQL string for creating this logger's table
     *
     * @return The SQL string
     */
    private String createTableSql() {
        // AUTOINCREMENT keeps ids rising and never reuses them. The oldest-first delete and the
        // BETWEEN range in SQLiteLogger rely on that order.
        return "CREATE TABLE IF NOT EXISTS " + tableName + " (" +
                DataEntry._ID + " INTEGER PRIMARY KEY AUTOINCREMENT," +
                DataEntry.COLUMN_DATA + " TEXT" +
                ")";
    }

    /**
     * Builds and returns the SQL string for dropping the given table name. This method is called in {@link #onDowngradeSQL(int, int)} and
     * {@link #onUpgradeSQL(int, int)}.
     *
     * @return The SQL string
     */
    private List<String> dropTableSql() {
        return Collections.singletonList("DROP TABLE IF EXISTS " + tableName);
    }

    /**
     * Inner class that defines the table contents.
     */
    public static class DataEntry implements BaseColumns {
        /**
         * Holds each record's text. The row id is BaseColumns._ID.
         */
        static final String COLUMN_DATA = "data";

        protected DataEntry() {
        }
    }
}
