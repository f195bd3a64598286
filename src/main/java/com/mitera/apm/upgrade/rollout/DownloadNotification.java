/*
 * Shows and updates an ongoing download notification whose content is a custom progress layout.
 * show() builds the layout and posts it under the fixed id 4097, updateProgress() edits the same
 * RemoteViews and posts again under that id, and cancel() removes it. The shown flag ties the
 * three together: updates and cancel do nothing until show() has posted successfully.
 */
package com.mitera.apm.upgrade.rollout;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.mitera.apm.AppResources;
import com.mitera.apm.common.util.AppInfo;

public class DownloadNotification {

    private Context context;
    private Notification notification;
    private NotificationManager notificationManager;
    /**
     * True only between a successful show() and cancel(); it keeps updates from reaching a
     * notification that was never posted.
     */
    private boolean shown = false;
    private RemoteViews remoteViews;
    private int maxProgress = 100;

    public DownloadNotification(Context context) {
        this.context = context;
        notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // 8.0后补充
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            int importance = NotificationManager.IMPORTANCE_LOW;
            // The channel id has to match the one passed to the builder in show(), or the
            // notification has no channel on Android 8.0 and later.
            NotificationChannel channel = new NotificationChannel("boss_channel_id_download", "APP_DOWNLOAD", importance);
            notificationManager.createNotificationChannel(channel);
        }
    }

    public void show() {
        // A second show() call is ignored, so the layout is not rebuilt and the progress is not
        // reset to 0.
        if (shown) return;

        remoteViews = new RemoteViews(context.getPackageName(), AppResources.layout.apm_view_progress_notification);
        remoteViews.setTextViewText(AppResources.id.title, AppInfo.getAppName());
        remoteViews.setProgressBar(AppResources.id.pb_progress, maxProgress, 0, false);
        remoteViews.setTextViewText(AppResources.id.tv_progress, 0 + "%");


        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, "boss_channel_id_download")
                .setSmallIcon(android.R.drawable.stat_sys_download)
                .setPriority(Notification.PRIORITY_LOW);
        builder.setContent(remoteViews);
        notification = builder.build();

        if (notificationManager != null) {
            notificationManager.notify(
                    4097,
                    notification);
            // The flag is set only when notify() was reached, so a null manager leaves
            // updateProgress() and cancel() inactive.
            shown = true;
        }
    }

    public void updateProgress(int progress) {
        if (notificationManager == null || !shown) return;

        // Values above the maximum are clamped, for example 130 becomes 100 and the text reads
        // "100%".
        if (progress > maxProgress) progress = maxProgress;
        remoteViews.setProgressBar(AppResources.id.pb_progress, maxProgress, progress, false);
        remoteViews.setTextViewText(AppResources.id.tv_progress, progress + "%");
        // The edited views are put back on the same Notification object, and notify() with the
        // same id replaces the posted one instead of adding another.
        notification.contentView = remoteViews;

        notificationManager.notify(4097, notification);
    }

    public void cancel() {
        if (notificationManager != null && shown) {
            notificationManager.cancel(4097);
            shown = false;
        }
    }
}
