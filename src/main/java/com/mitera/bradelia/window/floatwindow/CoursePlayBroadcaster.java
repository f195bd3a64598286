/*
 * Sends playback messages over two channels: implicit broadcasts that carry progress, status,
 * button enable flags and course data to registered receivers, and explicit Intents that deliver
 * commands to CoursePlayService. Most service commands return early when PlayListManager has no
 * current item; only startPlayback and startPlaybackFromActivity can reach the service with
 * nothing playing. Every service command goes through startServiceCompat, which starts the service
 * in the foreground on O and later. The stop and delete commands also reset the
 * FloatWindowController singleton. registerReceiver and unregisterReceivers are the matching
 * helpers for listening to the broadcasts.
 */
package com.mitera.bradelia.window.floatwindow;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.mitera.bradelia.base.BaseActivity;
import com.mitera.bradelia.window.model.PlayModel;
import com.mitera.bradelia.window.service.CoursePlayService;

import java.util.ArrayList;

public class CoursePlayBroadcaster {

    /**
     * Uses the action string also as the key of a boolean extra, so a receiver can read it with
     * that same string.
     */
    public static void sendRefreshCourseData(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.mitera.bradelia.get.REFRESH_COURSE_DATA");
        intent.putExtra("com.mitera.bradelia.get.REFRESH_COURSE_DATA", true);
        context.sendBroadcast(intent);
    }

    /**
     * Builds the same action and extra as sendRefreshCourseData, so a receiver sees no difference
     * between the two calls.
     */
    public static void resendRefreshCourseData(Context context) {
        Intent intent = new Intent();
        intent.setAction("com.mitera.bradelia.get.REFRESH_COURSE_DATA");
        intent.putExtra("com.mitera.bradelia.get.REFRESH_COURSE_DATA", true);
        context.sendBroadcast(intent);
    }


    /**
     * Both values go in as long extras; a receiver must read them with getLongExtra, because an
     * int read of a long extra returns the default.
     */
    public static void sendProgressUpdate(Context context, long totalDuration, long currentPos) {
        Intent intent = new Intent();
        intent.setAction("com.mitera.bradelia.get.window.service.update.progress");
        intent.putExtra("COURSE_DURATION", totalDuration);
        intent.putExtra("COURSE_PROGESS", currentPos);
        context.sendBroadcast(intent);
    }

    public static void sendStatusUpdate(Context context, int status) {
        Intent intent = new Intent();
        intent.setAction("com.mitera.bradelia.get.window.service.update.status");
        intent.putExtra("PLAY_STATUS", status);
        context.sendBroadcast(intent);
    }

    /**
     * Uses the same action string that requestStatus sends to the service explicitly, but here as
     * an implicit broadcast carrying a PLAY_STATUS value.
     */
    public static void sendStatusRequest(Context context, int status) {
        Intent intent = new Intent();
        intent.setAction("com.mitera.bradelia.get.window.service.request.status");
        intent.putExtra("PLAY_STATUS", status);
        context.sendBroadcast(intent);
    }

    /**
     * The parameter order is prev then next, while the extras are keyed by name, so their
     * insertion order does not matter to receivers.
     */
    public static void sendEnableChange(Context context, boolean prevEnabled, boolean nextEnabled) {
        Intent intent = new Intent();
        intent.setAction("com.mitera.bradelia.get.window.service.change.enable");
        intent.putExtra("NEXT_ENABLE", nextEnabled);
        intent.putExtra("PREV_ENABLE", prevEnabled);
        context.sendBroadcast(intent);
    }

    /**
     * PlayModel must be Parcelable or Serializable for putExtra to accept it; either model may be
     * null and then arrives as a null extra.
     */
    public static void sendCourseChange(Context context, PlayModel data, PlayModel frontData) {
        Intent intent = new Intent();
        intent.setAction("com.mitera.bradelia.get.window.service.change.course");
        intent.putExtra("DATA_COURSE", data);
        intent.putExtra("FRONT_DATA_COURSE", frontData);
        context.sendBroadcast(intent);
    }

    /**
     * Carries the same two extras as sendCourseChange; only the action tells the two messages
     * apart.
     */
    public static void sendCourseSend(Context context, PlayModel data, PlayModel frontData) {
        Intent intent = new Intent();
        intent.setAction("com.mitera.bradelia.get.window.service.send.course");
        intent.putExtra("DATA_COURSE", data);
        intent.putExtra("FRONT_DATA_COURSE", frontData);
        context.sendBroadcast(intent);
    }

    public static void sendCourseStop(Context context, PlayModel model) {
        Intent intent = new Intent();
        intent.setAction("com.mitera.bradelia.get.window.service.stop.course");
        intent.putExtra("DATA_COURSE", model);
        context.sendBroadcast(intent);
    }

