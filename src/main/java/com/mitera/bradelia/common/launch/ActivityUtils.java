/*
 * Centralizes page navigation and related UI chores: starting and finishing activities, opening
 * route paths, and pairing each ANIM_* code with enter and exit animation resources, plus helpers
 * for services, the soft keyboard, activity liveness, window dimming and the top activity name.
 * Direct starts and route opens share getTransitionAnimIds, which turns an ANIM_* code into a
 * two-slot array of enter and exit resources, while finishing uses overrideTransition, a separate
 * mapping with close-direction resources. On the direct path the activity is started first, then
 * the old one is optionally finished, then the pending transition is overridden, so a failed start
 * leaves the old page and its animation untouched. All members are static and hold no changing
 * state.
 */
package com.mitera.bradelia.common.launch;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.sankuai.waimai.router.b.a_2;
import com.sankuai.waimai.router.b.c;
import com.lordera.ui.R;

import java.util.List;

/**
 * 跳转工具类，封装跳转细节，统一跳转处理
 * <p>
 * ANIM_NONE        不做切换
 * ANIM_DEFAULT     默认
 * ANIM_ALPHA       淡入淡出
 * ANIM_EXTEND      纵向滑出
 * ANIM_DISPERSE    放大缩小
 * ANIM_SLIDE       横向滑动
 */
public class ActivityUtils {
    /**
     * Log tag for the rejection and service messages; the failure log in
     * startActivityWithTransition uses its own tag.
     */
    private static final String TAG = ActivityUtils.class.getSimpleName();
    /**
     * 默认切换动画
     */
    public static final int ANIM_DEFAULT = 1;
    /**
     * 新旧页面淡入淡出切换
     */
    public static final int ANIM_ALPHA = 2;
    /**
     * 新页面纵向滑入，旧页面纵向滑出
     */
    public static final int ANIM_EXTEND = 3;
    /**
     * 新页面放大覆盖，旧页面缩小实现
     */
    public static final int ANIM_DISPERSE = 4;
    /**
     * 不做切换动画
     */
    public static final int ANIM_NONE = 0;
    /**
     * 较慢的淡入淡出
     */
    public static final int ANIM_ALPHA_SLOW = 5;
    /**
     * 从左向右滑动切换
     */
    public static final int ANIM_SLIDE = 6;
    /**
     * 较快的淡入淡出
     */
    public static final int ANIM_ALPHA_FAST = 7;

    /**
     * Keeps the calling page open and plays the ANIM_DEFAULT pair, but only when the context is an
     * Activity.
     */
    public static void startActivity(Context context, Intent intent) {
        startActivityWithTransition(context, intent, false, ANIM_DEFAULT);
    }

    public static void startActivityWithAnim(Context context, Intent intent, int animType) {
        startActivityWithTransition(context, intent, false, animType);
    }

    /**
     * finishOld is honoured only when context is an Activity; with an application context the
     * start still happens and nothing is finished.
     */
    public static void startActivityWithFinish(Context context, Intent intent, boolean finishOld) {
        startActivityWithTransition(context, intent, finishOld, ANIM_DEFAULT);
    }

    /**
     * Starts the intent, optionally finishes the caller, then overrides the pending transition;
     * nothing after the start runs if it fails.
     */
    public static void startActivityWithTransition(Context context, Intent intent, boolean finishOld, int tarsitionType) {
        if (context == null || intent == null) {
            Log.i(TAG, "跳转Activity时，context或intent不能为空");
            return;
        }

        // The intent needs an explicit component or a non-empty action; for example one carrying
        // only a data URI is logged and dropped without starting.
        if (intent.getComponent() == null && TextUtils.isEmpty(intent.getAction())) {
            Log.i(TAG, "跳转Activity时，跳转目标不能为空");
            return;
        }

        // A start that throws, for instance when no activity matches the action, is logged and
        // ends the method here, so the old page is neither finished nor re-animated.
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("AppUtil", "startActivity error.", e);
            return;
        }

        if (finishOld && context instanceof Activity) {
            ((Activity) context).finish();
        }

