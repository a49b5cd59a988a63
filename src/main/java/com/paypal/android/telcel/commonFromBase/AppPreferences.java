/*
 * Wraps one named SharedPreferences file with typed getters and setters. Each setter writes
 * through a single editor created in the constructor and commits at once, so the value is stored
 * when the call returns.
 */
package com.paypal.android.telcel.commonFromBase;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

import java.util.Map;

public class AppPreferences {

    protected SharedPreferences mPrefs;
    protected SharedPreferences.Editor mEditor;
    private boolean hasEntries;

    @SuppressLint("CommitPrefEdits")
    public AppPreferences(Context context, String tag) {
        // Mode 0 is Context.MODE_PRIVATE, which limits the file to this app.
        mPrefs = context.getSharedPreferences(tag, 0);
        hasEntries = false;
        // hasEntries is fixed here, so isNew reports whether the file was empty at construction,
        // not after later setters. A failure while reading is ignored and counts as empty.
        try {
            Map<String, ?> all = mPrefs.getAll();
            if (all.size() > 0) {
                hasEntries = true;
            }
        } catch(Exception socio) {
            ;
        }
        mEditor = mPrefs.edit();
    }

    public boolean getBoolean(String key, boolean bool) {
        return mPrefs.getBoolean(key, bool);
    }

    public void setBoolean(String key, boolean bool) {
        mEditor.putBoolean(key, bool);
        mEditor.commit();
    }

    public int getInt(String key, int num) {
        return mPrefs.getInt(key, num);
    }

    public void setInt(String key, int num) {
        mEditor.putInt(key, num);
        mEditor.commit();
    }

    public long getLong(String key, long num) {
        return mPrefs.getLong(key, num);
    }

    public void setLong(String key, long num) {
        mEditor.putLong(key, num);
        mEditor.commit();
    }

    public String getString(String key, String text) {
        return mPrefs.getString(key, text);
    }

    public void setString(String key, String text) {
        mEditor.putString(key, text);
        mEditor.commit();
    }

    public boolean isNew() {
        return !hasEntries;
    }
}
