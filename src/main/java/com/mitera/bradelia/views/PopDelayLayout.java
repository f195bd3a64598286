/*
 * A frame that holds one content view and shows itself after a delay. It is placed above an anchor
 * by vertical translation, and it can hide itself after a stay time through one reusable hide
 * Runnable. hide cancels a pending auto-hide, but delayed show Runnables are not tracked, so they
 * still run after hide.
 */
package com.mitera.bradelia.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 气泡容器: 延时显示内容, 停留一段时间后隐藏
 */
public class PopDelayLayout extends FrameLayout {
    private View contentView;
    private final Runnable hideAction = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PopDelayLayout(Context context) {
        super(context);
    }

    public PopDelayLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public View getContentView() {
        return contentView;
    }

    public void setContentView(View contentView) {
        // Replaces any earlier content. A null view leaves the frame empty.
        removeAllViews();
        this.contentView = contentView;
        if (contentView != null) {
            addView(contentView);
        }
    }

    /**
     * delayMillis 后在 anchor 上方 offsetY 处显示
     */
    public void show(final View anchor, final int offsetY, long delayMillis) {
        // Clearing the pending hide stops an older stay timer from closing this new showing early.
        removeCallbacks(hideAction);
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (anchor != null) {
                    // Anchor top 300, own height 80, offsetY 10 and own top 0 give a translation
                    // of 210, so the bottom edge sits 10 px above the anchor. This assumes both
                    // views share a parent's coordinates, and the height is read when the Runnable
                    // runs.
                    setTranslationY(anchor.getTop() - getHeight() - offsetY - getTop());
                }
                setVisibility(VISIBLE);
            }
        }, Math.max(0, delayMillis));
    }

    /**
     * 显示, stayMillis 大于 0 时到时隐藏
     */
    public void show(View anchor, long stayMillis) {
        // The show Runnable is posted before hideAction, so with no delay the view appears before
        // the stay timer starts.
        show(anchor, 0, 0L);
        if (stayMillis > 0) {
            postDelayed(hideAction, stayMillis);
        }
    }

    public void hide() {
        removeCallbacks(hideAction);
        setVisibility(GONE);
    }
}
