/*
 * Drives the replay part of a live page: it chooses between a "finished, statistics pending"
 * screen and a replay screen, plays the recording through an AliPlayerHelper on a SurfaceView, and
 * keeps slide images in step with the playback position. bindLiveModel forces the replay state and
 * calls showPromotion. showPromotion shows the finish view when there is no video URL, and
 * otherwise shows the replay cover, whose play button calls startPlayback to build the player and
 * wire up the controls. Control-bar auto-hide, the one-second progress refresh and player
 * buffering posts all run on one main-looper Handler. Slide timestamps from the view model feed
 * updatePptImage, which writes the current slide URL into the page model and posts it;
 * updateVideoLayout then arranges the slide and the video between playbackWindowParent and the
 * player frame.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePageModel;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.mitera.bradelia.live.geek.audience.mvp.view.LiveStageViews;
import com.mitera.bradelia.live.media.AliPlayerHelper;
import com.mitera.bradelia.live.net.bean.PptTimestampBean;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.OriginalNetworkChangeReceiver;
import com.mitera.bradelia.utils.TimeFormatUtils;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.lordera.ui.ToastUtils;

import java.util.List;
import java.util.Locale;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * 直播回放逻辑Presenter
 */
public class LivePlaybackPresenter extends BaseViewHolder2<LiveStageViews, LivePageModel> {
    private View controlBar;
    private BroadcastReceiver networkReceiver;

    private FrameLayout playbackWindowParent;
    private View videoSurface;
    private AliPlayerHelper player;
    private SeekBar seekBar;
    /**
     * These hold the last polled position and duration in the player's units. currentPosition is
     * also used by the slide observer when timestamps first arrive.
     */
    private long currentPosition, totalDuration;
    /**
     * Holds the buffered amount scaled by 100, as set by the player callback. It becomes the seek
     * bar's secondary progress.
     */
    private int bufferPosition;
    private TextView tvPosition, tvDuration;
    private ImageView pausePlay, fullShrink;
    /**
     * Holds the last configuration passed in. It is null until the first change, and several
     * checks treat null as portrait.
     */
    private Configuration configuration;

    private SimpleDraweeView imageViewPromotionalPicture;
    private BossPreviewViewModel viewModel;
    /**
     * Becomes true once a non-empty slide timestamp list arrives. From then on, each onPosition
     * callback updates the slide.
     */
    private boolean tracePpt;
    /**
     * Every delayed task and every off-thread UI post goes through this single main-looper
     * handler, so removeCallbacks here cancels pending runs.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Records which arrangement the views currently have. It is compared with the model's flag to
     * tell whether a swap still has to be applied.
     */
    private boolean layoutSwapped;

    public LivePlaybackPresenter(LiveStageViews view) {
        super(view);
        // The view's context must be a FragmentActivity, because the view model is obtained
        // through it.
        viewModel = BossPreviewViewModel.obtain((FragmentActivity) view.getView().getContext());
    }

    /**
     * 绑定数据
     *
     * @param model
     */
    public void bindLiveModel(LivePageModel model) {
        // A model without detail is ignored and not stored, so liveModel keeps whatever was bound
        // before.
        if (model.detail == null) {
            return;
        }
        // This forces replay state 2, which makes hideControlsTask hide the control bar rather
        // than only the fullscreen button.
        model.detail.liveState = 2;
        showPromotion(model);
        // Stored for hideControlsTask and updatePptImage, which read liveModel instead of a
        // captured model.
        this.liveModel = model;
    }

