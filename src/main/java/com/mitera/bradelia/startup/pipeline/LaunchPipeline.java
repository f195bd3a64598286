/*
 * Builds and starts a fixed chain of startup tasks, each posted either to the main looper or to
 * one background HandlerThread shared by every pipeline instance. Tasks run strictly one after
 * another, because a node starts only when its predecessor proceeds. The list order in buildChain
 * is therefore the execution order. When the chain ends, routeToTarget picks the first screen from
 * the advert result and login state, and forwards the launching Intent to it.
 */
package com.mitera.bradelia.startup.pipeline;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Process;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.launcher.LauncherPopActivity;
import com.mitera.bradelia.module.launcher.entity.ScreenAdvertBean;
import com.mitera.bradelia.module.login.activity.GetStartedActivity2;
import com.mitera.bradelia.module.main.activity.MainActivity;
import com.mitera.bradelia.module.tutorial.activity.TutorialActivity2;
import com.zalsara.lbase.util.SP;

import java.util.ArrayList;
import java.util.List;

/**
 * 启动流程器，异步加载数据、初始化操作
 */
public final class LaunchPipeline {

    /**
     * 进度监听
     */
    public interface ProgressCallback {
        /**
         * 进度回回调
         *
         * @param current 当前进度
         * @param total   总进度
         */
        void onProgress(int current, int total);
    }

    /**
     * MainHandler
     */
    private Handler mainHandler;
    /**
     * Work Handler
     */
    private Handler workHandler;
    /**
     * Work thread shared by all pipeline instances
     */
    private static HandlerThread workThread;
    /**
     * 宿主
     */
    private Activity activity;
    /**
     * 进度监听
     */
    private ProgressCallback listener;

    public LaunchPipeline(Activity activity) {
        this.activity = activity;
        this.mainHandler = new Handler(Looper.getMainLooper());
        // The background thread is started once and shared by all pipeline instances.
        synchronized (LaunchPipeline.class) {
            if (workThread == null) {
                // Background priority keeps this worker from competing with the UI thread.
                workThread = new HandlerThread("StartupPipeline", Process.THREAD_PRIORITY_BACKGROUND);
                workThread.start();
            }
        }
        this.workHandler = new Handler(workThread.getLooper());
    }

    /**
     * 设置进度监听
     *
     * @param listener 进度监听
     */
    public void setListener(ProgressCallback listener) {
        // Must be called before start, because buildChain hands the current listener to
        // DatabaseUpdateTask and a later change is not seen.
        this.listener = listener;
    }

    /**
     * 开始启动流程
     */
    public void start() {
        // Each call builds new task instances, so no per-run state is carried over from an earlier
        // start.
        buildChain().start();
    }

    /**
     * 构造任务链，即向后传递的任务
     *
     * @return 链头任务
     */
    private TaskNode buildChain() {
        List<TaskNode> nodeList = new ArrayList<>();
        nodeList.add(new KernelStartTask(workHandler));       // 内核启动
        nodeList.add(new DebugToolsTask(mainHandler));        // 各种调试工具初始化
        nodeList.add(new DatabaseUpdateTask(mainHandler, listener));   // 数据库更新
        nodeList.add(new AppActiveTask(mainHandler));         // 上传活跃度
        nodeList.add(new CommonInitTask(workHandler));        // 基础数据加载
        nodeList.add(new DataSyncTask(workHandler));          // 数据同步
        nodeList.add(new NetworkReceiverTask(mainHandler));   // 注册网络状态监听
        nodeList.add(new ImeiUploadTask(workHandler));        // 上传IMEI
        nodeList.add(new AnalyticsTask(mainHandler));         // Analysis注册
        nodeList.add(new ManagerInitTask(mainHandler));       // 各种管理器初始化
        nodeList.add(new ScreenAdvertTask(workHandler));      // 获取广告数据
        nodeList.add(new LaunchCompleteTask(activity, mainHandler));    // 启动完成工作

        int nodeListSize = nodeList.size();
        // Links each node to its successor. The last node keeps a null next, so its proceed ends
        // the chain.
        for (int i = 0; i < nodeListSize; i++) {
            TaskNode node = nodeList.get(i);
            if (i + 1 < nodeListSize) {
                node.setNext(nodeList.get(i + 1));
            }
        }
        return nodeList.get(0);
    }

    /**
     * 根据广告数据，跳转到需要展示的页面
     *
     * @param context 上下文
     * @param data    Intent
     * @param advert  广告实体
     */
    public static void routeToTarget(final Context context, Intent data, ScreenAdvertBean advert) {
        // 跳转到Activity
        if (advert != null) {// 发现有需要显示的广告了
            // Checked in priority order. An advert wins over everything. Otherwise, a logged-out
            // user whose first-open flag is unset or true gets the tutorial, a logged-in user gets
            // the main screen, and anyone else gets the get-started screen.
            launchActivity(context, LauncherPopActivity.class, data, advert);
        } else if (!UserManager.isLoggedIn() && SP.get().getBoolean("IS_FIRST_OPEN_KEY", true)) {
            // 新用户，第一次打开
            launchActivity(context, TutorialActivity2.class, data, null);
        } else if (UserManager.isLoggedIn()) {
            launchActivity(context, MainActivity.class, data, null);
        } else {
            launchActivity(context, GetStartedActivity2.class, data, null);
        }
    }

    private static void launchActivity(Context context, Class<? extends Activity> activityClass, Intent data, ScreenAdvertBean advert) {
        Intent intent = new Intent(context, activityClass);
        // 透传原Intent的action、data和extras
        intent.setAction(data.getAction());
        intent.setData(data.getData());
        // Extras are copied only when present. The advert is added after them under DATA_ENTITY,
        // so it replaces any extra with that key.
        Bundle bundle = data.getExtras();
        if (bundle != null)
            intent.putExtras(bundle);
        if (advert != null) {
            intent.putExtra(AppConstants.DATA_ENTITY, advert);
        }
        ActivityUtils.startActivityWithTransition(context, intent, true, ActivityUtils.ANIM_ALPHA);
    }
}
