/*
 * Shows the community live room's stage: the promotional picture and, when liveVideoUrl is
 * present, an AliPlayerHelper that plays it on a SurfaceView added to the playback window. Player
 * callbacks toggle the buffering progress and the pause overlay. exitFullScreen relies on the last
 * configuration given to onConfigChanged. releasePlayer clears the player, so a later bindData can
 * create a new one.
 */
package com.mitera.bradelia.live.get.anchor.mvp.presenter;

import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.geek.audience.mvp.view.LiveStageViews;
import com.mitera.bradelia.live.get.anchor.mvp.event.LivePreviewState;
import com.mitera.bradelia.live.media.AliPlayerHelper;

/**
 * 社区直播间的画面：宣传图与场次视频（liveVideoUrl），横屏时返回先回到竖屏
 */
public class LivePreviewPresenter extends BaseViewHolder2<LiveStageViews, LivePreviewState> {

    /**
     * Null until bindData finds a video url; set back to null by releasePlayer.
     */
    private AliPlayerHelper player;
    /**
     * Last configuration from onConfigChanged; it is null before the first change, and then
     * exitFullScreen returns false.
     */
    private Configuration configuration;
    /**
     * True only between a pausePlayback that actually paused and the next resumePlayback.
     */
    private boolean pausedByUser;

    public LivePreviewPresenter(LiveStageViews view) {
        super(view);
    }

    public void bindData(LivePreviewState state) {
        if (state == null || state.recordDetail == null) {
            return;
        }
        View playbackView = view.getPlaybackView();
        playbackView.setVisibility(View.VISIBLE);
        SimpleDraweeView cover = playbackView.findViewById(LiveResources.IdRes.imageViewPromotionalPicture);
        cover.setImageURI(state.recordDetail.livePromotionalPicture);
        // The cover is refreshed on every call, but there is one player per presenter, so repeated
        // states neither recreate it nor restart playback.
        if (player != null || TextUtils.isEmpty(state.recordDetail.liveVideoUrl)) {
            return;
        }
        player = new AliPlayerHelper(view.getView().getContext(), new AliPlayerHelper.PlayerCallback() {
            @Override
            public void onBufferStart() {
                // Callbacks post their view changes to the view's queue so they run on the UI
                // thread whatever thread reports them.
                view.getView().post(() -> view.showProgress());
            }

            @Override
            public void onProgress(int percent, float kbps) {
            }

            @Override
            public void onPosition(long position) {
            }

            @Override
            public void onBufferEnd() {
                view.getView().post(() -> view.hideProgress());
            }

            @Override
            public void onRenderStart() {
                // Rendering start hides the pause overlay, and completion shows it again.
                view.getView().post(() -> playbackView.findViewById(LiveResources.IdRes.constraintLayout_pause_playback_parent).setVisibility(View.GONE));
            }

            @Override
            public void onComplete() {
                view.getView().post(() -> playbackView.findViewById(LiveResources.IdRes.constraintLayout_pause_playback_parent).setVisibility(View.VISIBLE));
            }
        });
        SurfaceView surfaceView = new SurfaceView(view.getView().getContext());
        ((ViewGroup) playbackView.findViewById(LiveResources.IdRes.videoView_playback_window_parent)).addView(surfaceView);
        player.bindSurface(surfaceView);
        player.playUrl(state.recordDetail.liveVideoUrl);
    }

    public void resumePlayback() {
        // Does nothing unless this presenter's own pause is in effect, so playback stopped some
        // other way is not resumed here.
        if (player != null && pausedByUser) {
            pausedByUser = false;
            player.start();
        }
    }

    public void pausePlayback() {
        if (player != null && player.isPlaying()) {
            pausedByUser = true;
            player.pause();
        }
    }

    /**
     * 横屏时回到竖屏并返回 true（页面不关闭）
     */
    public boolean exitFullScreen() {
        FragmentActivity activity = (FragmentActivity) view.getView().getContext();
        // Example: after onConfigChanged with landscape, a back press requests sensor portrait and
        // returns true, so the page stays open. In portrait, or before any change, it returns
        // false.
        if (configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return true;
        }
        return false;
    }

    public void releasePlayer() {
        if (player != null) {
            player.release();
            player = null;
        }
    }

    public void onConfigChanged(Configuration newConfig) {
        view.updateLayout(newConfig);
        configuration = newConfig;
    }
}
