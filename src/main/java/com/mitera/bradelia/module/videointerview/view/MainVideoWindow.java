/*
 * Main window that shows exactly one video tile at a time, replacing whatever it held and filling
 * its bounds.
 */
package com.mitera.bradelia.module.videointerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 大窗口: 一次只放一路视频, 铺满
 */
public class MainVideoWindow extends FrameLayout {
    public MainVideoWindow(Context context) {
        super(context);
    }

    public MainVideoWindow(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setVideoView(BaseVideoView videoView) {
        // The tile must not still belong to another parent, such as a MultiVideoViewContainer, or
        // addView throws IllegalStateException.
        removeAllViews();
        addView(videoView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
