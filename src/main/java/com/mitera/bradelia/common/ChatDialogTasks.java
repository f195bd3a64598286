/*
 * Runs popup tasks that arrive after chat. Type 9 shows a two-button dialog. Type 10 checks
 * location permission and, when it is missing or a location fix fails, shows a dialog that leads
 * to the app's system settings. schedule either posts a task to the main-thread handler with a 2 s
 * delay or stores it in the database. startSync later loads stored tasks on a background executor,
 * posts at most one unexpired task per type and deletes the rest. The static dialogShown flag
 * links the settings dialog to requestLocationOnce, which starts one location request after the
 * user has been sent to settings.
 */
package com.mitera.bradelia.common;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.manager.ProtocolHandler;
import com.mitera.bradelia.module.contacts.entity.ChatDialogTaskBean;
import com.mitera.bradelia.service.LocationService;
import com.mitera.bradelia.utils.SessionUtils;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.data.user.UserManager;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 聊天后弹出对话框任务，在指定时间后运行特定弹框任务。
 * <p>
 * 任务类型如下：
 * 9     系统弹框任务（弹出对应弹框）
 * 10    定位弹框任务（发起定位，并处理结果）
 */
public class ChatDialogTasks {

    /**
     * Bound to the main looper, so every DialogTaskRunnable and the dialogs it shows run on the UI
     * thread, even when posted from syncTask on the executor.
     */
    private static Handler handler = new Handler(Looper.getMainLooper());

    /**
     * Set only by the settings dialog's positive button and cleared only by requestLocationOnce.
     */
    private static boolean dialogShown = false;  // 请求设置定位后，是否需要检查设置了定位权限，是则提交请求，否则直接返回

    private static Runnable syncTask = new Runnable() {

        @Override
        public void run() {
            /**
             *  从数据库中取出两类任务列表（9 和 10），倒序遍历列表，
             *  取出第一个未过期的任务延迟执行，并删除列表中的所有任务
             */
            List<ChatDialogTaskBean> singleTaskList = ChatDialogTaskBean.queryAll(UserManager.getUid(), UserManager.getUserRole().get(), 9);
            if (singleTaskList != null && !singleTaskList.isEmpty()) {
                // Example: a list of [A expired, B valid, C expired] is walked C then B; B is
                // posted, and deleteAll then removes A, B and C. B is therefore not picked again
                // on a later sync.
                for (int i = singleTaskList.size() - 1; i >= 0; i--) {
                    ChatDialogTaskBean bean = singleTaskList.get(i);
                    if (bean.endTime > System.currentTimeMillis()) {
                        handler.postDelayed(new DialogTaskRunnable(bean), 2000);
                        break;
                    }
                }
                ChatDialogTaskBean.deleteAll(singleTaskList);
            }
            List<ChatDialogTaskBean> nearByTaskList = ChatDialogTaskBean.queryAll(UserManager.getUid(), UserManager.getUserRole().get(), 10);
            if (nearByTaskList != null && !nearByTaskList.isEmpty()) {
                for (int i = nearByTaskList.size() - 1; i >= 0; i--) {
                    ChatDialogTaskBean bean = nearByTaskList.get(i);
                    if (bean.endTime > System.currentTimeMillis()) {
                        handler.postDelayed(new DialogTaskRunnable(bean), 2000);
                        break;
                    }
                }
                ChatDialogTaskBean.deleteAll(nearByTaskList);
            }
        }
    };

    /**
     * Expiry is not checked here; DialogTaskRunnable checks endTime when it actually runs.
     */
    public static void schedule(ChatDialogTaskBean task) {
        /**
         *  用户类型为 1 或 isOnline() 为真时延迟执行，不在这里持久化；
         *  否则将任务持久化，等待 startSync 时从数据库中取出执行
         */
        if (SessionUtils.getUserType() == 1 || SessionUtils.isOnline()) {
            handler.postDelayed(new DialogTaskRunnable(task), 2000);
        } else {
            ChatDialogTaskBean.save(task);
        }
    }

    public static void startSync() {
        /**
         *  在后台线程中执行一次任务同步。
         */
        ThreadHelper.scheduledExecutor.submit(syncTask);
    }


    /**
     * Holds one task until its delayed run on the main thread.
     */
    private static class DialogTaskRunnable implements Runnable {

        private ChatDialogTaskBean task;

        DialogTaskRunnable(ChatDialogTaskBean task) {
            this.task = task;
        }

        @Override
        public void run() {
            // Expiry is checked again at run time because a task can expire during the 2 s delay.
            if (task == null || task.endTime <= System.currentTimeMillis()) {
                return;
            }
            Context context = App.get().getContext();
            if (context == null) {
                Log.d("DialogTask", "Context === null");
                return;
            }
            // A dialog needs an Activity, so when the app's current context is missing or is not
            // an Activity the task is dropped, not retried.
            if (!(context instanceof Activity)) {
                Log.d("DialogTask", "context is not Activity");
                return;
            }

            Activity act = (Activity) context;
            if (task.type == 9) {
                showTaskDialog(act, task);
                // Statistics are sent right after the dialog is requested, with p5 taken from the
                // task's own data.
                reportPointStatics(task.pointStatics, false);
            } else if (task.type == 10) {
                handleLocationTask(act, task);
            }
        }
    }

