/*
 * Detects the soft keyboard by measuring the window's visible height on every global layout pass
 * of the decor view. A change of more than 200 pixels is reported as the keyboard being shown or
 * hidden. watchSoftKeyboard creates a watcher and sets its listener right after the layout
 * listener is registered; passes before that are measured but not reported.
 */
package com.mitera.bradelia.live.util;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

public class SoftKeyboardWatcher {

    private SoftKeyboardListener listener;
    private View decorView;

    /**
     * Visible frame height at the last reported change. 0 means nothing has been measured yet, so
     * the first pass only records a baseline.
     */
    int lastHeight;

    public SoftKeyboardWatcher(Activity activity) {
        decorView = activity.getWindow().getDecorView();

        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);

                int currentHeight = rect.height();
                System.out.println("" + currentHeight);
                if (lastHeight == 0)
                    lastHeight = currentHeight;
                else {

                    if (lastHeight == currentHeight) {
                        // 键盘不发生改变
                        return;
                    }
                    else {

                        // Example: a drop from 1800 to 1000 is 800, so onKeyboardShown(800) fires
                        // and the baseline becomes 1000. Changes of 200 or less leave the baseline
                        // untouched, so small shifts add up against it.
                        if (lastHeight - currentHeight > 200) {

                            if (listener != null) listener.onKeyboardShown(lastHeight - currentHeight);
                            lastHeight = currentHeight;

                        } else if (currentHeight - lastHeight > 200){
                            if (listener != null) listener.onKeyboardHidden(currentHeight - lastHeight);
                            lastHeight = currentHeight;

                        }
                    }
                }
            }
        });
    }

    private void setOnSoftKeyBoardChangeListener(SoftKeyboardListener listener) {
        this.listener = listener;
    }

    public interface SoftKeyboardListener {
        void onKeyboardShown(int keyboardHeight);
        void onKeyboardHidden(int keyboardHeight);
    }

    /**
     * 注册监听键盘弹起与隐藏事件
     */
    public static void watchSoftKeyboard(Activity activity, SoftKeyboardListener listener){
        // The watcher is not stored anywhere, but the layout listener registered on the decor view
        // references it and keeps it alive.
        new SoftKeyboardWatcher(activity).setOnSoftKeyBoardChangeListener(listener);

    }
}
