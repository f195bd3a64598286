/*
 * Wraps a ClickAction in a View click listener that runs it only when more than 1000 ms have
 * passed since the previous click.
 */
package com.mitera.bradelia.module.videointerview.video;

import android.view.View;

/**
 * 防抖点击监听器
 */
public class DebouncedClickListener implements View.OnClickListener {

    private long lastClickTime;
    private ClickAction clickAction;

    public DebouncedClickListener(ClickAction clickAction) {
        this.clickAction = clickAction;
    }

    @Override
    public void onClick(View v) {
        long currentTime = System.currentTimeMillis();
        if (currentTime - lastClickTime > 1000L) {
            if (clickAction != null) {
                clickAction.onClick();
            }
        }
        // The time is stamped on every click, including dropped ones, so taps less than 1 s apart
        // keep being dropped.
        lastClickTime = System.currentTimeMillis();
    }

    public interface ClickAction {
        void onClick();
    }
}
