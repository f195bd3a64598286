/*
 * Signals a failed input check by shaking the offending view and focusing it, then shows a short
 * toast with the message when there is one.
 */
package com.mitera.bradelia.utils;

import android.text.TextUtils;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.view.animation.CycleInterpolator;

import com.zalsara.lbase.widget.T;

/**
 * 输入校验失败的提示：抖动出错的控件，有提示文字时 toast 显示
 */
public class ErrorTipUtils {

    private static void shake(View view) {
        if (view == null) {
            return;
        }
        // Moves up to 12 px to the right; CycleInterpolator(3) swings it back and forth three
        // times within the 400 ms duration.
        TranslateAnimation animation = new TranslateAnimation(0, 12, 0, 0);
        animation.setDuration(400);
        animation.setInterpolator(new CycleInterpolator(3));
        view.startAnimation(animation);
        // Focus moves to the failing field so that the user can correct it right away.
        view.requestFocus();
    }

    public static void showError(View view, String message) {
        shake(view);
        // Null or empty messages skip the toast, so the shake-only overload shows no text.
        if (!TextUtils.isEmpty(message)) {
            T.ss(message);
        }
    }

    public static void showError(View view) {
        showError(view, null);
    }

}
