/*
 * Runs as a foreground service that takes string actions through onStartCommand and bound calls
 * through CoursePlayBinder, keeps one play status, and leaves the list and cursor to the
 * PlayListManager singleton. Every change is pushed out through CoursePlayBroadcaster, so pages
 * learn state from broadcasts or from the binder's snapshots. changeCourse is the shared path
 * after any cursor move, and stop clears the list and ends the service. Notification text follows
 * the current course.
 */
package com.mitera.bradelia.window.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import androidx.core.app.NotificationCompat;

import com.mitera.bradelia.R;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.mitera.bradelia.window.floatwindow.PlayListManager;
import com.mitera.bradelia.window.model.PlayModel;
import com.mitera.bradelia.window.model.StatusModel;
import com.zalsara.lbase.util.LText;

import java.util.List;

/**
 * 课程音频播放服务：接收 CoursePlayBroadcaster 发来的指令，维护播放列表与播放状态并广播出去。
 * The audio engine (a vendor media player fed by media ids) is a device that is not part of this
 * build: the service keeps list, cursor and status, and plays no sound.
 * status: 0 未开始, 1 播放中, 2 暂停, -1 已停止
 */
public class CoursePlayService extends Service {

    private static final String PREFIX = "com.mitera.bradelia.get.window.service.";
    private static final String CHANNEL_ID = "course_play";
    private static final int NOTIFICATION_ID = 10086;

    /**
     * Shared by both the command path and the binder; only setStatus writes it, so each change is
     * also broadcast.
     */
    private int status = 0;
    private final CoursePlayBinder binder = new CoursePlayBinder();

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    /**
     * 播放页绑定后取当前课程与状态，并由它的控制按钮驱动播放
     */
    public class CoursePlayBinder extends Binder {

        public PlayModel getPlayModel() {
            return PlayListManager.getInstance().getCurrent();
        }

        public StatusModel getStatusModel() {
            PlayListManager manager = PlayListManager.getInstance();
            PlayModel current = manager.getCurrent();
            StatusModel model = new StatusModel();
            // Builds a fresh snapshot on every call; with no current course, duration and progress
            // stay 0 while the status and the prev/next flags are still filled.
            model.status = status;
            model.hasPrev = manager.hasPrevious();
            model.hasNext = manager.hasNext();
            if (current != null) {
                // The course stores seconds and the snapshot reports milliseconds, so 90 s becomes
                // 90000.
                model.duration = current.duration * 1000;
                model.progress = current.progress * 1000;
            }
            return model;
        }

        public void play() {
            // Toggles only between playing and paused: status 1 becomes 2, and any other value (0,
            // 2 or -1) becomes 1.
            setStatus(status == 1 ? 2 : 1);
        }

        public void next() {
            if (PlayListManager.getInstance().next() != null) {
                changeCourse();
            }
        }

        public void prev() {
            if (PlayListManager.getInstance().previous() != null) {
                changeCourse();
            }
        }

        public void seekTo(long position) {
            PlayModel current = PlayListManager.getInstance().getCurrent();
            if (current == null) return;
            long duration = current.duration * 1000;
            // The position is in milliseconds and is clamped to the course length: for a 600 s
            // course, a request of 700000 becomes 600000 and -3000 becomes 0.
            long target = Math.max(0, Math.min(position, duration));
            PlayListManager.getInstance().setProgress(target);
            CoursePlayBroadcaster.sendProgressUpdate(CoursePlayService.this, duration, target);
        }

        public void back15() {
            PlayModel current = PlayListManager.getInstance().getCurrent();
            // Jumps are computed from the stored seconds: at progress 10 s, back15 asks for (10 -
            // 15) * 1000 = -5000, which seekTo clamps to 0.
            if (current != null) seekTo((current.progress - 15) * 1000);
        }

        public void forward15() {
            PlayModel current = PlayListManager.getInstance().getCurrent();
            if (current != null) seekTo((current.progress + 15) * 1000);
        }

