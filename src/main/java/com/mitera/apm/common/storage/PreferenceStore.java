/*
 * Wraps one SharedPreferences file as a lazily created process-wide singleton for string, int and
 * long values. The instance is built on the first getInstance call from ApmManager's context, so
 * that context must be available before any read or write. Every write opens its own editor and
 * applies it, so each put or remove is a separate write.
 */
package com.mitera.apm.common.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.mitera.apm.ApmManager;

public class PreferenceStore {

    private SharedPreferences prefs;
    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built store.
     */
    private static volatile PreferenceStore instance;
    private static String prefsName;

    /**
     * The file name is computed once and kept in a static field.
     */
    private static String getPrefsName() {
        if (prefsName == null) {
            prefsName = "";
        }
        return prefsName;
    }

    private PreferenceStore(Context context) {
        prefs = context.getSharedPreferences(getPrefsName(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
    }

    public static PreferenceStore getInstance() {
        if (instance == null) {
            synchronized (PreferenceStore.class) {
                if (instance == null) {
                    instance = new PreferenceStore(ApmManager.getContext());
                }
            }
        }
        return instance;
    }


    public void putString(String key, String values) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putString(key, values);
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value even before it reaches disk.
        editor.apply();
    }

    public String getStringOrEmpty(String key) {
        return getString(key, "");
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }


    public void putInt(String key, int values) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putInt(key, values);
        editor.apply();
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }


    public void putLong(String key, long values) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.putLong(key, values);
        editor.apply();
    }

    public long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = prefs.edit();
        editor.remove(key);
        editor.apply();
    }

}
