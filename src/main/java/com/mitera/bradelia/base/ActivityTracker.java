/*
 * Follows the app's activity lifecycle through callbacks that the constructor registers, so it
 * only sees activities created after it is built with the Application. Created activities are held
 * as weak keys until they are destroyed, and the last resumed one is kept as the current context.
 * A started-minus-stopped count tells whether any activity is visible. Callers use it to get a
 * usable context, finish every tracked activity, check whether an activity class is still live, or
 * test foreground state.
 */
package com.mitera.bradelia.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.WeakHashMap;

public class ActivityTracker implements Application.ActivityLifecycleCallbacks {

    /**
     * Rises on each start and falls on each stop, so it counts activities between onStart and
     * onStop; for example, A started, B started, A stopped leaves 1.
     */
    private short startedActivityCount = 0;

    // 上下文获取
    private Context appContext;
    /**
     * Last resumed activity; it is cleared only when that same activity is destroyed, so a paused
     * or stopped activity stays current until another one resumes.
     */
    private Activity currentActivity;
    // 利用 WeakHashMap 记录活动中的 activity，防止内存泄露
    private WeakHashMap<Activity, Integer> activities = new WeakHashMap<>();

    public ActivityTracker(Application app) {
        appContext = app;
        app.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bd) {
        // The value 1 is a placeholder and only the keys are read; weak keys let an activity drop
        // out once it is garbage-collected.
        activities.put(activity, 1);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivityCount ++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
        this.currentActivity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivityCount --;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Compared by identity, so destroying some other activity leaves the current one in place.
        if (activity == currentActivity) {
            currentActivity = null;
        }
        activities.remove(activity);
    }

    /**
     * 返回可用的上下文
     */
    public Context getCurrentContext() {
        // Falls back to the application context when nothing has resumed yet or the current
        // activity was destroyed.
        return currentActivity != null ? currentActivity : appContext;
    }

    /**
     * 退出所有活动的Activity
     */
    public void finishAllActivities() {
        try {
            for (Activity activity : activities.keySet()) {
                // isDestroyed exists only from API 17, so older devices are checked with
                // isFinishing alone.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isFinishing()) {
                        activity.finish();
                    }
                } else {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        activity.finish();
                    }
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * 判断某个activity是否存在
     */
    public boolean isActivityRunning(Class<? extends Activity> activityClass) {
        for (Activity activity : activities.keySet()) {
            if (activity.getClass() == activityClass) {
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
                    if (!activity.isFinishing()) {
                        return true;
                    }
                } else {
                    if (!activity.isDestroyed() && !activity.isFinishing()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     *  是否在前台
     */
    public boolean isInForeground(){
        return startedActivityCount>0;
    }
}
