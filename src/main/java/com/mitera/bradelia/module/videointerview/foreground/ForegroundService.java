/*
 * Keeps a video call running while the app is in the background. It does this as a started service
 * that posts an ongoing, low-importance notification and promotes itself to the foreground. Below
 * API 34, each start command creates the channel and calls startForeground; from API 34 the
 * service stays an ordinary one. Destroying the service removes the notification.
 */
package com.mitera.bradelia.module.videointerview.foreground;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.mitera.bradelia.R;

/**
 * 视频通话进行时的前台服务: 挂一个常驻通知, 让应用退到后台时通话不被系统回收
 */
public class ForegroundService extends Service {
    private static final String CHANNEL_ID = "video_interview_call";
    private static final int NOTIFICATION_ID = 1001;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // API 34 起前台服务须在清单声明 camera|microphone 类型, 这里的 aapt (API 29) 写不出这两个值;
        // 那时只作普通服务运行
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return START_NOT_STICKY;
        }
        NotificationManager manager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification channels exist only from API 26; creating the same channel id again on
        // every start is allowed and does not add a second channel.
        if (manager != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "视频面试",
                    NotificationManager.IMPORTANCE_LOW));
        }
        startForeground(NOTIFICATION_ID, new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle("视频面试进行中")
                .setOngoing(true)
                .build());
        // START_NOT_STICKY: if the system kills the process, the service is not recreated until a
        // new start request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the ongoing notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