        // The override comes after both the start and the finish, as overridePendingTransition
        // applies to the transition just requested; with a non-Activity context no override is
        // applied.
        applyTransition(context, tarsitionType);
    }

    public static void startActivityForResult(Context context, Intent intent, int requestCode) {
        startActivityForResultWithAnim(context, intent, requestCode, ANIM_DEFAULT);
    }

    /**
     * Stricter than startActivityWithTransition: it needs an Activity context and an explicit
     * component, so an action-only intent is rejected; the start is not wrapped in try, so a
     * failure reaches the caller and skips the transition.
     */
    public static void startActivityForResultWithAnim(Context context, Intent intent, int requestCode, int animType) {
        if (context == null || intent == null) {
            Log.i(TAG, "跳转Activity时，context或intent不能为空");
            return;
        }

        if (!(context instanceof Activity)) {
            Log.i(TAG, "跳转Activity并需要返回值时，context必须为Activity");
            return;
        }

        Activity activity = (Activity) context;

        if (intent.getComponent() == null) {
            Log.i(TAG, "跳转Activity时，跳转目标不能为空");
            return;
        }

        activity.startActivityForResult(intent, requestCode);

        applyTransition(context, animType);
    }

    public static void openRoute(Context context, String path) {
        openRoute(context, path, null);
    }

    public static void openRoute(Context context, String path, Bundle params) {
        openRouteWithAnim(context, path, params, ANIM_DEFAULT);
    }

    /**
     * Index 0 of animIds is the enter resource and index 1 the exit one, passed in that order;
     * params may be null, as openRoute(context, path) passes.
     */
    public static void openRouteWithAnim(Context context, String path, Bundle params, int animType) {
        int[] animIds = getTransitionAnimIds(animType);

        new a_2(context, path)
                .a(2)
                .a(params)
                .a(animIds[0], animIds[1])
                .h();
    }

    /**
     * Argument order differs from openRouteForResult(Context, int, String, Bundle): here
     * requestCode comes last, after animType.
     */
    public static void openRouteForResult(Context context, String path, Bundle params,
                                          int animType, int requestCode) {
        int[] animIds = getTransitionAnimIds(animType);

        new a_2(context, path)
                .a(2)
                .a(params)
                .c(requestCode)
                .a(animIds[0], animIds[1])
                .h();
    }

    public static void openRouteForResult(Context context, int requestCode, String path, Bundle params) {
        openRouteForResultWithAnim(context, requestCode, path, params, ANIM_DEFAULT);
    }

    public static void openRouteForResultWithAnim(Context context, int requestCode, String path, Bundle params, int animType) {
        int[] animIds = getTransitionAnimIds(animType);

        new a_2(context, path)
                .a(2)
                .a(params)
                .a(animIds[0], animIds[1])
                .b(requestCode)
                .h();
    }

    /**
     * Passes null params to openRouteSimple, which builds with c rather than a_2.
     */
    public static void openRouteWithAnim(Context context, String path, int animType) {
        openRouteSimple(context, path, null, animType);
    }

    public static void openRouteSimple(Context context, String path, Bundle params, int animType) {
        int[] animIds = getTransitionAnimIds(animType);

        new c(context, path)
                .a(2)
                .a(params)
                .a(animIds[0], animIds[1])
                .h();
    }

    public static void finishActivity(Context context) {
        finishActivity(context, ANIM_DEFAULT);
    }

    /**
     * Finishes first and then calls overrideTransition, whose close-direction mapping differs from
     * the opening one; a null or non-Activity context is logged and ignored.
     */
    public static void finishActivity(Context context, int tarsitionType) {
        if (context == null || !(context instanceof Activity)) {
            Log.i(TAG, "销毁Activity时，context不能为空或必须为Activity");
            return;
        }
        Activity activity = (Activity) context;
        activity.finish();
        overrideTransition(activity, tarsitionType);
    }

    /**
     * 打开成功后applyTransition
     */
    private static void applyTransition(Context context, int transitionType) {
        // Only an Activity can override its pending transition, so any other context returns with
        // no change.
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return;
        }
        int[] animIds = getTransitionAnimIds(transitionType);
        activity.overridePendingTransition(animIds[0], animIds[1]);
    }

    /**
     * Returns a fresh {enter, exit} pair; e.g. ANIM_ALPHA gives {fade_in, fade_out}, ANIM_NONE
     * gives {0, 0}, which overridePendingTransition treats as no animation, and an unknown code
     * such as 99 falls to the default pair.
     */
    private static int[] getTransitionAnimIds(int transitionType) {
        int[] anims = new int[]{0, 0};
        switch (transitionType) {
            case ANIM_DEFAULT:
                anims[0] = R.anim.activity_new_enter_default;  //新页面进入动画
                anims[1] = R.anim.activity_old_exit_default;  //旧页面退出动画
                break;
            case ANIM_ALPHA:
                anims[0] = R.anim.fade_in;
                anims[1] = R.anim.fade_out;
                break;
            case ANIM_EXTEND:
                anims[0] = R.anim.activity_new_enter_up_glide;
                anims[1] = R.anim.activity_old_exit_up_glide;
                break;
            case ANIM_DISPERSE:
                anims[0] = R.anim.activity_scale_new_open;
                anims[1] = R.anim.activity_scale_old_close;
                break;
            case ANIM_NONE:
                anims[0] = 0;
                anims[1] = 0;
                break;
            case ANIM_ALPHA_SLOW:
                anims[0] = R.anim.fade_in_slow;
                anims[1] = R.anim.fade_out_slow;
                break;
            case ANIM_SLIDE:
                anims[0] = R.anim.activity_slide_from_left_to_right_enter;
                anims[1] = R.anim.activity_slide_from_left_to_right_exit;
                break;
            case ANIM_ALPHA_FAST:
                anims[0] = R.anim.fade_in_fast;
                anims[1] = R.anim.fade_out_fast;
                break;
            default:
                anims[0] = R.anim.activity_new_enter_default;  //新页面进入动画
                anims[1] = R.anim.activity_old_exit_default;  //旧页面退出动画
        }
        return anims;
    }

    /**
     * 关闭页面后overrideTransition
     */
    public static void overrideTransition(Activity activity, int transitionType) {
        // Closing counterpart of getTransitionAnimIds: ANIM_EXTEND plays old_enter_up_glide with
        // new_exit_up_glide, the reverse of its opening pair, while ANIM_SLIDE and ANIM_DEFAULT
        // have no case here and share the default close pair; the activity must be non-null.
        switch (transitionType) {
            case ANIM_NONE:
                activity.overridePendingTransition(0, 0);
                break;
            case ANIM_ALPHA:
                activity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case ANIM_EXTEND:
                activity.overridePendingTransition(R.anim.activity_old_enter_up_glide, R.anim.activity_new_exit_up_glide);
                break;
            case ANIM_DISPERSE:
                activity.overridePendingTransition(R.anim.activity_scale_old_open, R.anim.activity_scale_new_close);
                break;
            case ANIM_ALPHA_SLOW:
                activity.overridePendingTransition(R.anim.fade_in_slow, R.anim.fade_out_slow);
                break;
            case ANIM_ALPHA_FAST:
                activity.overridePendingTransition(R.anim.fade_in_fast, R.anim.fade_out_fast);
                break;
            default:
                activity.overridePendingTransition(R.anim.activity_old_enter_default, R.anim.activity_new_exit_default);
        }
    }

    public static void startService(Context context, Class<? extends Service> clazz) {
        // Builds an explicit intent for clazz from the same context that then starts it.
        Intent intent = new Intent(context, clazz);
        startServiceSafely(context, intent);
    }

    /**
     * Any Throwable from startService is only logged, so callers get no signal that the service
     * did not start.
     */
    public static void startServiceSafely(Context context, Intent intent) {
        try {
            context.startService(intent);
        } catch (Throwable th) {
            Log.e(TAG, "startService error.", th);
        }
    }

    public static void stopService(Context context, Class<? extends Service> clazz) {
        Intent intent = new Intent(context, clazz);
        stopServiceSafely(context, intent);
    }

    /**
     * Same handling for stop; the boolean stopService returns, false when no such service was
     * running, is discarded.
     */
    public static void stopServiceSafely(Context context, Intent intent) {
        try {
            context.stopService(intent);
        } catch (Throwable th) {
            Log.e(TAG, "stopService error.", th);
        }
    }

    /**
     * 显示键盘
     */
    public static void showSoftInput(Context context, View page) {
        if (context == null || page == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Focus is requested first because showSoftInput targets the view meant to receive
            // input; viewClicked tells the input method the view was tapped.
            page.requestFocusFromTouch();
            manager.viewClicked(page);
            manager.showSoftInput(page, 0);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context context, View page) {
        if (context == null || page == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard shown with SHOW_FORCED in place; the view only
            // supplies the window token, so any view in that window works.
            manager.hideSoftInputFromWindow(page.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Activity page) {
        if (page == null) {
            return;
        }
        InputMethodManager manager = (InputMethodManager) page.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            // Uses the focused view's token; with nothing focused the keyboard is left as is.
            View currentFocus = page.getCurrentFocus();
            if (currentFocus != null) {
                manager.hideSoftInputFromWindow(currentFocus.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }
    }


    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Window page) {

        // Expects a non-null window; its context supplies the input method manager and its focused
        // view the token, so no focus means nothing is hidden.
        Context context = page.getContext();
        if (context == null) {
            return;
        }

        InputMethodManager manager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (manager != null) {
            View decorView = page.getCurrentFocus();
            if (decorView != null) {
                manager.hideSoftInputFromWindow(decorView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
            }

        }
    }

    /**
     * Activity 未 finish 且未销毁；非 Activity 的 context 视为不可用
     */
    public static boolean isActivityAlive(Context context) {
        // An application or service context counts as not alive.
        if (!(context instanceof Activity)) {
            return false;
        }
        Activity activity = (Activity) context;
        // Both checks matter: isFinishing turns true once finish() is requested, isDestroyed only
        // after onDestroy has run.
        return !activity.isFinishing() && !activity.isDestroyed();
    }

    /** 同 isActivityAlive */
    public static boolean isValid(Context context) {
        return isActivityAlive(context);
    }

    /**
     * 调整窗口透明度，弹层时压暗背景，1.0f 恢复
     */
    public static void setWindowAlpha(float alpha, Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        // The attributes are written back with setAttributes because changing the object alone
        // does not update the window; alpha runs from 0.0 fully transparent to 1.0 opaque.
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.alpha = alpha;
        activity.getWindow().setAttributes(params);
    }

    /**
     * 本应用任务栈顶 Activity 的类名，取不到时为空串
     */
    public static String getTopActivityName(Context context) {
        // Only the first task returned by getAppTasks is checked; context must be non-null.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.AppTask> tasks = am.getAppTasks();
            if (tasks != null && !tasks.isEmpty()) {
                ComponentName top = tasks.get(0).getTaskInfo().topActivity;
                if (top != null) {
                    return top.getClassName();
                }
            }
        }
        return "";
    }
}
