/*
 * Final chain task, on the main handler: it takes the advert chosen by the previous task and
 * starts the screen-advert service. It then routes to the first screen once at least 1200 ms have
 * passed since the task was built.
 */
package com.mitera.bradelia.startup.pipeline;

import android.app.Activity;
import android.os.Handler;

import com.mitera.bradelia.module.launcher.entity.ScreenAdvertBean;
import com.mitera.bradelia.service.ScreenAdvertService;
import com.zalsara.lbase.util.L;

public class LaunchCompleteTask extends StartupTask {

    private Activity activity;
    private long startTime;

    LaunchCompleteTask(Activity activity, Handler handler) {
        super(handler);
        this.activity = activity;
        // Set when buildChain runs, before any task starts, so the elapsed time spans the whole
        // chain.
        startTime = System.currentTimeMillis();
    }

    @Override
    boolean execute(Object[] params) {
        ScreenAdvertBean advertBean = null;
        if (params != null && params.length > 0 && params[0] instanceof ScreenAdvertBean) {
            advertBean = (ScreenAdvertBean) params[0];
        }

        ScreenAdvertService.start(activity);

        long elapsedTime = System.currentTimeMillis() - startTime;
        L.info("CompleteWork", "处理启动共耗时：%d", elapsedTime);
        // Pads the launch to 1200 ms: 500 ms elapsed waits 700 ms, and 1500 ms elapsed posts with
        // no delay.
        handler.postDelayed(new LaunchRunnable(activity, advertBean), elapsedTime > 1200 ? 0 : 1200 - elapsedTime);
        return true;
    }

    private static class LaunchRunnable implements Runnable {
        private Activity activity;
        private ScreenAdvertBean advertBean;

        LaunchRunnable(Activity activity, ScreenAdvertBean advertBean) {
            this.activity = activity;
            this.advertBean = advertBean;
        }

        @Override
        public void run() {
            LaunchPipeline.routeToTarget(activity, activity.getIntent(), advertBean);
        }
    }
}
