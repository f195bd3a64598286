/*
 * Wraps one private SharedPreferences file with typed reads and writes. Each write opens its own
 * editor and commits a single key. Each plain getter falls back to a fixed default: empty string,
 * 0 or false.
 */
package com.lordera.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsWrapper {
    private SharedPreferences prefs;

    PrefsWrapper(Context context, String fileName) {
        // MODE_PRIVATE keeps the file readable only by this app.
        prefs = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, value);
        // commit writes synchronously before returning, unlike apply, so the value is on disk once
        // the call ends.
        editor.commit();
    }

    public String getString(String key) {
        return getStringOrDefault(key, "");
    }

    public String getStringOrDefault(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, value);
        editor.commit();
    }

    public int getInt(String key) {
        return getIntOrDefault(key, 0);
    }

    /**
     * SharedPreferences throws ClassCastException when the key holds a value of another type, so
     * each key should be written and read with one type.
     */
    public int getIntOrDefault(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putLong(String key, long value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, value);
        editor.commit();
    }

    public long getLong(String key) {
        return getLongOrDefault(key, 0);
    }

    public long getLongOrDefault(String key, long defValue) {
        return prefs.getLong(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putBoolean(key, value);
        editor.commit();
    }

    public boolean getBoolean(String key) {
        return getBooleanOrDefault(key, false);
    }

    public boolean getBooleanOrDefault(String key, boolean defValue) {
        return prefs.getBoolean(key, defValue);
    }

    /**
     * Removing a key that is absent leaves the file unchanged.
     */
    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.commit();
    }
}
