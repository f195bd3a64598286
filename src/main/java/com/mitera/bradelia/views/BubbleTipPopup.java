/*
 * Adds a full-size BubbleTipView over the given content layout, removes it on the first tap
 * anywhere on it, and then notifies the dismiss listener. Each show call adds a new overlay, and
 * the listener field is read at tap time.
 */
package com.mitera.bradelia.views;

import android.view.View;
import android.view.ViewGroup;

/**
 * 显示一个 BubbleTipView，点一下即消失并通知监听者
 */
public class BubbleTipPopup {

    private BubbleTipView.OnTipDismissListener dismissListener;

    public void setOnTipDismissListener(BubbleTipView.OnTipDismissListener listener) {
        this.dismissListener = listener;
    }

    public void show(BubbleTipView.BubbleTipParams params) {
        // Nothing is added for a finishing Activity, so no dismiss callback will follow.
        if (params.activity.isFinishing()) {
            return;
        }
        final ViewGroup contentLayout = params.contentLayout;
        final BubbleTipView tipView = new BubbleTipView(params);
        tipView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                contentLayout.removeView(tipView);
                if (dismissListener != null) {
                    dismissListener.onDismiss();
                }
            }
        });
        contentLayout.addView(tipView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
