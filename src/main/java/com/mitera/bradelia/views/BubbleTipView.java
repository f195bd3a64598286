/*
 * Full-size overlay that places the bubble content just below an anchor view and aims the bubble's
 * arrow at the anchor's horizontal middle. It uses window coordinates captured once at
 * construction.
 */
package com.mitera.bradelia.views;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * 贴在某个视图下方的气泡提示：铺满所在布局，气泡内容放在锚点下方，点任意处消失
 */
public class BubbleTipView extends FrameLayout {

    public interface OnTipDismissListener {
        void onDismiss();
    }

    /** 气泡所需：所在页面、放气泡的布局、锚点、气泡内容及其气泡外框 */
    public static class BubbleTipParams {
        final Activity activity;
        final ViewGroup contentLayout;
        final View anchor;
        final View bubbleContent;
        final BubbleLayout bubbleLayout;

        public BubbleTipParams(Activity activity, ViewGroup contentLayout, View anchor, View bubbleContent, BubbleLayout bubbleLayout) {
            this.activity = activity;
            this.contentLayout = contentLayout;
            this.anchor = anchor;
            this.bubbleContent = bubbleContent;
            this.bubbleLayout = bubbleLayout;
        }
    }

    /**
     * Package-private, built by BubbleTipPopup. The anchor and content layout must already be laid
     * out, because their positions and sizes are read here and never updated.
     */
    BubbleTipView(BubbleTipParams params) {
        super(params.activity);
        int[] anchorLoc = new int[2];
        int[] contentLoc = new int[2];
        params.anchor.getLocationInWindow(anchorLoc);
        params.contentLayout.getLocationInWindow(contentLoc);
        // bubbleContent must not have a parent yet, since addView rejects a view that is already
        // attached.
        addView(params.bubbleContent, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        // Example: an anchor at (100, 300) in the window, a content layout at (0, 200) and an
        // anchor height of 40 give a translation of (100, 140), which is the anchor's bottom-left
        // corner.
        params.bubbleContent.setTranslationX(anchorLoc[0] - contentLoc[0]);
        params.bubbleContent.setTranslationY(anchorLoc[1] - contentLoc[1] + params.anchor.getHeight());
        // 箭头对准锚点中间
        params.bubbleLayout.setArrowPosition(params.anchor.getWidth() / 2f - params.bubbleLayout.getArrowWidth() / 2f);
    }
}
