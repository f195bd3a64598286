/*
 * Keeps at most one receiver registered, in a static field. A broadcast with the app-specific
 * action builds a calendar from its time extra and passes it to TLog.report.
 */
package com.melrotor.lib.tlog.report;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.melrotor.lib.tlog.TLog;

import java.util.Calendar;
import java.util.Locale;

/**
 * 应用内广播触发日志上报：action 为 包名 + ACTION_SUFFIX，可带 EXTRA_TIME（毫秒）指定哪一天，缺省为当天
 */
public class TLogReceiver extends BroadcastReceiver {

    public static final String ACTION_SUFFIX = ".tlog.REPORT";

    public static final String EXTRA_TIME = "time";

    private static TLogReceiver receiver;

    public static String getAction(Context context) {
        // For example, package com.example.app gives com.example.app.tlog.REPORT.
        return context.getPackageName() + ACTION_SUFFIX;
    }

    public static synchronized void register(Context context) {
        // Calls are ignored while a receiver exists, even with a different context.
        if (receiver != null) {
            return;
        }
        receiver = new TLogReceiver();
        IntentFilter filter = new IntentFilter(getAction(context));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // From Android 13 the receiver is registered as not exported, so only broadcasts from
            // this app reach it.
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static synchronized void unregister(Context context) {
        if (receiver == null) {
            return;
        }
        try {
            // Using a context it was not registered on throws IllegalArgumentException. That is
            // ignored, and the field is cleared anyway so register can run again.
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException ignore) {
        }
        receiver = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Calendar calendar = Calendar.getInstance(Locale.getDefault());
        // Without the extra the current time is used, so the report covers today.
        calendar.setTimeInMillis(intent.getLongExtra(EXTRA_TIME, System.currentTimeMillis()));
        TLog.report(calendar);
    }
}
