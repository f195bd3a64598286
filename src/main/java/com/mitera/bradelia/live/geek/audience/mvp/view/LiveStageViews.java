/*
 * Manages the player stage. It resizes its root on orientation changes and inflates overlay panels
 * from ViewStubs the first time each is requested. Each inflated panel is cached in a field, and
 * the hide methods act only on panels already inflated, so hiding never forces an inflation. The
 * player frame is taken from the drag layout's first child, and gestures are turned on or off by
 * enabling or disabling dragging on that layout.
 */
package com.mitera.bradelia.live.geek.audience.mvp.view;

import android.content.res.Configuration;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.mitera.bradelia.base.BaseView;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.SingleDragLayout;

import zpui.lib.ui.shadow.layout.ZPUIFrameLayout;

/**
 * 播放区域视图，横竖屏切换时调整尺寸
 */

public class LiveStageViews implements BaseView {

    private View rootView;
    private SingleDragLayout dragLayout;
    private ZPUIFrameLayout playerFrame;
    private View pauseView;
    private View finishView;
    private View reserveView;
    private View progressView;
    private View playbackView;
    private View liveAudienceView;

    public LiveStageViews(View rootView, SingleDragLayout dragLayout) {
        this.rootView = rootView;
        this.dragLayout = dragLayout;
        // The cast requires the drag layout's first child to be the player frame. The lookup
        // happens once, so that child must already be in place when this object is built.
        this.playerFrame = (ZPUIFrameLayout)dragLayout.getChildAt(0);
    }

    @Override
    public View getView() {
        return rootView;
    }

    public void updateLayout(Configuration configuration) {
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // Params are changed in place and requestLayout applies the new size. The cast
            // requires the root to sit in a ConstraintLayout.
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            layoutParams.height = ConstraintLayout.LayoutParams.MATCH_PARENT;
            rootView.requestLayout();
        } else {
            ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) rootView.getLayoutParams();
            layoutParams.width = ConstraintLayout.LayoutParams.MATCH_PARENT;
            // Height 0 is match-constraint, so in portrait the stage's height comes from its
            // constraints.
            layoutParams.height = 0;
            rootView.requestLayout();
        }
        // The player frame is asked to re-measure too, so its content follows the new stage size.
        playerFrame.requestLayout();
    }

    public View getReserveView() {
        if (reserveView == null) {
            // A ViewStub is replaced by its layout on inflate, so a second lookup by this id would
            // find nothing; the cached field keeps later calls working.
            reserveView = ((ViewStub) rootView.findViewById(LiveResources.IdRes.reserve_parent)).inflate();
        }
        return reserveView;
    }

    public View getPauseView() {
        if (pauseView == null) {
            pauseView = ((ViewStub) rootView.findViewById(LiveResources.IdRes.pause_parent)).inflate();
        }
        return pauseView;
    }

    public View getFinishView() {
        if (finishView == null) {
            finishView = ((ViewStub) rootView.findViewById(LiveResources.IdRes.finish_parent)).inflate();
        }
        return finishView;
    }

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

    public void hidePauseView() {
        if (pauseView != null) {
            pauseView.setVisibility(View.GONE);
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

    public void clearPlaybackWindow() {
        if (playbackView != null) {
            // Removes every child of the playback window holder but leaves the inflated panel
            // itself in place.
            ViewGroup parent = playbackView.findViewById(LiveResources.IdRes.videoView_playback_window_parent);
            parent.removeAllViews();
        }
    }

    public View getLiveAudienceView() {
        if (liveAudienceView == null) {
            liveAudienceView = ((ViewStub)rootView.findViewById(LiveResources.IdRes.live_audience_parent)).inflate();
        }
        return liveAudienceView;
    }

    public ImageView getFullShrinkIcon() {
        if (liveAudienceView == null) {
            // Inflates the live audience panel if needed, so asking for this icon also creates
            // that panel.
            liveAudienceView = getLiveAudienceView();
        }
        return liveAudienceView.findViewById(LiveResources.IdRes.imageView_full_shrink);
    }

    public MTextView getCountDownView() {
        if (liveAudienceView == null) {
            liveAudienceView = getLiveAudienceView();
        }
        return liveAudienceView.findViewById(LiveResources.IdRes.tv_count_down_view);
    }

    public void hideLiveAudienceView() {
        if (liveAudienceView != null) {
            liveAudienceView.setVisibility(View.GONE);
        }
    }

    public ZPUIFrameLayout getPlayerFrame() {
        return playerFrame;
    }

    public void setGestureEnabled(boolean gestureEnable){
        dragLayout.setDragEnabled(gestureEnable);
    }

    public void showProgress(){
        getProgressView().setVisibility(View.VISIBLE);
    }

    public void hideProgress(){
        getProgressView().setVisibility(View.GONE);
    }

    /**
     * Unlike the panels, the progress view is a plain child, looked up on first use and cached
     * rather than inflated.
     */
    private View getProgressView() {
        if (progressView == null) {
            progressView = rootView.findViewById(LiveResources.IdRes.live_audience_progress);
        }
        return progressView;
    }
}
