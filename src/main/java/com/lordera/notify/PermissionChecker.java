/*
 * Shows throttled dialogs that ask the user to change white-list or notification settings, using
 * the device's NotifyHelper for the decision, the target intent and the message. Each prompt
 * stores its last display time through SpHelper under its own key, so the two prompts are
 * throttled separately, each to once per 30 days. It also checks whether notifications are
 * enabled, and requestNotificationPermission either asks for the runtime permission or opens the
 * app's notification settings.
 */
package com.lordera.notify;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import com.tencent.bugly.crashreport.CrashReport;
import com.lordera.notify.check.AppOpsUtil;
import com.lordera.notify.prefs.SpHelper;

public final class PermissionChecker {

	/**
	 * Returns true only when a dialog was shown. That requires the helper to want the prompt, 30
	 * days to have passed since the last one, and a white-list intent to exist.
	 */
	public static boolean showWhiteListPrompt(final Context context) {
		NotifyHelper helper = NotifyHelperProvider.getInstance().createHelper(context);
		long lastPrompt = SpHelper.getLongPref(context, SpHelper.SP_WHITE_LIST);
		long top = System.currentTimeMillis();
		// 30 days in milliseconds is 2,592,000,000. An unset key reads as -1, so on the first run
		// the check always counts as timed out.
		boolean timeout = top - lastPrompt > 30L * 24 * 60 * 60 * 1000;
		final Intent intent = helper.getWhiteListIntent();
		if (!helper.isWhiteListPromptNeeded() || !timeout || intent == null) {
			return false;
		} else {
			AlertDialog.Builder wb = new AlertDialog.Builder(context);
			wb.setTitle("您的消息无法及时提醒");
			wb.setMessage(helper.getWhiteListMessage());
			wb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						context.startActivity(intent);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					// Both buttons report a caught exception to Bugly only to count the user's
					// choice. The OK path reports even when starting the activity failed.
					CrashReport.postCatchedException(new Exception("Notify OK, Only for Statistics!"));
				}
			});
			wb.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					CrashReport.postCatchedException(new Exception("Notify Cancel, Only for Statistics!"));
				}
			});
			wb.show();
			// The time is saved right after show(), so the next prompt waits 30 days whether the
			// user confirms, cancels or dismisses the dialog.
			new SpHelper.SpEditor().putLong(SpHelper.SP_WHITE_LIST, System.currentTimeMillis())
			.applyTo(context);
			return true;
		}
	}

	public static boolean showNotifyPrompt(final Context context) {
		NotifyHelper helper = NotifyHelperProvider.getInstance().createHelper(context);
		long lastPrompt = SpHelper.getLongPref(context, SpHelper.SP_NOTIFY);
		long top = System.currentTimeMillis();
		boolean timeout = top - lastPrompt > 30L * 24 * 60 * 60 * 1000;
		// The intent is fetched before isNotifyPromptNeeded is checked. For Meizu this order
		// matters: an unresolvable intent clears that helper's flag, so the check that follows
		// also fails.
		final Intent intent = helper.getNotifyIntent();
		// AppOpsUtil reports "allowed" when its own check fails, and that also suppresses the
		// prompt.
		if (!helper.isNotifyPromptNeeded() || !timeout || AppOpsUtil.isPostNotificationAllowed(context)
				|| intent == null) {
			return false;
		} else {
			AlertDialog.Builder wb = new AlertDialog.Builder(context);
			wb.setTitle("您的消息无法及时提醒");
			wb.setMessage(helper.getNotifyMessage());
			wb.setPositiveButton("确定", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					try {
						context.startActivity(intent);
					} catch (Throwable e) {
						e.printStackTrace();
					}
					CrashReport.postCatchedException(new Exception("Daemon OK, Only for Statistics!"));
				}
			});
			wb.setNegativeButton("取消", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					CrashReport.postCatchedException(new Exception("Daemon Cancel, Only for Statistics!"));
				}
			});
			wb.show();
			new SpHelper.SpEditor().putLong(SpHelper.SP_NOTIFY, System.currentTimeMillis())
					.applyTo(context);
			return true;
		}
	}

	/**
	 * Asks a fresh helper only. Unlike showWhiteListPrompt, it ignores the 30-day throttle and
	 * does not check whether an intent exists.
	 */
	public static boolean shouldPromptWhiteList(Context context) {
		NotifyHelper helper = NotifyHelperProvider.getInstance().createHelper(context);
		return helper.isWhiteListPromptNeeded();
	}

	/**
	 * 系统是否允许本应用发通知
	 */
	public static boolean isNotificationEnabled(Context context) {
		return NotificationManagerCompat.from(context).areNotificationsEnabled();
	}

	/**
	 * Android 13 起未授权时申请通知权限，其余情况打开本应用的通知设置页
	 */
	public static void requestNotificationPermission(Activity activity) {
		// On API 33 and later without POST_NOTIFICATIONS, the runtime request is made and the
		// result arrives in the activity's permission callback with REQUEST_NOTIFICATION. Below
		// API 33, or once the permission is granted, the settings page opens instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU && activity.checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS)
				!= PackageManager.PERMISSION_GRANTED) {
			activity.requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, REQUEST_NOTIFICATION);
			return;
		}
		Intent intent = new Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS);
		intent.putExtra(Settings.EXTRA_APP_PACKAGE, activity.getPackageName());
		// If starting the settings page fails, the error is printed and nothing else happens.
		try {
			activity.startActivity(intent);
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}

	/**
	 * Request code passed to requestPermissions; compare against it in the activity's permission
	 * result callback.
	 */
	public static final int REQUEST_NOTIFICATION = 0x4E01;
}
