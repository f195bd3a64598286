/*
 * Detects the soft keyboard appearing or disappearing from global layout passes of the activity's
 * content view. The constructor registers this object on the view tree observer. Each layout pass
 * compares the root view's height with the bottom of the visible window frame, and only changes of
 * the shown state reach the listener. destroy unregisters the observer and drops the listener.
 */
package com.lordera.ui.listener;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * 软键盘弹出/收起监听：比较窗口可见区域与根视图高度
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private View contentView;
    private KeyBoardListener keyBoardListener;
    private boolean showing;
    private final Rect visible = new Rect();

    public KeyboardChangeListener(Activity activity) {
        if (activity == null) {
            return;
        }
        contentView = activity.findViewById(android.R.id.content);
        if (contentView != null) {
            contentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public KeyboardChangeListener setKeyBoardListener(KeyBoardListener listener) {
        this.keyBoardListener = listener;
        return this;
    }

    @Override
    public void onGlobalLayout() {
        if (contentView == null) {
            return;
        }
        View root = contentView.getRootView();
        root.getWindowVisibleDisplayFrame(visible);
        // For example, a 2000 px root with the visible bottom at 1200 gives 800, above the 500
        // threshold, so the keyboard counts as shown.
        int keyboardHeight = root.getHeight() - visible.bottom;
        // 超过根视图高度的 1/4 视为键盘弹出，排除导航栏等小的变化
        boolean shown = keyboardHeight > root.getHeight() / 4;
        if (shown != showing) {
            showing = shown;
            if (keyBoardListener != null) {
                keyBoardListener.onKeyboardChange(shown, shown ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        if (contentView != null) {
            contentView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
            contentView = null;
        }
        keyBoardListener = null;
    }
}