    /**
     * With no current playlist item there is nothing for the service to report, so no Intent is
     * sent and the service is not started.
     */
    public static void requestStatus(Context context) {
        if (PlayListManager.getInstance().getCurrent() == null) return;
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.setAction("com.mitera.bradelia.get.window.service.request.status");
        startServiceCompat(context, intent);
    }

    public static void restartPlayback(Context context) {
        if (PlayListManager.getInstance().getCurrent() == null) return;
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.setAction("com.mitera.bradelia.get.window.service.retart");
        startServiceCompat(context, intent);
    }

    public static void requestData(Context context) {
        if (PlayListManager.getInstance().getCurrent() == null) return;
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.setAction("com.mitera.bradelia.get.window.service.request.data");
        startServiceCompat(context, intent);
    }

    public static void switchCourse(Context context) {
        if (PlayListManager.getInstance().getCurrent() == null) return;
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.setAction("com.mitera.bradelia.get.window.service.switch");
        startServiceCompat(context, intent);
    }

    /**
     * After sending the stop command it clears the controller's enabled, model and shown flags, so
     * the float window cannot show again until setEnabled(true) is called.
     */
    public static void stopService(Context context) {
        if (PlayListManager.getInstance().getCurrent() == null) return;
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.setAction("com.mitera.bradelia.get.window.service.stop");
        startServiceCompat(context, intent);
        FloatWindowController.getInstance().reset();
    }

    /**
     * The course id travels as a String extra; the controller is reset in the same way as in
     * stopService.
     */
    public static void deleteCourse(Context context, String courseId) {
        if (PlayListManager.getInstance().getCurrent() == null) return;
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.setAction("com.mitera.bradelia.get.window.service.delete.course");
        intent.putExtra("DATA_COURSE_ID", courseId);
        startServiceCompat(context, intent);
        FloatWindowController.getInstance().reset();
    }

    public static void pausePlayback(Context context) {
        if (PlayListManager.getInstance().getCurrent() == null) return;
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.setAction("com.mitera.bradelia.get.window.service.pause");
        startServiceCompat(context, intent);
    }

    /**
     * No current-item guard, because this call supplies the list itself. The ArrayList goes
     * through the Serializable overload of putExtra, so its elements must serialize at runtime.
     */
    public static void startPlayback(Context context, ArrayList<PlayModel> list, int position, int chargeType) {
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.putExtra("DATA_LIST", list);
        intent.putExtra("DATA_INDEX", position);
        intent.putExtra("DATA_CHARGE_TYPE", chargeType);
        intent.setAction("com.mitera.bradelia.get.window.service.start");
        startServiceCompat(context, intent);
    }

    public static void playList(Context context, ArrayList<PlayModel> list, String courseId) {
        if (PlayListManager.getInstance().getCurrent() == null) return;
        Intent intent = new Intent(context, CoursePlayService.class);
        intent.putExtra("DATA_LIST", list);
        intent.putExtra("DATA_COURSE_ID", courseId);
        intent.setAction("com.mitera.bradelia.get.window.service.play.list");
        startServiceCompat(context, intent);
    }

    /**
     * setEnabled must come before show, because show returns immediately while the controller is
     * disabled; activities that are not BaseActivity start playback without the window.
     */
    public static void startPlaybackFromActivity(Activity activity, ArrayList<PlayModel> list, int position, int chargeType) {
        startPlayback(activity, list, position, chargeType);
        if (activity instanceof BaseActivity) {
            FloatWindowController.getInstance().setEnabled(true);
            FloatWindowController.getInstance().show((BaseActivity) activity);
        }
    }

    /**
     * Null context, null receiver or no actions return silently without registering. The
     * single-action branch builds the same filter that the loop would.
     */
    public static void registerReceiver(Context context, BroadcastReceiver receiver, String... actions) {
        if (context == null || receiver == null) return;
        if (actions == null || actions.length == 0) return;
        IntentFilter filter = new IntentFilter();
        if (actions.length == 1) {
            filter.addAction(actions[0]);
        } else {
            for (String action : actions) {
                filter.addAction(action);
            }
        }
        // On Android 13 and later a dynamically registered receiver must declare whether it is
        // exported; not exported keeps broadcasts from other apps away from it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            context.registerReceiver(receiver, filter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            context.registerReceiver(receiver, filter);
        }
    }

    public static void unregisterReceivers(Context context, BroadcastReceiver... receivers) {
        if (context == null || receivers == null || receivers.length == 0) return;
        // Each unregister is wrapped separately, so a receiver that was never registered (which
        // throws) does not stop the remaining ones from being unregistered.
        for (BroadcastReceiver receiver : receivers) {
            try {
                context.unregisterReceiver(receiver);
            } catch (Exception ignored) {
            }
        }
    }

    public static void startServiceCompat(Context context, Intent intent) {
        // On O and later a service started this way must call startForeground shortly after
        // starting, or the system stops it with an error.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
