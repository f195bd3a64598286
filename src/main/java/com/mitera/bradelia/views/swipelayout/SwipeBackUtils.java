/*
 * Uses reflection to call Activity's hidden convertToTranslucent, finding the type of its listener
 * parameter among Activity's nested classes by name; any failure is swallowed and the window keeps
 * its current look.
 */
package com.mitera.bradelia.views.swipelayout;

import android.app.Activity;

import java.lang.reflect.Method;

/**
 * 滑动返回前把 Activity 转成半透明，才能看到下面的页面
 */
public class SwipeBackUtils {

    public static void prepareForSwipe(Activity activity) {
        try {
            Class<?> callback = null;
            for (Class<?> clazz : Activity.class.getDeclaredClasses()) {
                if (clazz.getSimpleName().contains("TranslucentConversionListener")) {
                    callback = clazz;
                }
            }
            Method method = Activity.class.getDeclaredMethod("convertToTranslucent", callback, android.app.ActivityOptions.class);
            method.setAccessible(true);
            // Both the listener and the options are passed as null.
            method.invoke(activity, null, null);
        } catch (Exception ignored) {
            // 系统不支持时保持不透明
        }
    }
}
