package com.zalsara.lbase.widget;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.zalsara.lbase.LBase;

/**
 * Toast 工具：ss 短时，sl 长时；可在任意线程调用，统一切到主线程显示
 */
public class T {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    public static void ss(String msg) {
        show(LBase.getApplication(), msg, Toast.LENGTH_SHORT);
    }

    public static void ss(int resId) {
        Context context = LBase.getApplication();
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void ss(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void ss(Context context, int resId) {
        show(context, context.getString(resId), Toast.LENGTH_SHORT);
    }

    public static void sl(String msg) {
        show(LBase.getApplication(), msg, Toast.LENGTH_LONG);
    }

    /**
     * @param duration Toast.LENGTH_SHORT(0) 或 Toast.LENGTH_LONG(1)
     */
    public static void s(String msg, int duration) {
        show(LBase.getApplication(), msg, duration);
    }

    private static void show(Context context, final String msg, final int duration) {
        // 空文本不弹
        if (context == null || TextUtils.isEmpty(msg)) {
            return;
        }
        final Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(app, msg, duration).show();
        } else {
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(app, msg, duration).show();
                }
            });
        }
    }
}
