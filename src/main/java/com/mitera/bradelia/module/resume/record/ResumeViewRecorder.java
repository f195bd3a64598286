/*
 * Keeps a most-recent-first list of viewed resume keys in the user preferences, stored as one
 * comma-joined string.
 */
package com.mitera.bradelia.module.resume.record;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.utils.prefs.migration.SpManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 记录 Boss 看过的牛人简历（securityId_expectId），最近的在前，最多 200 条
 */
public class ResumeViewRecorder {

    private static final String KEY = AppConstants.PACKAGE_NAME + ".VIEWED_RESUMES";
    private static final int MAX = 200;

    public static void record(String securityId, long expectId) {
        if (TextUtils.isEmpty(securityId)) {
            return;
        }
        // The key joins the two ids, e.g. "abc" and 12 give "abc_12".
        String item = securityId + "_" + expectId;
        SharedPreferences prefs = SpManager.getInstance().getUserPreferences();
        String saved = prefs.getString(KEY, "");
        // The list is copied into a new ArrayList because Arrays.asList returns a fixed-size list,
        // which would reject the remove and add below.
        List<String> items = new ArrayList<>(TextUtils.isEmpty(saved) ? new ArrayList<String>() : Arrays.asList(saved.split(",")));
        // Removing the key first keeps each key only once: viewing "a_1" again moves it to the
        // front instead of adding a duplicate.
        items.remove(item);
        items.add(0, item);
        // Drops the oldest keys from the end until at most MAX remain.
        while (items.size() > MAX) {
            items.remove(items.size() - 1);
        }
        prefs.edit().putString(KEY, TextUtils.join(",", items)).apply();
    }
}
