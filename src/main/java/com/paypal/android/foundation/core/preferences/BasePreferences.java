/*
 * Wraps one SharedPreferences file opened once in the constructor, giving subclasses typed
 * getters, setters and removal keyed by string; each write commits its own editor, so several
 * changes are not grouped.
 */
package com.paypal.android.foundation.core.preferences;

import android.content.Context;
import android.content.SharedPreferences;

import com.paypal.android.foundation.core.CommonContracts;

/**
 * Base of the foundation's persisted states: typed access to one private SharedPreferences file.
 */
public abstract class BasePreferences {
    private final SharedPreferences preferences;

    protected BasePreferences(Context context, String preferencesName) {
        CommonContracts.requireNonNull(context);
        CommonContracts.requireNonEmptyString(preferencesName);
        // MODE_PRIVATE keeps the file readable only by this app.
        preferences = context.getSharedPreferences(preferencesName, Context.MODE_PRIVATE);
    }

    /** A key made of a base key and a qualifier, e.g. per account. */
    protected String buildSharedPreferenceKey(String key, String qualifier) {
        CommonContracts.requireNonEmptyString(key);
        // The qualifier is not checked: key token with qualifier a1 gives token_a1, and a null
        // qualifier gives token_null.
        return key + "_" + qualifier;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public void setString(String key, String value) {
        // apply updates the in-memory values at once and writes to disk in the background, without
        // reporting failures.
        preferences.edit().putString(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public void setBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public int getInt(String key, int defaultValue) {
        return preferences.getInt(key, defaultValue);
    }

    public void setInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public long getLong(String key, long defaultValue) {
        return preferences.getLong(key, defaultValue);
    }

    public void setLong(String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }

    public void removeSetting(String key) {
        preferences.edit().remove(key).apply();
    }

    /** Removes every value of this file. */
    public void clear() {
        // Later reads return the caller's defaults until values are set again.
        preferences.edit().clear().apply();
    }
}
