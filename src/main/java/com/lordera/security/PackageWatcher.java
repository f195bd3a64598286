/*
 * Looks for installed launcher activities whose package or class name contains one of a set of
 * keywords, and reports each hit through Callback. run() first asks ServiceState whether the
 * service is running; if not, it reports false and stops. Otherwise it scans every launcher
 * activity. Only when none matches does it report true and register a receiver that rescans each
 * newly added package. A match is passed to onMatch as a JSON string holding the activity class
 * and package name.
 */
package com.lordera.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.util.ServiceState;

import org.json.JSONException;
import org.json.JSONObject;

public class PackageWatcher implements Runnable {

    public interface Callback {
        void onResult(boolean sstate);
        void onMatch(String keyword, String activity);
    }

    /**
     * Used when the constructor receives null keywords.
     */
    private static String[] defaultKeywords = new String[] {
            "cyjh"
    };
    /**
     * Replaced wholesale by a non-null constructor array; an empty array means nothing ever
     * matches.
     */
    private String[] keywords = defaultKeywords;

    private Context context;
    private Callback callback;

    public PackageWatcher(String[] keywords, Context context, Callback callback) {
        if(keywords != null) {
            this.keywords = keywords;
        }
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void run() {
        try {
            if (!ServiceState.isRunning()) { //未运行，退出后续代码
                this.callback.onResult(false);
                return;
            }
            // When a match exists, onMatch has already fired, and neither onResult nor the
            // receiver registration follows.
            if (!hasLauncherMatch()) {
                this.callback.onResult(true);
                registerPackageReceiver();
            }
        } catch (Throwable t) {
            CrashReport.postCatchedException(t);
        }
    }

    private boolean hasLauncherMatch() {
        PackageManager pm = context.getPackageManager();
        Intent intent = new Intent();
        intent.addCategory(Intent.CATEGORY_LAUNCHER);
        intent.setAction(Intent.ACTION_MAIN);
        for (ResolveInfo info : pm.queryIntentActivities(intent, 0))
            if (matchesKeyword(info)) return true;
        return false;
    }

    /**
     * Returns at the first matching keyword, so one activity yields at most one onMatch call. If
     * building the JSON throws, that keyword is skipped and the next is tried.
     */
    private boolean matchesKeyword(ResolveInfo info) {
        if (info == null || info.activityInfo == null) return false;
        String pkgName = info.activityInfo.packageName;
        String className = info.activityInfo.name;

        for (String keyword : this.keywords) {
            // A case-sensitive substring test on the activity class name or the package name.
            if (className.contains(keyword) || pkgName.contains(keyword)) {
                //found , report this app
                try {
                    JSONObject object = new JSONObject();
                    object.put("activity", className);
                    object.put("package", pkgName);
                    callback.onMatch(keyword, object.toString());
                    return true;
                } catch (JSONException e) {
                    CrashReport.postCatchedException(e);
                }
            }
        }
        return false;
    }

    /**
     * Each onReceive rescans only the launcher activities of the added package.
     */
    private void registerPackageReceiver() {
        BroadcastReceiver receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                try {
                    PackageManager pm = context.getPackageManager();
                    Intent in = new Intent();
                    // For a data URI like "package:com.example.app", getSchemeSpecificPart gives
                    // "com.example.app", which limits the query to that package.
                    in.setPackage(intent.getData().getSchemeSpecificPart());
                    in.addCategory(Intent.CATEGORY_LAUNCHER);
                    in.setAction(Intent.ACTION_MAIN);
                    for (ResolveInfo info : pm.queryIntentActivities(in, 0)) {
                        // Stops after the first matching activity of the added package.
                        if (matchesKeyword(info))
                            break;
                    }
                } catch (Throwable t) {
                    CrashReport.postCatchedException(t);
                }
            }
        };
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_PACKAGE_ADDED);
        filter.addAction(Intent.ACTION_PACKAGE_INSTALL);
        filter.addDataScheme("package");
        context.registerReceiver(receiver, filter);
    }
}