    // *************弹出任务对话框****************
    private static void showTaskDialog(final Activity activity, final ChatDialogTaskBean bean) {
        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(bean.title)
                .setDesc(bean.desc)
                .setNegativeAction(bean.leftButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An empty left protocol makes the negative button do nothing here. A
                        // protocol that reports isCloseDialog is not handled.
                        if (!TextUtils.isEmpty(bean.leftProtocol)) {
                            ProtocolHandler protocol = new ProtocolHandler(activity, bean.leftProtocol);
                            if (!protocol.isCloseDialog()) {
                                protocol.handle();
                            }
                        }

                    }
                })
                .setPositiveAction(bean.rightButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The right protocol is always handled, with no empty check.
                        new ProtocolHandler(activity, bean.rightProtocol).handle();
                    }
                })
                .build();
        // No dialog is shown on an activity that is already finishing.
        if (!activity.isFinishing()) {
            dialog.show();
        }
    }

    // *******************处理定位任务****************
    private static void handleLocationTask(Activity activity, ChatDialogTaskBean task) {
        // Permission is checked on the application context. Without fine location the settings
        // dialog is shown at once; with it, a location fix is tried first.
        if (!PermissionRequester.hasPermissions(App.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            showSettingsDialog(task);
        } else {
            requestLocationTask(activity, task);
        }
    }

    private static void showSettingsDialog(final ChatDialogTaskBean task) {
        // Uses the app's current context rather than the activity given to handleLocationTask, so
        // the dialog goes to whatever Activity is current when this runs, including from the
        // location callback.
        Context context = App.get().getContext();
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        final Activity activity = ((Activity) context);
        DialogUtils dialog = new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle(task.title)
                .setDesc(task.desc)
                .setNegativeAction(task.leftButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (!TextUtils.isEmpty(task.leftProtocol)) {
                            ProtocolHandler protocol = new ProtocolHandler(activity, task.leftProtocol);
                            if (!protocol.isCloseDialog()) {
                                protocol.handle();
                            }
                        }
                    }
                })
                .setPositiveAction(task.rightButton, new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The flag is set before opening the app-details settings screen, so a
                        // later requestLocationOnce knows the permission may have been changed.
                        dialogShown = true;
                        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null)));
                    }
                })
                .build();
        if (!activity.isFinishing()) {
            dialog.show();
        }

        // Reported with p5 forced to 1. This is sent even when the activity was finishing and no
        // dialog appeared.
        reportPointStatics(task.pointStatics, true);
    }

    private static void requestLocationTask(Context activity, final ChatDialogTaskBean task) {
        final LocationService location = new LocationService(activity);
        location.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean succeed, LocationService.LocationBean bean) {
                // Only a failed or empty result shows the settings dialog; on success the location
                // itself is not used.
                if (!succeed || bean == null) {
                    showSettingsDialog(task);
                }
            }
        });
        location.start();
    }

    /**
     * Does nothing unless the settings dialog's positive button was pressed since the last call.
     * The flag is cleared before the permission check, so one press allows at most one attempt
     * even if permission is still missing.
     */
    public static void requestLocationOnce(Context activity) {
        if (!dialogShown) {
            return;
        }
        dialogShown = false;
        if (!PermissionRequester.hasPermissions(App.getAppContext(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            return;
        }
        final LocationService location = new LocationService(activity);
        location.setLocationCallback(new LocationService.LocationCallback() {
            @Override
            public void onLocationCallback(boolean succeed, LocationService.LocationBean bean) {
            }
        });
        // The callback is empty, so the result of this request is not used here.
        location.start();
    }

    /**
     * 解析json数据结构，根据配置来进行打点。
     * {输出统计数据的打点埋点的相关字段}
     *
     * @param pointStatics      需要打点的数据
     * @param needForceLocation 为 true 时 p5 固定为 1
     */
    private static void reportPointStatics(String pointStatics, boolean needForceLocation) {
        // Empty input or invalid JSON sends no event.
        if (TextUtils.isEmpty(pointStatics)) {
            return;
        }
        JSONObject object = null;
        try {
            object = new JSONObject(pointStatics);
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }
        // optString returns an empty string for missing keys. p3 is therefore always sent,
        // possibly empty, while p5 is added only when present unless forced.
        String action = object.optString("action");
        String p3 = object.optString("p3");
        String p5 = object.optString("p5");
        if (!TextUtils.isEmpty(action)) {
            AnalyticsTracker animator = AnalyticsTracker.obtain();
            animator.action(action);
            animator.param("p3", p3);
            if (needForceLocation) {
                // Example: for the object {"action":"a","p3":"x","p5":"2"}, showTaskDialog sends
                // p5=2, but showSettingsDialog sends p5=1.
                animator.param("p5", "1");
            } else {
                if (!TextUtils.isEmpty(p5)) {
                    animator.param("p5", p5);
                }
            }
            animator.send();
        }
    }
}
