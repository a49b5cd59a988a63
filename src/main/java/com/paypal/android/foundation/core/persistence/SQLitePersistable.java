package com.paypal.android.foundation.core.persistence;

import android.content.ContentValues;
import android.content.Context;
import android.support.annotation.NonNull;

/**
 * A row that can be stored and deleted; primaryKey identifies it and getISQLDataBase gives its
 * table.
 */
public interface SQLitePersistable {
	@NonNull
	public ContentValues toContent();

	public long primaryKey();

	@NonNull
	public SqlDatabaseListener getISQLDataBase();

    /**
     * Will update data if it exists in DB or insert if it doesn't
     */
	public long updateDataInsertIfNeeded(@NonNull final Context context);

	public void delete();
}
