/*
 * Wraps the live room's comment display view, found by id inside a given root, so callers can
 * reach it, show or hide it, and resize it when the screen orientation changes. A visibility flag
 * is cached so that repeated calls with the same value leave the view alone.
 */
package com.mitera.bradelia.live.boss.live.mvp.holder;

import android.content.res.Configuration;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.widget.CCommentDisplayView;

public class CCommentHolder implements BaseView {

    private View rootView;
    private CCommentDisplayView commentDisplay;

    /**
     * Starts true, so the first setVisible(true) changes nothing even if the layout hides the
     * view.
     */
    private boolean visible;

    public CCommentHolder(View rootView) {
        this.rootView = rootView;
        commentDisplay = (CCommentDisplayView) rootView.findViewById(LiveResources.id.view_comment_display);
        visible = true;
    }

    public View getRootView() {
        return rootView;
    }

    public void setVisible(boolean v) {
        if (visible == v) return;
        visible = v;
        int visibility = visible ? View.VISIBLE : View.GONE;
        commentDisplay.setVisibility(visibility);
    }

    public CCommentDisplayView getCommentDisplay() {
        return commentDisplay;
    }

    /**
     * The display's parent must give it ConstraintLayout params, or the cast throws. The params
     * are changed in place, and requestLayout makes the new width take effect.
     */
    public void applyOrientation(Configuration newConfig) {
        ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) commentDisplay.getLayoutParams();
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            params.width = App.get().getDisplayWidth();
        } else {
            params.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
        }
        rootView.requestLayout();
    }
}
