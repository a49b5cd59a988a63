/*
 * Describes one table to the database manager: its name, key column, create SQL, and the
 * statements to run when the stored schema version goes up or down.
 */
package com.paypal.android.foundation.core.persistence;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.util.List;

public interface SqlDatabaseListener {
    @NonNull
	String primaryKey();
	
	@NonNull
	String tableName();
	
	@NonNull
	String onCreateSQL();
	
	@Nullable
	List<String> onUpgradeSQL(int oldVersion, int newVersion);

	@Nullable
	List<String> onDowngradeSQL(int oldVersion, int newVersion);
	
}
