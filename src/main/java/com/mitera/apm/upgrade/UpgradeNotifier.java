/*
 * Posts a tap-to-install upgrade notification when the configured upgrade's version code is higher
 * than the installed one, and registers the channel it posts on. On Android 8.0 and later,
 * createNotificationChannel must have run before showUpgradeNotification, because the system drops
 * notifications whose channel does not exist. Tapping the notification starts InstallApkService
 * with the upgrade URL.
 */
package com.mitera.apm.upgrade;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.mitera.apm.ApmManager;
import com.mitera.apm.R;
import com.mitera.apm.common.util.AppInfo;
import com.mitera.apm.common.util.ApmLog;
import com.mitera.apm.config.content.ContentSupplier;
import com.mitera.apm.config.content.bean.pri.Upgrade;
import com.mitera.apm.upgrade.rollout.InstallApkService;

/**
 * 通知栏升级通知
 */
public class UpgradeNotifier {

    private static final String TAG = ApmLog.toStringSafe("Upgrader");

    // 定义渠道ID（Android 8.0+ 必需）
    private static final String CHANNEL_ID = "channel_id_upgrade";
    /**
     * This ID is fixed, so each new call replaces the notification already shown instead of adding
     * a second one.
     */
    private static final int NOTIFICATION_ID_NOTICE = 1000;

    public static void showUpgradeNotification() {
        Upgrade upgrade = ContentSupplier.getInstance().getUpgrade();
        // Without an upgrade configuration there is nothing to offer, so no notification is built.
        if (upgrade == null) return;

        ApmManager manager = ApmManager.getInstance();
        Context context = manager.getContext();
        PackageManager packageManager = context.getPackageManager();

        try {
            PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            // Only a strictly newer version is offered: installed 12 against upgrade 13 posts the
            // notice, while 13 against 13 or 14 against 13 posts nothing.
            if (packageInfo.versionCode < upgrade.version_code) {
                // 点击通知后启动安装服务
                Intent deepLinkIntent = InstallApkService.createIntent(context, upgrade.url);
                // FLAG_IMMUTABLE exists from API 23, so older devices get no flag. From API 31 a
                // PendingIntent created without a mutability flag is rejected.
                int flags = Build.VERSION.SDK_INT >= Build.VERSION_CODES.M ? PendingIntent.FLAG_IMMUTABLE : 0;
                PendingIntent pendingIntent = PendingIntent.getService(context, 0, deepLinkIntent, flags);

                // 构建通知内容
                NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                        .setSmallIcon(android.R.drawable.stat_sys_download_done)
                        .setContentTitle(AppInfo.getAppName())
                        .setContentText(upgrade.description)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(upgrade.description))
                        .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                        .setContentIntent(pendingIntent)
                        .setAutoCancel(true); // 点击后自动取消通知

                // 显示通知
                NotificationManagerCompat notificationManager = NotificationManagerCompat.from(context);
                notificationManager.notify(NOTIFICATION_ID_NOTICE, builder.build());
            }
        } catch (PackageManager.NameNotFoundException e) {
            // This is thrown only if the app's own package cannot be found; the error is logged
            // and no notification appears.
            ApmLog.error(TAG, e.getMessage());
        }
    }

    // 创建通知渠道（Android 8.0+ 必需）
    public static void createNotificationChannel(Context context) {
        // Channels exist only from Android 8.0 (API 26); on older versions nothing is created and
        // the builder ignores the channel ID.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            CharSequence name = context.getString(R.string.apm_channel_name);
            String description = context.getString(R.string.apm_channel_description);
            // Low importance shows the notice without sound.
            int importance = NotificationManager.IMPORTANCE_LOW;
            NotificationChannel channel = new NotificationChannel(CHANNEL_ID, name, importance);
            channel.setDescription(description);

            NotificationManager notificationManager = context.getSystemService(NotificationManager.class);
            if (notificationManager != null) {
                // Calling this again with the same ID does not create a duplicate; the system
                // keeps the existing channel and updates its name and description.
                notificationManager.createNotificationChannel(channel);
            }
        }
    }
}
