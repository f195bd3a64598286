/*
 * Lays out several video tiles in equal shares, side by side for the boss side and stacked
 * otherwise, and shows each tile's role bar.
 */
package com.mitera.bradelia.module.videointerview.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * 多人视频时的一组窗口, 每路等分; boss 端横排, 牛人端竖排
 */
public class MultiVideoViewContainer extends LinearLayout {
    public MultiVideoViewContainer(Context context) {
        super(context);
    }

    public MultiVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBossRole(boolean bossRole) {
        setOrientation(bossRole ? HORIZONTAL : VERTICAL);
    }

    public void addVideoView(BaseVideoView videoView) {
        // Adding a tile that is already a child does nothing; a tile held by another parent must
        // be removed from it first.
        if (videoView.getParent() == this) {
            return;
        }
        videoView.setRoleParentVisible(true);
        // Size 0 with weight 1 splits the space evenly, so three tiles each get a third.
        // Orientation is read at this point, so setBossRole must be called before tiles are added.
        if (getOrientation() == HORIZONTAL) {
            addView(videoView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        } else {
            addView(videoView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        }
    }

    public void removeVideoView(BaseVideoView videoView) {
        removeView(videoView);
    }

    public void removeAllVideoViews() {
        removeAllViews();
    }
}
