/*
 * Manages the outer audience-screen container. On rotation it switches the root between
 * full-parent size and match-constraints height. The reserve, finish, playback and live-audience
 * panels are ViewStubs that are inflated only on first request and then cached. The progress view
 * is found once and cached as well. Each hide method acts only on a panel that has already been
 * inflated, so hiding never triggers inflation.
 */
package com.mitera.bradelia.live.get.audience.mvp.view;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.SingleDragLayout;

public class LiveAudienceLayoutHolder implements BaseView {

    private View rootView;
    private SingleDragLayout dragLayout;
    private FrameLayout frameLayout;
    private View reserveView;
    private View finishView;
    private View playbackView;
    private View liveAudienceView;
    private View progressView;

    public LiveAudienceLayoutHolder(View rootView, SingleDragLayout dragLayout) {
        this.rootView = rootView;
        this.dragLayout = dragLayout;
        // Expects the drag layout's first child to be a FrameLayout, otherwise the cast throws.
        frameLayout = (FrameLayout) dragLayout.getChildAt(0);
    }

    public View getRootView() {
        return rootView;
    }

    /**
     * Only width and height change here; the constraints are left alone. In portrait, height 0
     * means match constraints.
     */
    public void updateLayoutForOrientation(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            rootView.requestLayout();
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = 0;
            rootView.requestLayout();
        }
        // The inner frame is also asked to relayout, so it measures again against the root's new
        // size.
        frameLayout.requestLayout();
    }

    public View getReserveView() {
        if (reserveView == null) {
            // ViewStub.inflate swaps the stub out of the hierarchy and can run only once. A second
            // lookup of this ID would find no stub, which is why the inflated view is cached and
            // reused.
            reserveView = ((ViewStub) rootView.findViewById(LiveResources.IdRes.reserve_parent)).inflate();
        }
        return reserveView;
    }

    public View getFinishView() {
        if (finishView == null) {
            finishView = ((ViewStub) rootView.findViewById(LiveResources.IdRes.finish_parent)).inflate();
        }
        return finishView;
    }

    /**
     * If the finish panel was never requested it stays uninflated and nothing happens.
     */
    public void hideFinishView() {
        if (finishView != null) {
            finishView.setVisibility(View.GONE);
        }
    }

    public void hideReserveView() {
        if (reserveView != null) {
            reserveView.setVisibility(View.GONE);
        }
    }

    public View getPlaybackView() {
        if (playbackView == null) {
            playbackView = ((ViewStub) rootView.findViewById(LiveResources.IdRes.playback_parent)).inflate();
        }
        return playbackView;
    }

    public void hidePlaybackView() {
        if (playbackView != null) {
            playbackView.setVisibility(View.GONE);
        }
    }

    public View getLiveAudienceView() {
        if (liveAudienceView == null) {
            liveAudienceView = ((ViewStub) rootView.findViewById(LiveResources.IdRes.live_audience_parent)).inflate();
        }
        return liveAudienceView;
    }

    /**
     * Asking for the full/shrink icon inflates the live-audience panel if needed. The icon is
     * looked up inside that panel on every call.
     */
    public ImageView getFullShrinkImageView() {
        if (liveAudienceView == null) {
            liveAudienceView = getLiveAudienceView();
        }
        return liveAudienceView.findViewById(LiveResources.IdRes.imageView_full_shrink);
    }

    public void hideLiveAudienceView() {
        if (liveAudienceView != null) {
            liveAudienceView.setVisibility(View.GONE);
        }
    }

    public FrameLayout getFrameLayout() {
        return frameLayout;
    }

    public void setDragEnabled(boolean enabled) {
        dragLayout.setDragEnabled(enabled);
    }

    public void showProgress() {
        getProgressView().setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        getProgressView().setVisibility(View.GONE);
    }

    /**
     * Lazy lookup, done once and cached for both showProgress and hideProgress.
     */
    private View getProgressView() {
        if (progressView == null) {
            progressView = rootView.findViewById(LiveResources.IdRes.live_audience_progress);
        }
        return progressView;
    }
}
