/*
 * Shows toasts from any thread. Every showText variant ends in show, which skips a null context or
 * empty text, uses the application context, and shows the toast on the main thread. It runs
 * directly when already on that thread and otherwise posts to a main-looper handler. Builder makes
 * a toast with a custom view instead.
 */
package com.lordera.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.zalsara.lbase.LBase;

/**
 * 吐司提示，可在任意线程调用，统一在主线程弹出
 */
public class ToastUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void showText(CharSequence text) {
        showText(LBase.getApplication(), text);
    }

    public static void showText(int resId) {
        showText(LBase.getApplication().getString(resId));
    }

    public static void showText(Context context, CharSequence text) {
        // A gravity of -1 means the toast keeps its default position.
        show(context, text, Toast.LENGTH_SHORT, -1);
    }

    public static void showText(CharSequence text, int duration, int gravity) {
        show(LBase.getApplication(), text, duration, gravity);
    }

    private static void show(Context context, final CharSequence text, final int duration, final int gravity) {
        if (context == null || TextUtils.isEmpty(text)) {
            return;
        }
        // Using the application context keeps the toast from holding an activity; the given
        // context is used only when it has no application context.
        final Context appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        runOnMain(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(appContext, text, duration);
                if (gravity != -1) {
                    toast.setGravity(gravity, 0, 0);
                }
                toast.show();
            }
        });
    }

    private static void runOnMain(Runnable runnable) {
        // On the main thread the runnable runs inline instead of being posted.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MAIN.post(runnable);
        }
    }

    /**
     * 自定义视图的吐司
     */
    public static class Builder {
        private final Context context;
        private View customView;
        private int duration = Toast.LENGTH_SHORT;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setCustomView(View view) {
            this.customView = view;
            return this;
        }

        /**
         * 毫秒数，3.5 秒及以上按长吐司显示
         */
        public Builder setDuration(int millis) {
            // Toast has only two lengths: 3500 maps to LENGTH_LONG and 3000 to LENGTH_SHORT.
            this.duration = millis >= 3500 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT;
            return this;
        }

        @SuppressWarnings("deprecation")
        public Toast build() {
            // Uses the context as given and does not show the toast; the caller calls show().
            Toast toast = new Toast(context);
            toast.setView(customView);
            toast.setDuration(duration);
            return toast;
        }
    }
}