    /**
     * 横竖屏切换
     *
     * @param config
     */
    public void handleConfigurationChanged(Configuration config) {
        // The button shows as selected in landscape. It stays null, and is skipped, until
        // startPlayback has run.
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullShrink != null) {
                fullShrink.setSelected(true);
            }
        } else {
            if (fullShrink != null) {
                fullShrink.setSelected(false);
            }
        }
        // 更新视频布局
        view.updateLayout(config);
        // Kept for back handling, the fullscreen button and the progress loop, which all read the
        // orientation from here.
        this.configuration = config;
    }

    /**
     * 横屏返回处理
     *
     * @return
     */
    public boolean handleBackPressed() {
        FragmentActivity activity = (FragmentActivity) view.getView().getContext();
        // In landscape, back requests sensor portrait and consumes the event. In portrait, or
        // before any configuration change, it returns false so the caller handles back.
        if (activity != null && configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return true;
        }
        return false;
    }

    /**
     * 恢复播放
     */
    public void resumePlayback() {
        // Resumes only a pause made by pausePlayback. A pause from the on-screen button leaves
        // pausedByUser false, so this call then does nothing.
        if (this.player != null && pausedByUser) {
            pausedByUser = false;
            this.player.start();
            // After restarting, it seeks back to the position saved at pause time.
            this.player.seekTo(pausePosition);
            pausePlay.setSelected(!this.player.isPlaying());
        }
    }

    /**
     * 暂停播放
     */
    public void pausePlayback() {
        if (this.player != null && this.player.isPlaying()) {
            pausedByUser = true;
            // The position is saved before pausing so resumePlayback can return to it.
            pausePosition = this.player.getPosition();
            this.player.pause();
            pausePlay.setSelected(!this.player.isPlaying());
        }
    }

    /**
     * 释放播放器
     */
    public void releasePlayer() {
        if (player != null) {
            // Clearing the field makes the next startPlayback build a new player with fresh
            // callbacks.
            player.release();
            player = null;
        }
        unregisterNetworkReceiver();
    }

    /**
     * Runs 5 seconds after the last interaction. In replay state 2 it hides the control bar and
     * stops the progress loop; in state 1 it hides only the fullscreen button.
     */
    private Runnable hideControlsTask = new Runnable() {
        @Override
        public void run() {
            if (liveModel != null && liveModel.detail != null) {
                if (liveModel.detail.liveState == 2 && controlBar != null) {
                    controlBar.setVisibility(View.GONE);
                    handler.removeCallbacks(progressUpdateTask);
                }

                if (liveModel.detail.liveState == 1 && fullShrink != null) {
                    fullShrink.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Refreshes the controls once a second by reposting itself. The loop stops, with no repost,
     * while the player or the seek bar is null.
     */
    private Runnable progressUpdateTask = new Runnable() {
        @Override
        public void run() {
            if (player != null && seekBar != null) {
                pausePlay.setSelected(!player.isPlaying());
                boolean toPortrait = configuration == null || configuration.orientation == Configuration.ORIENTATION_PORTRAIT;
                fullShrink.setSelected(!toPortrait);

                currentPosition = player.getPosition();
                totalDuration = player.getDuration();
                // Progress is a whole percent. For example, 45000 of 180000 gives 25, and a zero
                // duration gives 0 instead of dividing by zero.
                long progress = totalDuration != 0 ? (currentPosition * 100 / totalDuration) : 0;
                seekBar.setProgress((int) progress);

                seekBar.setSecondaryProgress(bufferPosition); // 更新已缓冲的进度

                if (null != tvPosition) {
                    tvPosition.setText(TimeFormatUtils.formatDuration(currentPosition));
                }

                if (null != tvDuration) {
                    tvDuration.setText(TimeFormatUtils.formatDuration(totalDuration));
                }

                // Removing any queued run before reposting keeps a single chain, even when
                // showControls or a seek has also posted this task.
                handler.removeCallbacks(progressUpdateTask);
                handler.postDelayed(progressUpdateTask, 1000);
            }
        }
    };

    private boolean pausedByUser;
    private long pausePosition;
    /**
     * Records the time of the last mobile-data toast. The pause/play button and the network
     * receiver share it, so the toast appears at most once per second.
     */
    private long lastToastTime;

    /**
     * 展示推广图及结束或回放页面
     *
     * @param model
     */
    private void showPromotion(LivePageModel model) {
        // 显示直播封面
        SimpleDraweeView ivCover = (SimpleDraweeView) view.getFinishView().findViewById(LiveResources.IdRes.imageViewPromotionalPicture);
        // With an empty video URL the finish view is shown with placeholder statistics; otherwise
        // the replay cover is shown.
        if (model != null && model.detail != null) {
            ivCover.setImageURI(model.detail.livePromotionalPicture);
            if (TextUtils.isEmpty(model.detail.liveVideoUrl)) {
                view.hideLiveAudienceView();
                view.hidePlaybackView();
                view.hideReserveView();
                view.getFinishView().setVisibility(View.VISIBLE);

                MTextView tvAudienceNum = (MTextView) view.getFinishView().findViewById(LiveResources.IdRes.textView_audience_num);
                MTextView tvElapseTime = (MTextView) view.getFinishView().findViewById(LiveResources.IdRes.textView_elapse_time);
                MTextView tvResumeNum = (MTextView) view.getFinishView().findViewById(LiveResources.IdRes.textView_resume_num);
                ZPUIRoundButton btnData = (ZPUIRoundButton) view.getFinishView().findViewById(LiveResources.IdRes.btn_data_without_playback);
                TextView tvLiveFinishTitle = (TextView) view.getFinishView().findViewById(LiveResources.IdRes.textView_finish_title);
                TextView tvFinishTips = view.getFinishView().findViewById(LiveResources.IdRes.textView_finish_tips);
                // While statistics are pending, every figure shows "-" and the data button on the
                // finish view is hidden.
                tvLiveFinishTitle.setText("直播已结束");
                tvAudienceNum.setText("-");
                tvElapseTime.setText("-");
                tvResumeNum.setText("-");
                btnData.setVisibility(View.GONE);
                tvFinishTips.setText("正在统计直播数据，请稍后...");
            } else {
                showPlaybackView(model);
            }
        }

        // Comments page 1 is requested only on the first call, even when the model or its detail
        // is null.
        if (!liveStatsRequested) {
            liveStatsRequested = true;
            viewModel.loadComments(1);
        }
    }

    private boolean liveStatsRequested;
    /**
     * Guards the slide-timestamp observer so it is registered only once.
     */
    private boolean pptObserved;

    /**
     * 展示回放封面
     */
    private void showPlaybackView(LivePageModel model) {
        // Shows the idle replay cover: the pause layer is visible, while the video window and
        // control bar stay hidden until startPlayback.
        if (model == null || model.detail == null) {
            return;
        }
        view.hideLiveAudienceView();
        view.hideReserveView();
        view.hideFinishView();

        View playbackView = view.getPlaybackView();
        playbackView.setVisibility(View.VISIBLE);

        SimpleDraweeView ivCover = (SimpleDraweeView) playbackView.findViewById(LiveResources.IdRes.imageViewPromotionalPicture);
        ivCover.setImageURI(model.detail.livePromotionalPicture);

        playbackView.findViewById(LiveResources.IdRes.constraintLayout_pause_playback_parent).setVisibility(View.VISIBLE);

        playbackWindowParent = playbackView.findViewById(LiveResources.IdRes.videoView_playback_window_parent);
        playbackWindowParent.setVisibility(View.GONE);
        controlBar = playbackView.findViewById(LiveResources.IdRes.constraintLayout_media_controller);
        controlBar.setVisibility(View.GONE);
        ZPUIRoundButton btnPlayback = (ZPUIRoundButton) playbackView.findViewById(LiveResources.IdRes.btn_playback);
        // The click passes the model captured here, not liveModel.
        btnPlayback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startPlayback(model);
            }
        });

        // 显示观看人数,直播时长,续投人数
        MTextView tvAudienceNum = (MTextView) playbackView.findViewById(LiveResources.IdRes.textView_audience_num);
        MTextView tvElapseTime = (MTextView) playbackView.findViewById(LiveResources.IdRes.textView_elapse_time);
        MTextView tvResumeNum = (MTextView) playbackView.findViewById(LiveResources.IdRes.textView_resume_num);
        // Counts go through formatCount, and an empty elapsed time is shown as 00:00:00.
        tvAudienceNum.setText(formatCount(model.detail.liveViewersCnt));
        if (!TextUtils.isEmpty(model.detail.liveElapsedTime)) {
            tvElapseTime.setText(model.detail.liveElapsedTime);
        } else {
            tvElapseTime.setText("00:00:00");
        }
        tvResumeNum.setText(formatCount(model.detail.resumeDeliverCnt));

        ZPUIRoundButton btnData = playbackView.findViewById(LiveResources.IdRes.btn_data_with_playback);
        btnData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the report URL in the web view when there is one; otherwise it shows a
                // toast.
                if (!TextUtils.isEmpty(model.detail.moreLiveReport)) {
                    Intent intent = new Intent(view.getView().getContext(), WebViewActivity.class);
                    intent.putExtra("DATA_URL", model.detail.moreLiveReport);
                    ActivityUtils.startActivity(view.getView().getContext(), intent);
                } else {
                    ToastUtils.showText("本场直播的数据暂未生成");
                }
            }
        });
    }

    /**
     * Examples: 999 gives "999", 1005 gives "1,005", 1234 gives "1,234", and 10000 or more gives
     * "1w+". Values below 1000, including negatives, are printed unchanged.
     */
    private String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count >= 10000) {
            return "1w+";
        } else {
            int thousands = count / 1000;
            int remainder = count % 1000;
            String remainderStr;

            // Pads the remainder to three digits. For example, 5 becomes "005" and 50 becomes
            // "050".
            if (remainder >= 100) {
                remainderStr = String.valueOf(remainder);
            } else if (remainder >= 10) {
                remainderStr = "0" + remainder;
            } else {
                remainderStr = "00" + remainder;
            }
            return String.format(Locale.getDefault(), "%d,%s", thousands, remainderStr);
        }
    }

    /**
     * 开始播放
     *
     * @param model
     */
    private void startPlayback(LivePageModel model) {
        if (model == null || model.detail == null) {
            return;
        }
        view.hideLiveAudienceView();
        view.hideReserveView();
        view.hideFinishView();

        View playbackView = view.getPlaybackView();
        playbackView.setVisibility(View.VISIBLE);
        // Hiding the pause layer reveals the video area.
        playbackView.findViewById(LiveResources.IdRes.constraintLayout_pause_playback_parent).setVisibility(View.GONE);

        // The player and its callbacks are created only once. Later calls reuse them, so
        // onComplete keeps using the model from the first call.
        if (player == null) {
            player = new AliPlayerHelper(
                    view.getView().getContext(),
                    new AliPlayerHelper.PlayerCallback() {

                        @Override
                        public void onBufferStart() {
                            // Buffering start and end are posted to the main-thread handler before
                            // they touch any view.
                            handler.post(() -> showLoading());
                        }

                        @Override
                        public void onProgress(int percent, float bufferPosition) {
                            // The value is scaled by 100 to fit the seek bar's percent scale. For
                            // example, 0.4 becomes 40.
                            LivePlaybackPresenter.this.bufferPosition = (int) (bufferPosition * 100);
                        }

                        @Override
                        public void onBufferEnd() {
                            handler.post(() -> hideLoading());
                        }

                        @Override
                        public void onRenderStart() {
                            // Registration happens on the first render, and
                            // registerNetworkReceiver skips it when a receiver already exists.
                            registerNetworkReceiver();
                        }

                        @Override
                        public void onComplete() {
                            // On completion the player rewinds to 0, the progress loop is
                            // restarted so the controls show the rewound position, and the replay
                            // cover returns.
                            player.seekTo(0);
                            handler.post(progressUpdateTask);
                            showPlaybackView(model);
                        }

                        @Override
                        public void onPosition(long position) {
                            if (tracePpt) {
                                updatePptImage(position);
                            }
                        }
                    }
            );
        }

        // The surface and controls are set up on every call with a URL; the slide observer is
        // registered once. Starting again after a completed replay replaces the previous SurfaceView.
        if (!TextUtils.isEmpty(model.detail.liveVideoUrl)) {
            SurfaceView surfaceView = new SurfaceView(view.getView().getContext());
            surfaceView.setKeepScreenOn(true);
            // The old surface's parent becomes the new surface's parent, so a surface that
            // updateVideoLayout placed in the player frame stays there after a restart.
            ViewGroup oldSurfaceParent = videoSurface != null ? (ViewGroup) videoSurface.getParent() : null;
            if (oldSurfaceParent != null) {
                oldSurfaceParent.removeView(videoSurface);
            }
            videoSurface = surfaceView;
            playbackWindowParent = view.getPlaybackView().findViewById(LiveResources.IdRes.videoView_playback_window_parent);
            playbackWindowParent.setVisibility(View.VISIBLE);
            (oldSurfaceParent != null ? oldSurfaceParent : playbackWindowParent).addView(videoSurface);
            // Keeps the surface below the window, so the controls are drawn over the video.
            surfaceView.setZOrderOnTop(false);

            // The loading indicator shows here and is hidden through the onBufferEnd callback.
            view.showProgress();
            player.playUrl(model.detail.liveVideoUrl);
            player.bindSurface(surfaceView);

            seekBar = (SeekBar) playbackView.findViewById(LiveResources.IdRes.seekBar_progress);
            seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Holds the percent to seek to. A value of -1 means no seek is pending.
                int last;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        last = progress;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    last = seekBar.getProgress();
                    handler.removeCallbacks(hideControlsTask);
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    // When the drag ends, it seeks to that percent of the duration. For example,
                    // 40 of 180000 gives 72000.
                    if (last >= 0) {
                        long targetPosition = (player.getDuration() * last) / 100;
                        player.seekTo(targetPosition);
                        last = -1;
                    }
                    // The progress loop restarts after one second and the auto-hide timer starts
                    // again.
                    handler.removeCallbacks(progressUpdateTask);
                    handler.postDelayed(progressUpdateTask, 1000);
                    scheduleHideControls();
                }
            });

            tvPosition = playbackView.findViewById(LiveResources.IdRes.textView_currentPosition);
            tvDuration = playbackView.findViewById(LiveResources.IdRes.textView_totalDuration);
            controlBar = playbackView.findViewById(LiveResources.IdRes.constraintLayout_media_controller);
            // Tapping the video window toggles the controls.
            playbackWindowParent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (controlBar.getVisibility() == View.VISIBLE) {
                        hideControls();
                    } else {
                        showControls();
                    }
                }
            });

            pausePlay = playbackView.findViewById(LiveResources.IdRes.imageView_pause_play);
            pausePlay.setSelected(!player.isPlaying());
            pausePlay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.start();
                        // Starting playback on a mobile network shows a toast, at most once per
                        // second.
                        if (NetworkUtils.isMobileNetwork() && (SystemClock.elapsedRealtime() - lastToastTime > 1000L)) {
                            ToastUtils.showText("正在使用手机流量观看");
                            lastToastTime = SystemClock.elapsedRealtime();
                        }
                    }
                    pausePlay.setSelected(!player.isPlaying());
                    scheduleHideControls();
                }
            });

            fullShrink = playbackView.findViewById(LiveResources.IdRes.imageView_full_shrink);
            fullShrink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) view.getView().getContext();
                    if (activity != null) {
                        // A null configuration counts as portrait, so the first tap requests
                        // landscape.
                        if (configuration != null && configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
                        }
                    }
                    // The icon flips at once. handleConfigurationChanged and the progress loop
                    // later set it again from the real orientation.
                    fullShrink.setSelected(!fullShrink.isSelected());
                    scheduleHideControls();
                }
            });

            if (!pptObserved) {
            pptObserved = true;
            // The observer uses the activity as its lifecycle owner. Timestamps are reloaded on
            // every start, but only this one observer receives them.
            viewModel.pptTimestampList.observe((LifecycleOwner) view.getView().getContext(), new Observer<List<PptTimestampBean>>() {
                @Override
                public void onChanged(List<PptTimestampBean> pptTimestampBeans) {
                    onPptTimestampsChanged(pptTimestampBeans);
                }

                public void onPptTimestampsChanged(List<PptTimestampBean> list) {
                    // An empty list leaves slide tracking off. The first non-empty list turns it
                    // on and applies the slide for the current position straight away.
                    if (!LList.isEmpty(list)) {
                        tracePpt = true;
                        updatePptImage(currentPosition);
                    }
                }
            });
            }
            viewModel.loadPptTimestamps();
        }

        // Also runs without a URL. playbackWindowParent is already set by showPlaybackView at that
        // point.
        updateVideoLayout(model);
    }

    /**
     * Places the slide image and the video surface into playbackWindowParent and the player frame
     * according to model.promotionVisible and model.layoutSwapped.
     */
    private void updateVideoLayout(LivePageModel model) {
        if (playbackWindowParent == null) {
            return;
        }

        // The first time a slide appears, the image view is created. When swapped, the slide goes
        // into playbackWindowParent and the video into the player frame; otherwise only the slide
        // is added to the player frame.
        if (model.promotionVisible) {
            // ppt
            if (imageViewPromotionalPicture == null) {
                imageViewPromotionalPicture = new SimpleDraweeView(view.getView().getContext());
                imageViewPromotionalPicture.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                if (model.layoutSwapped) {
                    playbackWindowParent.removeAllViews();
                    playbackWindowParent.addView(imageViewPromotionalPicture);
                    view.getPlayerFrame().removeAllViews();
                    view.getPlayerFrame().addView(videoSurface);
                } else {
                    view.getPlayerFrame().addView(imageViewPromotionalPicture);
                }
                layoutSwapped = model.layoutSwapped;
            } else {
                // Later calls rebuild both containers only when the applied arrangement differs
                // from the model's flag.
                if (layoutSwapped != model.layoutSwapped) {
                    layoutSwapped = model.layoutSwapped;
                    view.getPlayerFrame().removeAllViews();
                    playbackWindowParent.removeAllViews();
                    if (layoutSwapped) {
                        playbackWindowParent.addView(imageViewPromotionalPicture);
                        view.getPlayerFrame().addView(videoSurface);
                    } else {
                        playbackWindowParent.addView(videoSurface);
                        view.getPlayerFrame().addView(imageViewPromotionalPicture);
                    }
                }
            }

            imageViewPromotionalPicture.setImageURI(model.pptImageUrl);
            // Tapping the player frame flips the model's swap flag and posts the model to
            // pageModel.
            view.getPlayerFrame().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    model.layoutSwapped = !model.layoutSwapped;
                    viewModel.pageModel.postValue(model);
                }
            });
            view.getPlayerFrame().setVisibility(View.VISIBLE);
        } else {
            // When no slide is shown, the image view is dropped and the video returns to
            // playbackWindowParent.
            if (imageViewPromotionalPicture != null) {
                playbackWindowParent.removeAllViews();
                imageViewPromotionalPicture = null;
                view.getPlayerFrame().removeAllViews();
                playbackWindowParent.addView(videoSurface);
                layoutSwapped = false;
            }
            view.getPlayerFrame().setOnClickListener(null);
            view.getPlayerFrame().setVisibility(View.GONE);
        }

        // Gestures are enabled only while a slide is visible.
        view.setGestureEnabled(model.promotionVisible);
    }

    /**
     * Picks the last timestamp strictly before the position, stopping at the first that is not, so
     * the list must be ascending. For example, with times 0, 60000 and 120000: position 90000
     * selects 60000, and position 0 selects nothing and hides the slide.
     */
    private void updatePptImage(long currentPosition) {
        List<PptTimestampBean> list = viewModel.pptTimestampList.getValue();
        if (LList.isEmpty(list)) {
            return;
        }

        PptTimestampBean nearPptTimestamp = null;
        for (PptTimestampBean ppt : list) {
            if (ppt.pageTurnTime >= currentPosition) {
                break;
            }
            nearPptTimestamp = ppt;
        }
        if (nearPptTimestamp != null) {
            // Posts only when the slide URL changes, so frequent position callbacks do not repost
            // the page model. An entry with an empty URL hides the slide.
            if (liveModel != null && !TextUtils.equals(nearPptTimestamp.pptImageUrl, liveModel.pptImageUrl)) {
                liveModel.promotionVisible = !TextUtils.isEmpty(nearPptTimestamp.pptImageUrl);
                liveModel.pptImageUrl = nearPptTimestamp.pptImageUrl;
                viewModel.pageModel.postValue(liveModel);
            }
        } else {
            liveModel.promotionVisible = false;
            viewModel.pageModel.postValue(liveModel);
        }
    }

    private void hideControls() {
        // Hiding the bar stops its refresh loop and cancels the pending auto-hide.
        controlBar.setVisibility(View.GONE);
        // Clears the progress loop and the scheduled hide; queued loading posts are kept.
        handler.removeCallbacks(progressUpdateTask);
        handler.removeCallbacks(hideControlsTask);
    }

    private void showControls() {
        controlBar.setVisibility(View.VISIBLE);
        handler.post(progressUpdateTask);
        scheduleHideControls();
    }

    private void scheduleHideControls() {
        // Restarts the 5-second countdown, so each interaction postpones the hide.
        handler.removeCallbacks(hideControlsTask);
        handler.postDelayed(hideControlsTask, 5000);
    }

    private void showLoading() {
        view.showProgress();
    }

    private void hideLoading() {
        view.hideProgress();
    }

    /**
     * 注册 Broadcast 监听网络状态的变化
     */
    private void registerNetworkReceiver() {
        // Registers at most one receiver. It shows the mobile-data toast when the network changes
        // to mobile while playing, rate-limited by lastToastTime.
        if (networkReceiver == null) {
            networkReceiver = OriginalNetworkChangeReceiver.register(view.getView().getContext(),
                    new OriginalNetworkChangeReceiver.NetworkChangeListener() {
                        @Override
                        public void onNetworkChanged(Context context, Intent intent) {
                            if (NetworkUtils.isMobileNetwork()
                                    && (SystemClock.elapsedRealtime() - lastToastTime > 1000L)
                                    && player != null
                                    && player.isPlaying()) {
                                ToastUtils.showText("正在使用手机流量观看");
                                lastToastTime = SystemClock.elapsedRealtime();
                            }
                        }
                    });
        }
    }

    /**
     * 反注册 Broadcast
     */
    private void unregisterNetworkReceiver() {
        // Unregisters and clears the field, so a later render can register again.
        if (networkReceiver != null) {
            OriginalNetworkChangeReceiver.unregister(
                    view.getView().getContext(),
                    networkReceiver);
            networkReceiver = null;
        }
    }

    /**
     * Holds the last model that had detail. It is read by hideControlsTask and updatePptImage and
     * is changed in place before being posted back.
     */
    private LivePageModel liveModel;
}
