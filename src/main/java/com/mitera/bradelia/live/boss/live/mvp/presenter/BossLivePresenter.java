/*
 * Drives the host's side of a single live-session page: it reads the session state from a
 * LivePageModel and shows one of the reserve, pause, finished, timeout or playback panels on the
 * LiveStageViews. Entry happens through onLiveStateChanged, which switches on the state code and
 * hides the other panels before filling the chosen one. Several paths feed the model back into the
 * view model's pageModel: the timeout check, the window swap and the slide sync. The host screen
 * must also call onConfigurationChanged, handleBackPressed, pausePlayback/resumePlayback and
 * releaseResources. A single main-thread Handler runs the progress refresh and the auto-hide of
 * the playback controller.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.R;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePageModel;
import com.mitera.bradelia.live.boss.live.viewmodel.BossPreviewViewModel;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.geek.audience.mvp.view.LiveStageViews;
import com.mitera.bradelia.live.net.bean.PptTimestampBean;
import com.mitera.bradelia.live.util.VodPlayerHelper;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.OriginalNetworkChangeReceiver;
import com.mitera.bradelia.utils.TimeFormatUtils;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;
import java.util.Locale;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import zpui.lib.ui.shadow.layout.ZPUIConstraintLayout;
import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

/**
 * Presenter bound to LiveStageViews; the inherited view field is the stage that every show* method
 * hides and reveals panels on.
 */
public class BossLivePresenter extends BaseViewHolder2<LiveStageViews, LivePageModel> {

    private View mediaController;
    private ImageView closeButton;
    private View playerView;
    private TextView startTimeText;
    private boolean reported;
    /**
     * Counts down to the scheduled start; it is created at most once, so later reserve renders
     * reuse the running timer.
     */
    private CountDownTimer startCountDown;

    private TextView currentPositionText;
    private TextView totalDurationText;
    private SeekBar progressBar;
    private ImageView playPauseButton;
    private VodPlayerHelper player;
    private FrameLayout playbackWindow;
    private ImageView fullScreenButton;
    private BossPreviewViewModel viewModel;
    private LivePageModel model;
    private Configuration configuration;
    /**
     * Counts down the remaining pause time; like startCountDown it is built only on the first
     * pause render.
     */
    private CountDownTimer pauseCountDown;
    private SimpleDraweeView pptImageView;
    private boolean paused;
    /**
     * Set once less than a minute of pause time remains; the continue button then shows a toast
     * instead of resuming.
     */
    private boolean finishSoon;
    /**
     * Last playback position read by progressRunnable; the slide sync uses it when timestamps
     * arrive after playback has started.
     */
    private long currentPosition;
    private long totalDuration;
    /**
     * Position saved by pausePlayback and restored by resumePlayback.
     */
    private long pausedPosition;
    /**
     * Stays false until a non-empty timestamp list arrives, so onProgress does not try to sync
     * slides before there is data.
     */
    private boolean pptReady;
    private boolean swapped; // 是否交换左右两边画面
    /**
     * Kept so the observer is registered only once across repeated plays.
     */
    private Observer<List<PptTimestampBean>> pptObserver;

    public BossLivePresenter(LiveStageViews view) {
        super(view);

        // The view's context must be a FragmentActivity, because the shared view model is obtained
        // from it.
        viewModel = BossPreviewViewModel.obtain((FragmentActivity) view.getView().getContext());

        reported = false;
    }

    /**
     * Does nothing without model.detail; otherwise keeps the model as the current one, which later
     * callbacks and runnables read.
     */
    public void onLiveStateChanged(LivePageModel model) {
        if (model.detail == null) {
            return;
        }

        this.model = model;

        switch (model.detail.liveState) {
            case 0:
                // 预约阶段 预约状态
                showPreview(model);
                break;
            case 1:
                // 预约阶段 可开始直播状态
                requestPermissionsAndGo(false);
                break;
            case 3:
                // 直播阶段，直播中状态
                if (System.currentTimeMillis() - model.detail.startTime > 1000L * 60 * 30) {
                    // 超时关闭直播
                    model.detail.liveState = 10;
                    viewModel.pageModel.postValue(model);
                } else {
                    showPreview(model);
                }
                break;
            case 10:
                // 直播超时
                showTimeout(model);
                break;
            case 2:
                // 关闭状态，即“直播回看阶段”
                showFinished(model);
                break;
            case 4:
                // 直播暂停阶段
                showPauseCountdown(model);
                break;
            default:
        }
    }

