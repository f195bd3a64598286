/*
 * LinearLayout that infers whether the soft keyboard is shown or hidden from its own height
 * changes and reports this through OnKeywordStatusCallback. It reports only when the window
 * actually resizes this layout.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 根布局：随软键盘弹出/收起高度变化时，通知 OnKeywordStatusCallback 键盘是否显示
 */
public class KeywordLinearLayout extends LinearLayout {

    public interface OnKeywordStatusCallback {
        void onKeywordShowing(boolean isShowing);
    }

    private OnKeywordStatusCallback callback;

    public KeywordLinearLayout(Context context) {
        super(context);
    }

    public KeywordLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeywordLinearLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnKeywordStatusCallback(OnKeywordStatusCallback callback) {
        this.callback = callback;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // 首次布局或宽度变化（如横竖屏切换）不算键盘变化；高度变化超过屏高 1/4 才算
        if (callback == null || oldh == 0 || w != oldw) {
            return;
        }
        // Example: a 2000 px screen gives a threshold of 500. Shrinking by 600 reports showing,
        // growing by 600 reports hidden, and a change of 500 or less reports nothing.
        int threshold = getResources().getDisplayMetrics().heightPixels / 4;
        if (oldh - h > threshold) {
            callback.onKeywordShowing(true);
        } else if (h - oldh > threshold) {
            callback.onKeywordShowing(false);
        }
    }
}
