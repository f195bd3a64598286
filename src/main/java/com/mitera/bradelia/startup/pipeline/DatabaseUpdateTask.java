/*
 * Runs the StartupManager job from the main handler and adapts its listener callbacks to the
 * pipeline's progress callback. execute returns false so the chain waits. onComplete, delivered on
 * the main looper, reports full progress and then proceeds.
 */
package com.mitera.bradelia.startup.pipeline;

import android.os.Handler;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.startup.StartupManager;

public class DatabaseUpdateTask extends StartupTask implements StartupManager.StartupListener {

    private LaunchPipeline.ProgressCallback progressListener;

    DatabaseUpdateTask(Handler handler, LaunchPipeline.ProgressCallback listener) {
        super(handler);
        this.progressListener = listener;
    }

    @Override
    boolean execute(Object[] params) {
        // 数据库升级
        StartupManager manager = new StartupManager();
        manager.setContext(App.getAppContext());
        manager.setListener(this);
        manager.start();
        return false;
    }

    @Override
    public void onStart() {
        if (progressListener != null) {
            // A current of 0 against a total of Integer.MAX_VALUE reports the start.
            progressListener.onProgress(0, Integer.MAX_VALUE);
        }
    }

    @Override
    public void onProgress(long current, long total) {
        if (progressListener != null) {
            progressListener.onProgress((int) current, (int) total);
        }
    }

    @Override
    public void onComplete() {
        if (progressListener != null) {
            // Equal current and total mark completion before the next task is posted.
            progressListener.onProgress(Integer.MAX_VALUE, Integer.MAX_VALUE);
        }
        proceed();
    }
}
