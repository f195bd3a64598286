/*
 * Reads and writes values in one private SharedPreferences file named by SP_NAME.
 * PermissionChecker keeps its prompt timestamps there under SP_NOTIFY and SP_WHITE_LIST. SpEditor
 * gathers pending values in fields and touches storage only when commitTo or applyTo builds an
 * editor.
 */
package com.lordera.notify.prefs;

import android.content.Context;
import android.content.SharedPreferences;

public class SpHelper {

    public static final String SP_NAME = "SP_NAME";

    public static final String SP_NOTIFY = "SP_NOTIFY";

    public static final String SP_WHITE_LIST = "SP_WHITE_LIST";

    /**
     * Holds at most one pending entry per value type: if putLong is called twice, only the second
     * key and value are kept.
     */
    public static class SpEditor {

        private String intKey, longKey, strKey, boolKey, floatKey;

        private int intValue;

        private long longValue;

        private float floatValue;

        private String stringValue;

        private boolean boolValue;

        public SpEditor() {
        }

        public SpEditor putLong(String key, long value) {
            longKey = key;
            longValue = value;
            return this;
        }

        public SpEditor putBoolean(String key, boolean value) {
            boolKey = key;
            boolValue = value;
            return this;
        }

        /**
         * Writes synchronously and returns whether the write succeeded.
         */
        public boolean commitTo(Context context) {
            SharedPreferences.Editor editor = buildEditor(context);
            return editor.commit();
        }

        /**
         * Queues the write in the background and does not report the outcome.
         */
        public void applyTo(Context context) {
            SharedPreferences.Editor editor = buildEditor(context);
            editor.apply();
        }

        /**
         * Adds only the entries whose key was set; any type whose key is null is left untouched in
         * storage.
         */
        private SharedPreferences.Editor buildEditor(Context context) {
            SharedPreferences p = context.getSharedPreferences(SP_NAME,
                    Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = p.edit();
            if (intKey != null) {
                editor.putInt(intKey, intValue);
            }
            if (strKey != null) {
                editor.putString(strKey, stringValue);
            }
            if (boolKey != null) {
                editor.putBoolean(boolKey, boolValue);
            }
            if (longKey != null) {
                editor.putLong(longKey, longValue);
            }
            if (floatKey != null) {
                editor.putFloat(floatKey, floatValue);
            }
            return editor;
        }

    }

    public static boolean getBooleanPref(Context context, String key,
                                         boolean defValue) {
        SharedPreferences p = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return p.getBoolean(key, defValue);
    }

    /**
     * Returns -1 when the key is absent. PermissionChecker relies on this to treat a prompt that
     * was never shown as long overdue.
     */
    public static long getLongPref(Context context, String key) {
        SharedPreferences p = context.getSharedPreferences(SP_NAME,
                Context.MODE_PRIVATE);
        return p.getLong(key, -1);
    }

}