    private void showPreview(LivePageModel model) {
        // Each show* method first hides every other panel, so only one stage panel is visible at a
        // time.
        view.hidePauseView();
        view.hideLiveAudienceView();
        view.hidePlaybackView();
        view.hideFinishView();

        View reserveView = view.getReserveView();
        reserveView.setVisibility(View.VISIBLE);
        if (reserveView == null || model == null || model.detail == null) {
            return;
        }
        TextView tips = reserveView.findViewById(R.id.textView_page_tips);
        tips.setText(model.detail.liveTitle); // 设置直播信息
        startTimeText = reserveView.findViewById(R.id.textView_startTime);
        startTimeText.setText(TimeUtils.formatStartDateTime(model.detail.startTime));

        TextView reserveButton = reserveView.findViewById(R.id.button_reserve);
        SimpleDraweeView center = reserveView.findViewById(R.id.imageViewPromotionalPicture);
        center.setImageURI(model.detail.livePromotionalPicture);

        reserveButton.setBackgroundResource(R.drawable.bg_selector_btn);
        reserveButton.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

        // A value above five minutes (300,000 ms) labels the button as a rehearsal; at five
        // minutes or less it reads as a real start.
        long countdown = model.detail.liveStartTimeCountDown; // 距离直播开始剩余时间
        if (countdown > 1000 * 60 * 5) {
            reserveButton.setText("模拟直播");
        } else {
            reserveButton.setText("开始直播");
        }
        reserveButton.setTextColor(view.getView().getContext().getResources().getColor(R.color.app_white));
        if (countdown > 0) {
            if (startCountDown == null) {
                // Ticks every second. The text switches to a countdown only in the last five
                // minutes, and the label changes when a tick lands within one second of the
                // five-minute mark, for example at 299,600 ms.
                startCountDown = new CountDownTimer(countdown, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        // 剩余不足5分钟时显示倒计时
                        if (startTimeText != null && millisUntilFinished < 1000 * 60 * 5) {
                            int duration = (int) (millisUntilFinished / 1000);
                            String countdownText = TimeUtils.formatDurationChinese(duration);
                            startTimeText.setText(String.format("距离直播开始还剩 %s", countdownText));
                        }
                        if (Math.abs(millisUntilFinished - 1000 * 60 * 5) < 1000) {
                            reserveButton.setText("开始直播");
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (startTimeText != null) {
                            startTimeText.setText("宣讲时间已到，请开始直播");
                        }
                    }
                };
                startCountDown.start();
            }
        } else {
            if (startTimeText != null) {
                startTimeText.setText("宣讲时间已到，请开始直播");
            }
        }

        if (fullScreenButton != null) {
            fullScreenButton.setVisibility(View.GONE);
        }

        reserveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the host whose uid matches anchorUserId can start; other users' clicks do
                // nothing.
                if (model.anchorUserId == UserManager.getUid()) {
                    requestPermissionsAndGo(true);
                }
            }
        });
    }

    private void showPauseCountdown(LivePageModel model) {
        view.hideReserveView();
        view.hideLiveAudienceView();
        view.hidePlaybackView();
        view.hideFinishView();

        View pausedView = view.getPauseView();
        pausedView.setVisibility(View.VISIBLE);
        if (pausedView != null && model != null && model.detail != null) {
            MTextView pausedCountdownText = pausedView.findViewById(R.id.textView_pause_countdown);
            ZPUIRoundButton continueButton = pausedView.findViewById(R.id.btn_live_continue);

            // More than one second of pause time starts the countdown. Anything less is treated as
            // already expired and closes the session right away.
            if (model.detail.suspendTimeRemaining > 1000) {
                finishSoon = false;

                if (pauseCountDown == null) {
                    pauseCountDown = new CountDownTimer(model.detail.suspendTimeRemaining, 1000) {
                        @Override
                        public void onTick(long millisUntilFinished) {
                            if (pausedCountdownText != null) {
                                int duration = (int) (millisUntilFinished / 1000);
                                String countdownText = TimeUtils.formatClockDuration(duration);
                                pausedCountdownText.setText(String.format("%s 后将自动结束直播", countdownText));
                            }
                            // 剩余1分钟时终止继续直播按钮功能
                            if (millisUntilFinished < 1000 * 60) {
                                finishSoon = true;
                            }
                        }

                        @Override
                        public void onFinish() {
                            if (pausedCountdownText != null) {
                                pausedCountdownText.setText("直播暂停已超时");
                            }
                            // 超时结束直播
                            closeLive();
                        }
                    };
                    pauseCountDown.start();
                }
            } else {
                if (pausedCountdownText != null) {
                    pausedCountdownText.setText("直播暂停已超时");
                }

                // 超时结束直播
                closeLive();
            }

            SimpleDraweeView center = pausedView.findViewById(R.id.imageViewPromotionalPicture);
            center.setImageURI(model.detail.livePromotionalPicture);

            continueButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continuing close to the auto-close time is refused with a toast rather than
                    // routed to the host screen.
                    if (finishSoon) {
                        ToastUtils.showText("当前距自动结束时间太短，可能导致继续失败，建议您重新预约直播");
                        return;
                    }

                    if (model.anchorUserId == UserManager.getUid()) {
                        requestPermissionsAndGo(true);
                    }
                }
            });
        }

        // reportState(1) is sent at most once per presenter, shared by the pause and finished
        // renders.
        if (!reported) {
            reported = true;
            viewModel.reportState(1);
        }
    }

    /**
     * When a recording URL exists, the playback entry is shown instead; otherwise the finish panel
     * shows the stats and a report button.
     */
    private void showFinished(LivePageModel model) {
        SimpleDraweeView center = view.getFinishView().findViewById(R.id.imageViewPromotionalPicture);
        if (model != null && model.detail != null) {
            center.setImageURI(model.detail.livePromotionalPicture);
            if (!TextUtils.isEmpty(model.detail.liveVideoUrl)) {
                showPlaybackEntry(model);
            } else {
                view.hideLiveAudienceView();
                view.hidePlaybackView();
                view.hideReserveView();
                view.hidePauseView();
                view.getFinishView().setVisibility(View.VISIBLE);

                MTextView views = view.getFinishView().findViewById(R.id.textView_audience_num);
                MTextView duration = view.getFinishView().findViewById(R.id.textView_elapse_time);
                MTextView resumes = view.getFinishView().findViewById(R.id.textView_resume_num);

                ZPUIRoundButton viewReport = view.getFinishView().findViewById(R.id.btn_data_without_playback);
                TextView title = view.getFinishView().findViewById(R.id.textView_finish_title);
                TextView tips = view.getFinishView().findViewById(R.id.textView_finish_tips);
                title.setText("直播已结束");

                // Counts pass through formatCount, and a missing elapsed time falls back to a
                // zeroed clock string.
                views.setText(formatCount(model.detail.liveViewersCnt));
                if (!TextUtils.isEmpty(model.detail.liveElapsedTime)) {
                    duration.setText(model.detail.liveElapsedTime);
                } else {
                    duration.setText("00:00:00");
                }
                resumes.setText(formatCount(model.detail.resumeDeliverCnt));

                viewReport.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The report opens in a web page only when the server supplied a report
                        // URL; otherwise a toast says the data is not ready.
                        if (!TextUtils.isEmpty(model.detail.moreLiveReport)) {
                            Intent intent = new Intent(view.getView().getContext(), WebViewActivity.class);
                            intent.putExtra("DATA_URL", model.detail.moreLiveReport);
                            ActivityUtils.startActivity(view.getView().getContext(), intent);
                        } else {
                            ToastUtils.showText("本场直播的数据暂未生成");
                        }
                    }
                });

                // A flag value of 1 means a recording is still being made, so the tip asks the
                // user to wait instead of saying there is no video.
                if (model.detail.liveVideoFlag == 1) {
                    tips.setText("正在为您生成回放，稍后可观看");
                } else {
                    tips.setText(R.string.live_video_none);
                }
            }
        }

        if (!reported) {
            reported = true;
            viewModel.reportState(1);
        }
    }

    /**
     * Reuses the finish panel for a timeout: it hides the report button and the stats block and
     * replaces the title and tips.
     */
    private void showTimeout(LivePageModel model) {
        view.hideLiveAudienceView();
        view.hidePlaybackView();
        view.hideReserveView();
        view.hidePauseView();

        LinearLayout ll_data_without_playback_title = view.getFinishView().findViewById(R.id.linearLayout_finish_title_parent);
        if (ll_data_without_playback_title != null) {
            // Replaces the title row's layout params with full width and centers its gravity, so
            // the title sits centered once the stats are hidden.
            ConstraintLayout.LayoutParams params = new ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.MATCH_PARENT, ConstraintLayout.LayoutParams.WRAP_CONTENT);
            ll_data_without_playback_title.setLayoutParams(params);
            ll_data_without_playback_title.setGravity(Gravity.CENTER);
        }
        ZPUIRoundButton viewReport = view.getFinishView().findViewById(R.id.btn_data_without_playback);
        if (viewReport != null) {
            viewReport.setVisibility(View.GONE);
        }
        view.getFinishView().setVisibility(View.VISIBLE);

        TextView title = view.getFinishView().findViewById(R.id.textView_finish_title);
        TextView tips = view.getFinishView().findViewById(R.id.textView_finish_tips);
        title.setText("直播超时结束");
        tips.setText("请您下次预约直播后准时开播");
        ZPUIConstraintLayout number_parent = view.getFinishView().findViewById(R.id.constraintLayout_center_info_parent);
        number_parent.setVisibility(View.GONE);

        SimpleDraweeView center = view.getFinishView().findViewById(R.id.imageViewPromotionalPicture);
        if (model != null && model.detail != null) {
            center.setImageURI(model.detail.livePromotionalPicture);
        }
    }

    /**
     * Resets the playback panel to its entry state. The video window, media controller and close
     * button are hidden, and only the play button with the stats shows. Both play-end and the
     * close button return here.
     */
    private void showPlaybackEntry(LivePageModel model) {
        if (model == null || model.detail == null) {
            return;
        }

        view.hideLiveAudienceView();
        view.hideReserveView();
        view.hidePauseView();
        view.hideFinishView();

        View playbackView = view.getPlaybackView();
        playbackView.setVisibility(View.VISIBLE);

        SimpleDraweeView center = playbackView.findViewById(R.id.imageViewPromotionalPicture);
        center.setImageURI(model.detail.livePromotionalPicture);

        View playentry = playbackView.findViewById(R.id.constraintLayout_pause_playback_parent);
        playentry.setVisibility(View.VISIBLE);

        playbackWindow = playbackView.findViewById(R.id.videoView_playback_window_parent);
        playbackWindow.setVisibility(View.GONE);

        mediaController = playbackView.findViewById(R.id.constraintLayout_media_controller);
        mediaController.setVisibility(View.GONE);

        closeButton = playbackView.findViewById(R.id.iv_video_close); // 退出播放
        closeButton.setVisibility(View.GONE);

        ZPUIRoundButton playback = playbackView.findViewById(R.id.btn_playback);
        playback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click of the play button goes through startPlayback, which reuses the
                // player unless the close button released it.
                startPlayback(model);
            }
        });

        MTextView views = playbackView.findViewById(R.id.textView_audience_num);
        MTextView duration = playbackView.findViewById(R.id.textView_elapse_time);
        MTextView resumes = playbackView.findViewById(R.id.textView_resume_num);
        views.setText(formatCount(model.detail.liveViewersCnt));
        if (!TextUtils.isEmpty(model.detail.liveElapsedTime)) {
            duration.setText(model.detail.liveElapsedTime);
        } else {
            duration.setText("00:00:00");
        }
        resumes.setText(formatCount(model.detail.resumeDeliverCnt));
        ZPUIRoundButton viewReport = playbackView.findViewById(R.id.btn_data_with_playback);
        viewReport.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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

    // 开始播放
    private void startPlayback(LivePageModel model) {
        if (model == null || model.detail == null) {
            return;
        }

        view.hideLiveAudienceView();
        view.hideReserveView();
        view.hidePauseView();
        view.hideFinishView();

        View playbackView = view.getPlaybackView();
        playbackView.setVisibility(View.VISIBLE);

        View playentry = playbackView.findViewById(R.id.constraintLayout_pause_playback_parent);
        playentry.setVisibility(View.GONE);

        // The player and its listener are created only when none exists, that is on the first play
        // or after the close button nulled it.
        if (player == null) {
            player = new VodPlayerHelper(view.getView().getContext(), new VodPlayerHelper.PlayStateListener() {
                @Override
                public void onBuffering() {
                    // Player callbacks may come off the main thread, so the view changes are
                    // posted to the main-thread handler.
                    handler.post(() -> showProgressOnMain()); // Show progress on main thread
                }

                private void showProgressOnMain() {
                    view.showProgress();
                }

                @Override
                public void onError() {
                    handler.post(() -> hideProgressOnMain()); // Hide progress on main thread
                }

                private void hideProgressOnMain() {
                    view.hideProgress();
                }

                @Override
                public void onStarted() {
                    // 切换到4g网络,弹出toast提示
                    registerNetworkReceiver();
                }

                @Override
                public void onEnded() {
                    // 播放结束将视频进度移动到起始位置
                    player.seekTo(0);
                    handler.post(progressRunnable);
                    showPlaybackEntry(model);
                }

                @Override
                public void onProgress(long progress) {
                    // 同步当前播放时间对应的文档页
                    if (pptReady) {
                        syncPptPage(progress);
                    }
                }
            });
        }
        if (!TextUtils.isEmpty(model.detail.liveVideoUrl)) {
            // A new render view is created on every play and takes the place of the previous one.
            ViewGroup oldParent = playerView != null ? (ViewGroup) playerView.getParent() : null;
            if (oldParent != null) {
                oldParent.removeView(playerView);
            }
            TXCloudVideoView videoView = new TXCloudVideoView(view.getView().getContext());
            playerView = videoView;

            playbackWindow = view.getPlaybackView().findViewById(R.id.videoView_playback_window_parent);
            playbackWindow.setVisibility(View.VISIBLE);
            (oldParent != null ? oldParent : playbackWindow).addView(playerView);
            view.showProgress();

            player.play(model.detail.liveVideoUrl); // 设置视频链接
            player.attachView(videoView); // 传入渲染的View，以便播放器进行视频图像的渲染

            progressBar = playbackView.findViewById(R.id.seekBar_progress);
            progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Holds the percent chosen by the user's drag; -1 marks that the pending seek has
                // been done.
                int targetProgress;

                @Override
                public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                    if (fromUser) {
                        targetProgress = progress;
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                    // Starting from the current progress means a touch without movement seeks back
                    // to the same place.
                    targetProgress = seekBar.getProgress();
                    handler.removeCallbacks(hideControllerRunnable); // 停止自动隐藏控制条
                }

                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    if (targetProgress >= 0) {
                        // Converts the percent back to a position: with a duration of 180,000 and
                        // 25 percent, the seek goes to 45,000.
                        long newPosition = (long) player.getDuration() * targetProgress / 100;
                        player.seekTo(newPosition);

                        targetProgress = -1;
                    }

                    // Refreshing restarts one second later, which gives the seek time to take
                    // effect before the bar is redrawn.
                    handler.removeCallbacks(progressRunnable); // 停止自动刷新进度
                    handler.postDelayed(progressRunnable, 1000);

                    scheduleHideController();
                }
            });

            currentPositionText = playbackView.findViewById(R.id.textView_currentPosition); // 当前时间刻度
            totalDurationText = playbackView.findViewById(R.id.textView_totalDuration); // 片源总时长刻度
            mediaController = playbackView.findViewById(R.id.constraintLayout_media_controller);

            closeButton = playbackView.findViewById(R.id.iv_video_close); // 退出播放
            playbackWindow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the video toggles the controller and the close button together.
                    if (mediaController.getVisibility() == View.VISIBLE) {
                        hideController();
                        closeButton.setVisibility(View.GONE);
                    } else {
                        showController();
                        closeButton.setVisibility(View.VISIBLE);
                    }
                }
            });

            closeButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player is stopped, released and set to null, so the next play builds a
                    // new one with fresh callbacks.
                    player.seekTo(0);
                    handler.post(progressRunnable);
                    player.stop();

                    player.release();
                    player = null;

                    showPlaybackEntry(model);
                }
            });

            playPauseButton = playbackView.findViewById(R.id.imageView_pause_play); // 回放暂停
            // Selected state stands for "not playing", so the icon shows the action the next click
            // will take.
            playPauseButton.setSelected(!player.isPlaying());
            playPauseButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (player.isPlaying()) {
                        player.pause();
                    } else {
                        player.resume();

                        // The mobile-data toast shares lastToastTime with the network receiver, so
                        // at most one such toast shows per second from either source.
                        if (NetworkUtils.isMobileNetwork() && SystemClock.elapsedRealtime() - lastToastTime > 1000) {
                            ToastUtils.showText("正在使用手机流量观看");
                            lastToastTime = SystemClock.elapsedRealtime();
                        }
                    }
                    playPauseButton.setSelected(!player.isPlaying());
                    scheduleHideController();
                }
            });

            fullScreenButton = playbackView.findViewById(R.id.imageView_full_shrink); // 全屏切换
            fullScreenButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    FragmentActivity activity = (FragmentActivity) view.getView().getContext();
                    if (activity != null) {
                        // A null configuration counts as portrait, so the first click always asks
                        // for landscape.
                        if (configuration != null && configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); // 横屏切换竖屏
                        } else {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE); // 竖屏切换横屏
                        }
                    }
                    // The selected state is toggled at once for quick feedback;
                    // onConfigurationChanged and progressRunnable set it again from the real
                    // orientation.
                    fullScreenButton.setSelected(!fullScreenButton.isSelected());
                    scheduleHideController();
                }
            });

            // The observer is tied to the activity's lifecycle and is added once, on the first play.
            if (pptObserver == null) {
            pptObserver = new Observer<List<PptTimestampBean>>() {
                @Override
                public void onChanged(List<PptTimestampBean> pptTimestamps) {
                    bindPptTimestamps(pptTimestamps);
                }

                public void bindPptTimestamps(List<PptTimestampBean> pptTimestamps) {
                    if (!LList.isEmpty(pptTimestamps)) {
                        pptReady = true;
                        syncPptPage(currentPosition);
                    }
                }
            };
            // The activity is the lifecycle owner, so updates stop when it is destroyed.
            viewModel.pptTimestampList.observe((LifecycleOwner) view.getView().getContext(), pptObserver);
            }
            // Timestamps are requested again on every play, even though the observer is registered
            // only once.
            viewModel.loadPptTimestamps();
        }

        updatePptView(model);
    }

    /**
     * Places the video and the slide image between the main playback window and the small player
     * frame. When swapped is true, the slide is in the main window and the video is in the frame.
     * It does nothing until startPlayback has found the playback window.
     */
    private void updatePptView(LivePageModel model) {
        if (playbackWindow == null) {
            return;
        }
        if (model.showPpt) {
            // On first creation the slide view is built and placed according to pptInMainWindow,
            // and swapped records that placement.
            if (pptImageView == null) {
                pptImageView = new SimpleDraweeView(view.getView().getContext());
                pptImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);
                if (model.pptInMainWindow) {
                    playbackWindow.removeAllViews();
                    playbackWindow.addView(pptImageView);
                    view.getPlayerFrame().removeAllViews();
                    view.getPlayerFrame().addView(playerView);
                } else {
                    view.getPlayerFrame().addView(pptImageView);
                }
                swapped = model.pptInMainWindow;
            } else {
                // Views are moved only when the requested side differs from the current one, so
                // the same state posted again does not rebuild the layout.
                if (swapped != model.pptInMainWindow) {
                    swapped = model.pptInMainWindow;
                    view.getPlayerFrame().removeAllViews();
                    playbackWindow.removeAllViews();
                    if (swapped) {
                        playbackWindow.addView(pptImageView);
                        view.getPlayerFrame().addView(playerView);
                    } else {
                        playbackWindow.addView(playerView);
                        view.getPlayerFrame().addView(pptImageView);
                    }
                }
            }
            pptImageView.setImageURI(model.pptImageUrl);
            view.getPlayerFrame().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the small frame flips which side holds the slide and posts the
                    // model, so pageModel observers render the swapped layout.
                    model.pptInMainWindow = !model.pptInMainWindow;
                    viewModel.pageModel.postValue(model);
                }
            });
            view.getPlayerFrame().setVisibility(View.VISIBLE);
        } else {
            // Hiding the slides drops the slide view and puts the video back in the main window,
            // so a later showPpt creates a new slide view.
            if (pptImageView != null) {
                playbackWindow.removeAllViews();
                pptImageView = null;
                view.getPlayerFrame().removeAllViews();
                playbackWindow.addView(playerView);
                swapped = false;
            }
            view.getPlayerFrame().setOnClickListener(null);
            view.getPlayerFrame().setVisibility(View.GONE);
        }
        // Gestures on the stage are enabled only while a slide is shown.
        view.setGestureEnabled(model.showPpt);
    }

    /**
     * Finds the slide in effect at the given position and pushes it through pageModel only when
     * its URL differs from the current one, which avoids a re-render every progress tick.
     */
    private void syncPptPage(long position) {
        List<PptTimestampBean> pptTimestamps = viewModel.pptTimestampList.getValue();
        if (!LList.isEmpty(pptTimestamps)) {
            PptTimestampBean pageTurn = null;
            // The loop stops at the first entry not earlier than the position, so it relies on the
            // list being in rising pageTurnTime order. With turns at 0, 30,000 and 60,000 and a
            // position of 45,000, the entry at 30,000 is chosen.
            for (PptTimestampBean bean : pptTimestamps) {
                if (bean.pageTurnTime < position) {
                    pageTurn = bean;
                } else {
                    break;
                }
            }
            if (pageTurn != null) {
                if (model != null && !TextUtils.equals(pageTurn.pptImageUrl, model.pptImageUrl)) {
                    // A page turn with an empty image URL hides the slide area.
                    model.showPpt = !TextUtils.isEmpty(pageTurn.pptImageUrl);
                    model.pptImageUrl = pageTurn.pptImageUrl;
                    viewModel.pageModel.postValue(model);
                }
            } else {
                // No turn earlier than the position, for example at position 0 because the
                // comparison is strict, means no slide is shown yet.
                model.showPpt = false;
                viewModel.pageModel.postValue(model);
            }
        }
    }

    /**
     * The stored configuration is what the fullscreen button, back handling and progress refresh
     * read to decide the current orientation.
     */
    public void onConfigurationChanged(Configuration newConfig) {
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (fullScreenButton != null) {
                fullScreenButton.setSelected(true); // 切换到横屏
            }
        } else {
            if (fullScreenButton != null) {
                fullScreenButton.setSelected(false); // 切换回竖屏
            }
        }

        view.updateLayout(newConfig);
        this.configuration = newConfig;
    }

    /**
     * Returns true and consumes the back press only in landscape, where it rotates to portrait;
     * otherwise the caller handles back as usual.
     */
    public boolean handleBackPressed() {
        FragmentActivity activity = (FragmentActivity) view.getView().getContext();
        if (activity != null && configuration != null && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT); // 仅切换到竖屏
            return true;
        }
        return false;
    }

    /**
     * Acts only after pausePlayback paused the player, so a player the user paused stays paused;
     * it seeks back to the saved position after resuming.
     */
    public void resumePlayback() {
        if (player != null && paused) {
            paused = false;
            player.resume();
            player.seekTo(pausedPosition);
            playPauseButton.setSelected(!player.isPlaying());
        }
    }

    /**
     * Saves the position and marks the pause as its own, so resumePlayback can tell it apart from
     * a user pause.
     */
    public void pausePlayback() {
        if (player != null && player.isPlaying()) {
            paused = true;
            pausedPosition = player.getProgress();
            player.pause();
            playPauseButton.setSelected(!player.isPlaying());
        }
    }

    /**
     * Cancels both countdowns, releases the player and unregisters the network receiver; meant for
     * when the host screen goes away.
     */
    public void releaseResources() {
        if (startCountDown != null) {
            startCountDown.cancel();
        }
        if (pauseCountDown != null) {
            pauseCountDown.cancel();
        }
        if (player != null) {
            player.release(); // 释放播放器资源
            player = null;
        }

        unregisterNetworkReceiver();
    }

    // 结束当前直播
    private void closeLive() {
        // On success the model is read fresh from pageModel, not from the field; the finish page
        // is opened with its recordId and then this activity is finished.
        viewModel.closeLive(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> requestExtras) {
                // 关闭页面，跳转数据页
                LivePageModel model = viewModel.pageModel.getValue();
                if (model == null || model.detail == null) {
                    return;
                }
                LiveRouter.openBossLiveFinish(view.getView().getContext(), model.detail.recordId);
                ActivityUtils.finishActivity(view.getView().getContext(), 0);
            }

            @Override
            public void onFailed(HttpError httpError) {
                ToastUtils.showText("关闭直播间失败");
            }

            @Override
            public void onComplete() {
            }
        });
    }

    private void hideController() {
        mediaController.setVisibility(View.GONE);
        // Clears every pending message on the handler, which stops both the progress refresh and
        // the pending auto-hide.
        handler.removeCallbacksAndMessages(null);
    }

    private void showController() {
        mediaController.setVisibility(View.VISIBLE);
        // Showing the controller restarts the progress refresh and sets a new five-second
        // auto-hide.
        handler.post(progressRunnable);
        scheduleHideController();
    }

    // 权限检查
    private void requestPermissionsAndGo(boolean showReserve) {
        // Both the microphone and the camera are needed for hosting; a denial toast names the
        // microphone first if both are missing.
        String[] perms = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        new PermissionRequester((FragmentActivity) view.getView().getContext()).requestPermissions(perms, (granted, neverAsk) -> onPermissionResult(showReserve, granted, neverAsk));
    }

    private void onPermissionResult(boolean showReserve, boolean granted, boolean neverAsk) {
        if (!granted) {
            if (ActivityCompat.checkSelfPermission(view.getView().getContext(), Manifest.permission.RECORD_AUDIO) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showText(view.getView().getContext(), "请授予麦克风权限");
            } else if (ActivityCompat.checkSelfPermission(view.getView().getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                ToastUtils.showText(view.getView().getContext(), "请授予摄像头权限");
            }

            return;
        }

        if (model != null && model.detail != null) {
            // True comes from the start and continue buttons and routes through LiveRouter. False
            // comes from state 1 and opens the anchor route with request code 1. In both cases
            // this activity finishes afterwards.
            if (showReserve) {
                LiveRouter.openAnchor(view.getView().getContext(), model.detail.recordId);
            } else {
                // 跳转主播页面
                Bundle bundle = new Bundle();
                bundle.putString("live_record_id", model.detail.recordId);
                ActivityUtils.openRouteSimple(view.getView().getContext(), "/anchor", bundle, 1);
            }
        }
        ActivityUtils.finishActivity(view.getView().getContext());
    }

    // 让控制条在默认情况下延迟5秒后消失
    private void scheduleHideController() {
        // Removing before posting means each interaction pushes the hide back to a full five
        // seconds.
        handler.removeCallbacks(hideControllerRunnable);
        handler.postDelayed(hideControllerRunnable, 5000);
    }

    /**
     * Hides the controller only in state 2 (playback), where it also stops the progress refresh;
     * in state 1 it hides the fullscreen button instead.
     */
    private Runnable hideControllerRunnable = new Runnable() {
        @Override
        public void run() {
            if (model != null && model.detail != null) {
                if (model.detail.liveState == 2 && mediaController != null) {
                    mediaController.setVisibility(View.GONE);
                    handler.removeCallbacks(progressRunnable);
                }

                if (model.detail.liveState == 1 && fullScreenButton != null) {
                    fullScreenButton.setVisibility(View.GONE);
                }
            }
        }
    };

    /**
     * Every second it redraws play state, orientation, the seek bar and time labels, then
     * schedules itself again. It stops once the player or seek bar is missing.
     */
    private Runnable progressRunnable = new Runnable() {
        @Override
        public void run() {
            if (player == null || progressBar == null) {
                return;
            }

            playPauseButton.setSelected(!player.isPlaying());

            boolean isPortrait = (configuration == null || configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
            fullScreenButton.setSelected(!isPortrait);

            currentPosition = player.getProgress();
            totalDuration = player.getDuration();
            // Progress is a whole percent: 45,000 of 180,000 gives 25. A zero duration gives 0
            // instead of dividing by zero.
            long progress = (totalDuration != 0) ? (currentPosition * 100 / totalDuration) : 0;
            int secondaryProgress = 0;

            progressBar.setProgress((int) progress);
            progressBar.setSecondaryProgress(secondaryProgress);
            if (currentPositionText != null) {
                currentPositionText.setText(TimeFormatUtils.formatDuration(currentPosition));
            }
            if (totalDurationText != null) {
                totalDurationText.setText(TimeFormatUtils.formatDuration(totalDuration));
            }

            // The remove before postDelayed keeps a single refresh chain, even when the runnable
            // was also posted from elsewhere.
            handler.removeCallbacks(progressRunnable);
            handler.postDelayed(progressRunnable, 1000);
        }
    };

    /**
     * Declared after the runnables, but they read handler only when they run, after construction
     * has finished.
     */
    private Handler handler = new Handler(Looper.getMainLooper());

    private long lastToastTime;

    private void registerNetworkReceiver() {
        if (networkReceiver == null) {
            // Shows the data-usage toast only while the player is playing on a mobile network,
            // throttled to once per second.
            networkReceiver = OriginalNetworkChangeReceiver.register(view.getView().getContext(), new OriginalNetworkChangeReceiver.NetworkChangeListener() {
                @Override
                public void onNetworkChanged(Context context, Intent intent) {
                    // 切换流量网络弹出提示
                    if (NetworkUtils.isMobileNetwork() && SystemClock.elapsedRealtime() - lastToastTime > 1000) {
                        if (player != null && player.isPlaying()) {
                            ToastUtils.showText("正在使用手机流量观看");
                            lastToastTime = SystemClock.elapsedRealtime();
                        }
                    }
                }
            });
        }
    }

    /**
     * Safe to call more than once; the null check and reset make later calls do nothing until the
     * receiver is registered again.
     */
    private void unregisterNetworkReceiver() {
        if (networkReceiver != null) {
            OriginalNetworkChangeReceiver.unregister(view.getView().getContext(), networkReceiver);
            networkReceiver = null;
        }
    }

    private BroadcastReceiver networkReceiver;

    /**
     * Formats viewer and resume counts. Values below 1,000 are shown as they are, 10,000 and above
     * as "1w+", and values in between get a thousands separator with the remainder zero-padded to
     * three digits, for example 1,005 becomes "1,005" and 1,234 becomes "1,234".
     */
    private String formatCount(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        } else if (count >= 10000) {
            return "1w+";
        } else {
            int thousand = count / 1000;
            int reminder = count % 1000;
            String target;
            if (reminder >= 100) {
                target = String.valueOf(reminder);
            } else if (reminder >= 10) {
                target = "0" + reminder;
            } else {
                target = "00" + reminder;
            }
            return String.format(Locale.getDefault(), "%d,%s", thousand, target);
        }
    }
}