        public void retry() {
            changeCourse();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Runs before the action is read, so even a null intent or an unknown action puts the
        // service in the foreground with a notification.
        startForegroundCompat();
        String action = intent == null ? null : intent.getAction();
        // A null intent or one without an action does nothing; START_NOT_STICKY tells the system
        // not to restart the service after it is killed.
        if (action == null) return START_NOT_STICKY;
        PlayListManager manager = PlayListManager.getInstance();
        switch (action) {
            case PREFIX + "start":
                // Without DATA_INDEX, playback starts from the first lesson of the list.
                manager.playFrom(readList(intent), intent.getIntExtra("DATA_INDEX", 0));
                changeCourse();
                break;
            case PREFIX + "play.list":
                // A new list is taken only for the course that is playing; lists for other courses
                // are dropped.
                if (manager.isCurrentCourse(intent.getStringExtra("DATA_COURSE_ID"))) {
                    manager.setPlayList(readList(intent));
                    CoursePlayBroadcaster.sendEnableChange(this, manager.hasPrevious(), manager.hasNext());
                }
                break;
            case PREFIX + "switch":
                if (manager.next() != null) {
                    changeCourse();
                }
                break;
            case PREFIX + "pause":
                setStatus(2);
                break;
            case PREFIX + "retart":
                setStatus(1);
                break;
            case PREFIX + "request.status":
                CoursePlayBroadcaster.sendStatusRequest(this, status);
                break;
            case PREFIX + "request.data":
                // Answers with both the current lesson and whatever the manager reports as last,
                // so a page can draw state without binding.
                CoursePlayBroadcaster.sendCourseSend(this, manager.getCurrent(), manager.getLast());
                break;
            case PREFIX + "delete.course":
                // Stops only when the deleted course is the one playing.
                if (manager.isCurrentCourse(intent.getStringExtra("DATA_COURSE_ID"))) {
                    stop();
                }
                break;
            case PREFIX + "stop":
                stop();
                break;
            default:
                break;
        }
        return START_NOT_STICKY;
    }

    @SuppressWarnings("unchecked")
    private List<PlayModel> readList(Intent intent) {
        return (List<PlayModel>) intent.getSerializableExtra("DATA_LIST");
    }

    private void changeCourse() {
        PlayListManager manager = PlayListManager.getInstance();
        PlayModel current = manager.getCurrent();
        // With no current lesson there is nothing to announce, so no broadcast, status change or
        // notification update happens.
        if (current == null) return;
        // Listeners receive the new course, then the prev/next availability, then the progress in
        // milliseconds, and only then status 1, so a page that reacts to playing already has the
        // course data.
        CoursePlayBroadcaster.sendCourseChange(this, current, manager.getLast());
        CoursePlayBroadcaster.sendEnableChange(this, manager.hasPrevious(), manager.hasNext());
        CoursePlayBroadcaster.sendProgressUpdate(this, current.duration * 1000, current.progress * 1000);
        setStatus(1);
        updateNotification(current);
    }

    private void setStatus(int status) {
        this.status = status;
        CoursePlayBroadcaster.sendStatusUpdate(this, status);
    }

    private void stop() {
        PlayModel current = PlayListManager.getInstance().getCurrent();
        // The current lesson is read before the list is cleared so the stop broadcast can still
        // carry it; status -1 goes out first.
        setStatus(-1);
        CoursePlayBroadcaster.sendCourseStop(this, current);
        PlayListManager.getInstance().clear();
        // The argument true also removes the notification before the service stops itself.
        stopForeground(true);
        stopSelf();
    }

    private void startForegroundCompat() {
        startForeground(NOTIFICATION_ID, buildNotification(PlayListManager.getInstance().getCurrent()));
    }

    private void updateNotification(PlayModel model) {
        NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (nm != null) nm.notify(NOTIFICATION_ID, buildNotification(model));
    }

    private Notification buildNotification(PlayModel model) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android O onwards; the channel is created once and reused,
            // at low importance so the notification makes no sound.
            if (nm != null && nm.getNotificationChannel(CHANNEL_ID) == null) {
                nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "课程播放", NotificationManager.IMPORTANCE_LOW));
            }
        }
        // A null model yields an empty subtitle and the fallback title below; an empty or null
        // title also falls back.
        String title = model == null ? "" : model.playTitle;
        String text = model == null ? "" : model.playSubTitle;
        return new NotificationCompat.Builder(this, CHANNEL_ID)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentTitle(LText.isEmptyOrNull(title) ? "课程" : title)
                .setContentText(text)
                .setOngoing(true)
                .build();
    }
}
