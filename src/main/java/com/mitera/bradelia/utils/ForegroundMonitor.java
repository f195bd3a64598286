/*
 * Tracks whether the app is in the foreground by receiving every activity's lifecycle callbacks,
 * and tells registered listeners when that state changes. A resume marks the app foreground at
 * once, while a pause only schedules a check 500 ms later on the main handler, so moving between
 * activities does not report a background period. It also keeps the created and not yet destroyed
 * activities in creation order, plus a soft reference to the last resumed one. register must run
 * once with the Application before getInstance returns anything but null.
 */
package com.mitera.bradelia.utils;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.videointerview.ReceiveCallingManager;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    private static volatile ForegroundMonitor instance;
    /**
     * Soft, so the activity can still be garbage-collected; it is replaced only on resume, so it
     * keeps pointing at the last resumed activity after that activity pauses.
     */
    private SoftReference<Activity> resumedActivityRef;
    /**
     * Starts false so the first resume after register counts as moving to the foreground and
     * notifies listeners.
     */
    private boolean isForeground = false;
    private boolean isPaused = true;

    /**
     * The pending background check, if any; both resume and pause remove it first, so at most one
     * is queued.
     */
    Runnable backgroundCheckTask;

    String FOREGROUND_STATE = "foreground";

    /**
     * Copy-on-write so listeners can be added while a notification loop iterates; adding the same
     * listener twice makes it notified twice.
     */
    private List<ForegroundListener> listeners = new CopyOnWriteArrayList<>();

    private List<Activity> activities = new ArrayList<>();

    private ForegroundMonitor() {
    }

    public void addListener(ForegroundListener listener) {
        listeners.add(listener);
    }

    public static void register(Application application) {
        if (instance == null) {
            synchronized (ForegroundMonitor.class) {
                // Double-checked locking on a volatile field registers the callbacks once; later
                // calls, even with another Application, do nothing.
                if (instance == null) {
                    instance = new ForegroundMonitor();
                    application.registerActivityLifecycleCallbacks(instance);
                }
            }
        }
    }

    public static ForegroundMonitor getInstance() {
        return instance;
    }

    /******************************Activity Lifecycle Callbacks**************************************/
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activities.add(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        resumedActivityRef = new SoftReference<>(activity);
        ReceiveCallingManager.getInstance().onActivityResumed(activity);

        isPaused = false;

        boolean wasBackground = !isForeground;
        isForeground = true;

        // Cancels a check queued by the preceding pause, for example activity A pausing and
        // activity B resuming within 500 ms, so no onBackground is sent.
        if (backgroundCheckTask != null) {
            App.get().getMainHandler().removeCallbacks(backgroundCheckTask);
        }

        if (wasBackground) {
            for (final ForegroundListener listener : listeners) {
                try {
                    // Exceptions from a listener are swallowed so the remaining listeners still
                    // get the callback.
                    listener.onForeground();
                } catch (Exception e) {

                }
            }
        }

    }

    @Override
    public void onActivityPaused(Activity activity) {
        // 延迟500ms判断是否进入后台，期间再次resume则取消
        isPaused=true;
        if (backgroundCheckTask != null) {
            App.get().getMainHandler().removeCallbacks(backgroundCheckTask);
        }

        App.get().getMainHandler().postDelayed(backgroundCheckTask = new Runnable() {
            @Override
            public void run() {
                // Both flags are rechecked when the task runs, so onBackground is sent only if no
                // resume came after this pause and the app was still marked foreground.
                if (isForeground && isPaused) {
                    isForeground = false;
                    for (final ForegroundListener listener : listeners) {
                        try {
                            listener.onBackground();
                        } catch (Exception e) {

                        }
                    }
                }
            }
        }, 500);

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        activities.remove(activity);
    }

    /******************************Activity Lifecycle Callbacks***************************************/

    public interface ForegroundListener {
        void onForeground();
        void onBackground();
    }

    /**
     * 最后创建且未销毁的 Activity（栈顶），没有时为 null
     */
    public Activity getTopActivity() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1);
    }

    public Activity getCurrentActivity() {
        if (resumedActivityRef == null) {
            return null;
        } else {
            return resumedActivityRef.get();
        }
    }

}
