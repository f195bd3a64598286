/*
 * Posts a low-priority notification with a custom layout holding a progress bar, an icon and
 * percentage text. The constructor creates the notification channel on Android O and later. show
 * must succeed before updateProgress or dismiss do anything. All three work on the same
 * notification id, and updateProgress changes the RemoteViews kept from show and reposts the same
 * Notification object.
 */
package com.lordera.upgrade;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.mitera.bradelia.R;

/**
 * 显示下载进度的通知
 */

public class UpgradeNotification {
    private NotificationManager notificationManager;
    private Notification notification;
    private RemoteViews remoteViews;
    private boolean isShowing = false;
    /**
     * Upper bound for the bar; updateProgress clamps larger values, e.g. 130 shows as 100%, while
     * negative values pass through unchanged.
     */
    private int maxProgress = 100;
    private Context context;

    public UpgradeNotification(Context context) {
        this.context = context;

        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            notificationManager.createNotificationChannel(new NotificationChannel("boss_channel_id_download",
                    "BOSS_DOWNLOAD", NotificationManager.IMPORTANCE_LOW));
    }

    public void show() {
        // Prevents rebuilding while the notification is posted; after dismiss it can be shown
        // again, restarting at 0%.
        if (isShowing) return;
        remoteViews = new RemoteViews(context.getPackageName(), R.layout.view_progress_notification);
        remoteViews.setProgressBar(R.id.pb_progress, maxProgress, 0, false);
        remoteViews.setImageViewResource(R.id.iv_image, R.drawable.upgrade_notify_logo);
        remoteViews.setTextViewText(R.id.tv_progress, "0%");

        NotificationCompat.Builder builder = new NotificationCompat.Builder(this.context, "boss_channel_id_download")
                .setSmallIcon(R.drawable.upgrade_notify_logo)
                .setPriority(NotificationCompat.PRIORITY_LOW);

        builder.setContent(remoteViews);
        notification = builder.build();

        // If the manager is missing, isShowing stays false, so later updates and dismiss do
        // nothing.
        if (notificationManager != null) {
            notificationManager.notify(0x1001, notification);
            isShowing = true;
        }
    }

    public void updateProgress(int progress) {
        if (notificationManager == null || !isShowing) return;

        if (progress > maxProgress) progress = maxProgress;
        remoteViews.setProgressBar(R.id.pb_progress, maxProgress, progress, false);
        remoteViews.setTextViewText(R.id.tv_progress, progress + "%");

        // Reassigning contentView and notifying with the same id redraws the existing notification
        // instead of adding another.
        notification.contentView = remoteViews;
        notificationManager.notify(0x1001, notification);
    }

    public void dismiss() {
        if (notificationManager == null || !isShowing) return;
        notificationManager.cancel(0x1001);
        isShowing = false;
    }
}
