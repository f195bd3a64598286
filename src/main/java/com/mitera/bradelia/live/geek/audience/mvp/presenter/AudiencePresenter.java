/*
 * Runs the audience side of a live session screen. For each room event passed to renderLiveState
 * it picks a reserve, live or paused, ended (replay) or host-offline view. It builds one real-time
 * LiveEngine for live viewing and one VodPlayerHelper for the opening video and the replay, and it
 * moves the player and PPT slide views between the large window and a small player frame. Most
 * coordination goes through the shared AudienceViewModel: engine and chat callbacks change the
 * room event in place and post it back to liveRecordData, while observers on liveStateData,
 * pptListData, showFlagData and heartBeatData drive playback, slides, the controller bar and
 * status polling. The host must forward onConfigurationChanged, onResume, onPause, handleBackPress
 * and onDestroy, and onDestroy frees the players, timers, network receiver and the shared comment
 * cache.
 */
package com.mitera.bradelia.live.geek.audience.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.engine.EngineFactory2;
import com.mitera.bradelia.live.engine.LiveEngine;
import com.mitera.bradelia.live.geek.audience.mvp.event.AudienceRoomCache;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentAddEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentDeleteEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentSelectEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.HeartBeatEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.InputStateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.LuckyDrawEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailLoadEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailState;
import com.mitera.bradelia.live.geek.audience.mvp.event.ShareInfoEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.StatusMessageEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TextEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TimeEvent;
import com.mitera.bradelia.live.geek.audience.mvp.view.LiveStageViews;
import com.mitera.bradelia.live.geek.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.message.LiveMsgHelper;
import com.mitera.bradelia.live.net.bean.LuckyDrawInfoBean;
import com.mitera.bradelia.live.net.bean.PptTimestampBean;
import com.mitera.bradelia.live.util.VodPlayerHelper;
import com.mitera.bradelia.utils.NetworkUtils;
import com.mitera.bradelia.utils.OriginalNetworkChangeReceiver;
import com.mitera.bradelia.utils.TimeFormatUtils;
import com.zalsara.lbase.util.LList;
import com.tencent.rtmp.ui.TXCloudVideoView;
import com.melrotor.lib.tlog.TLog;
import com.lordera.ui.ToastUtils;

import java.util.List;
import java.util.Locale;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;
import zpui.lib.ui.utils.DensityUtils;

/** 观看直播presenter */
public class AudiencePresenter extends BaseViewHolder2<LiveStageViews, RecruitDetailEvent> {

  private static final String TAG = "AudiencePresenter";

  /**
   * Heartbeat interval floor in milliseconds. A reply with a shorter interval ends status polling
   * in onHeartbeatUpdate instead of scheduling another heartbeat.
   */
  private static final int LIVE_STATE_HEARTBEAT_MIN = 1000;

  /**
   * Main-looper handler for the controller auto-hide and the one-second progress refresh. Keeping
   * one handler lets removeCallbacks cancel what was posted earlier.
   */
  private Handler mainHandler;

  /**
   * Set when the engine first reports the peer connected and enterRoom(1, ...) is sent. onDestroy
   * checks it so enterRoom(0, ...) goes out at most once per enter, and then clears it.
   */
  private boolean liveRecordReported;

  private int bufferProgress;

  private AudienceViewModel viewModel;
  /**
   * The event from the latest renderLiveState call. Message callbacks, PPT syncing and
   * exitLiveRoom change it in place and repost it.
   */
  private RecruitDetailEvent roomState;
  /**
   * Created on the first engine message and reused, so every later raw message goes through the
   * same dispatcher and listener.
   */
  private LiveMsgHelper chatManager;
  /**
   * Non-null exactly while registered. registerNetworkReceiver and unregisterNetworkReceiver use
   * it as their guard, so the receiver is registered at most once.
   */
  private BroadcastReceiver networkReceiver;

  /**
   * True when the slide fills the large window (main window while live, playback window while
   * replaying) and the video sits in the small player frame. renderPptImage copies state.visible
   * into it.
   */
  private boolean pptFullscreen;
  /**
   * Captured once, on the first live-type-2 PPT render. It is the object playerParent itself
   * holds, so the width and height written there become that view's layout size.
   */
  private FrameLayout.LayoutParams originalLayoutParams;

  /**
   * Null until the first onConfigurationChanged. The orientation checks treat null as portrait.
   */
  private Configuration lastConfiguration;
  private CountDownTimer heartbeatTimer;
  /**
   * Five-second timer that hides the buffering spinner after the live peer goes offline. It stays
   * non-null while running, so repeated offline callbacks do not stack timers.
   */
  private CountDownTimer drawCountdownTimer;
  /**
   * elapsedRealtime of the last mobile-data toast. It is shared by the play button and the network
   * receiver, so the toast shows at most once per second.
   */
  private long lastToastTime;

  private EngineFactory2 playerFactory;
  private LiveEngine livePlayer;
  /**
   * Ensures startPlay runs at most once for liveType 3, however many times applyLiveState is
   * reached.
   */
  private boolean liveStartedOnce;

  /**
   * Plays both the opening video and the replay. isSameUrl against openingVideoUrl is how the code
   * tells which one is loaded.
   */
  private VodPlayerHelper mediaPlayer;
  /**
   * One render view created in the constructor and reparented between playbackWindowParent and the
   * player frame, so the player never needs a new surface.
   */
  private TXCloudVideoView videoView;

  /**
   * Screen width at construction; the target width for the live player in portrait.
   */
  private int portraitVideoWidth;
  /**
   * Holds getScreenHeight at construction. Minus sideInset, it is the live player's target width
   * in landscape.
   */
  private int screenWidth;
  /**
   * Status bar height, subtracted from the landscape target width.
   */
  private int sideInset;

  /**
   * Container of the engine render view and the pause cover. It moves between mainWindow and the
   * player frame and is resized by scaling in setVideoWidth.
   */
  private View playerParent;
  /**
   * Large host during replay. It holds either videoView or pptImageView, depending on
   * pptFullscreen.
   */
  private FrameLayout playbackWindowParent;

  //直播时的背景图
  private SimpleDraweeView playbackBgView;
  //渐变背景图
  private View gradientBgView;
  private TextView pauseTipsView;

  private SimpleDraweeView pptImageView;
  private FrameLayout mainWindow;

  /**
   * Set by onPause only when the helper was playing. onResume clears it and resumes from
   * pausedPosition.
   */
  private boolean resumeOnStart;

  /**
   * Five-second countdown shown when the live stream starts while the opening video is still
   * playing. onFinish switches to the live view.
   */
  private CountDownTimer openingCountdownTimer;
  private ZPUIRoundButton overOpeningTimeButton;

  private ImageView openingCloseButton;

  private View mediaController;

  /**
   * Makes the ended-state barrage load (page 1) happen once per presenter.
   */
  private boolean playbackStatsSent;

  /**
   * Kept so the next startPlayer call can remove it before observing again. Without that, each new
   * playback would add another showFlagData observer.
   */
  private Observer controllerVisibilityObserver;

  /**
   * False in landscape, set on each configuration change. When false, updateStartCountdown hides
   * the pre-start countdown.
   */
  private boolean countdownTipEnabled = true;

  /**
   * Set once pptListData delivers a non-empty list. Progress callbacks sync slides only after
   * that.
   */
  private boolean pptLoaded;

  /**
   * Position saved by onPause and restored by onResume, in the helper's own position units.
   */
  private long pausedPosition;
  private long currentPosition;
  private long totalDuration;

  private ImageView playPauseButton;
  private ImageView msgSwitchButton;
  private ImageView fullscreenButton;
  private TextView totalDurationView;
  private TextView currentPositionView;
  private SeekBar progressBar;

  /**
   * Posting false to showFlagData hides the controller through the observer installed in
   * startPlayer. scheduleHideControls is what queues it.
   */
  private Runnable hideControllerRunnable =
      new Runnable() {
        @Override
        public void run() {
          viewModel.showFlagData.postValue(false);
        }
      };

  /**
   * Refreshes the controller every second by reposting itself. The chain stops when the player or
   * seek bar is null, or when the controller observer removes it.
   */
  private Runnable progressUpdateRunnable =
      new Runnable() {
        @Override
        public void run() {
          // Returning without reposting also ends the refresh chain for good.
          if (mediaPlayer == null || progressBar == null) {
            return;
          }

          // Selected shows the paused look, so the icon follows the real player state even after
          // outside pauses.
          playPauseButton.setSelected(!mediaPlayer.isPlaying());

          AudienceRoomCache cache = viewModel.barrageData.getValue();
          if (cache != null && msgSwitchButton != null) {
            // The message switch is selected while the shared comment cache is not refreshing.
            msgSwitchButton.setSelected(!cache.isRefreshing);
          }

          if (fullscreenButton != null) {
            // Null or portrait means not selected. The button is selected only for a known
            // non-portrait configuration.
            boolean selected = lastConfiguration == null
                    || lastConfiguration.orientation == Configuration.ORIENTATION_PORTRAIT;
            fullscreenButton.setSelected(!selected);
          }

          currentPosition = mediaPlayer.getProgress();
          totalDuration = mediaPlayer.getDuration();
          TLog.info(TAG, String.format(Locale.getDefault(), "currentPosition=%d, duration=%d", currentPosition, totalDuration));
          // Percentage for the seek bar, in long arithmetic so current*100 cannot overflow int.
          // Example: 30000 of 120000 gives 25. A zero duration gives 0 instead of dividing by
          // zero.
          long progress = totalDuration != 0 ? currentPosition * 100 / totalDuration : 0;
          progressBar.setProgress((int) progress);
          if (currentPositionView != null) {
            currentPositionView.setText(TimeFormatUtils.formatDuration(currentPosition));
          }
          if (totalDurationView != null) {
            totalDurationView.setText(TimeFormatUtils.formatDuration(totalDuration));
          }
          progressBar.setSecondaryProgress(bufferProgress);

          // Reschedules itself. Posting it again while a run is pending starts a second chain.
          mainHandler.postDelayed(progressUpdateRunnable, 1000);
        }
      };

  /**
   * The view's context must be a FragmentActivity that is also a LifecycleOwner, because the casts
   * below and every observer depend on it. Screen sizes are read once here and not refreshed on
   * rotation.
   */
  public AudiencePresenter(LiveStageViews view) {
    super(view);
    this.portraitVideoWidth = DensityUtils.getScreenWidth(view.getView().getContext());
    this.screenWidth = DensityUtils.getScreenHeight(view.getView().getContext());
    this.sideInset = DensityUtils.getStatusBarHeight(view.getView().getContext());
    this.playerFactory = new EngineFactory2();
    this.mainHandler = new Handler(Looper.getMainLooper());
    viewModel = AudienceViewModel.getInstance((FragmentActivity) view.getView().getContext());
    // When the slide list first arrives non-empty, the slide is synced to the last known position
    // at once instead of waiting for the next progress callback.
    viewModel.pptListData.observe((LifecycleOwner) view.getView().getContext(), new Observer() {
      @Override
      public void onChanged(Object o) {
        handlePptList((List) o);
      }

      public void handlePptList(List<PptTimestampBean> data) {
        if (!LList.isEmpty(data)) {
          pptLoaded = true;

          syncPptPage(currentPosition);
        }
      }
    });

    mainWindow =
        view.getLiveAudienceView().findViewById(LiveResources.IdRes.frameLayoutMainWindow);
    playerParent =
        view.getLiveAudienceView().findViewById(LiveResources.IdRes.frameLayoutPlayerParent);
    playbackWindowParent =
        view.getPlaybackView().findViewById(LiveResources.IdRes.videoView_playback_window_parent);
    // Built in code rather than found in a layout, so the same instance can be moved between
    // containers.
    videoView = new TXCloudVideoView(view.getView().getContext());
    playerParent.setKeepScreenOn(true);
    playbackStatsSent = false;

    // Observers are attached after the views above are found, because their handlers use
    // mainWindow, playerParent and the playback window.
    observeViewModel();
    observeStateUpdates();
  }

  public void renderLiveState(RecruitDetailEvent state) {
    if (state.detail == null) {
      return;
    }

    // Stored first, so the helpers called below and later callbacks (opening video, PPT sync,
    // exit) work on this event.
    roomState = state;
    // Does nothing for ended (2) or offline (10) rooms, or when an engine already exists, so at
    // most one engine is created.
    createLivePlayer(state);

    // 0 shows the reserve page, 1 and 4 are live and paused, 2 is ended or replay, 10 is host
    // offline. Other values only store the event and maybe create the engine.
    switch (state.detail.liveState) {
      case 0:
        showReserveView(state);
        break;
      case 1:
      case 4:
        applyLiveState(state);
        break;
      case 3:
        // State 3 counts as failed once 30 minutes (1,800,000 ms) have passed since startTime.
        // Example: a 10:00 start viewed at 10:31 is marked 10, and the next render of that event
        // shows the host-offline page.
        if (System.currentTimeMillis() - state.detail.startTime > 30 * 60 * 1000) {
          // 超过30分钟认为失败了
          markLiveOver(state);
        } else {
          showReserveView(state);
        }
        break;
      case 2:
        // 直播结束
        showEndedState(state);
        break;
      case 10:
        showHostOffline(state);
        break;
    }
  }

  /**
   * Forwarded by the host on rotation. It passes the change to the engine, clears the selected
   * job, adjusts button visibility and player scale for the current room, then records the
   * configuration.
   */
  public void onConfigurationChanged(Configuration config) {
    if (livePlayer != null) {
      livePlayer.onConfigurationChanged(config);
    }

    viewModel.clearSelectedJob();

    if (roomState != null && roomState.detail != null) {

      // Outside the ended state, the fullscreen button is hidden in landscape because back or
      // rotation returns to portrait.
      if (fullscreenButton != null && roomState.detail.liveState != 2) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          fullscreenButton.setVisibility(View.GONE);
        } else {
          fullscreenButton.setVisibility(View.VISIBLE);
        }
      }

      // In the ended state, the comment switch appears only in landscape.
      if (msgSwitchButton != null && roomState.detail.liveState == 2) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          msgSwitchButton.setVisibility(View.VISIBLE);
        } else {
          msgSwitchButton.setVisibility(View.GONE);
        }
      }

      // While the opening video plays in landscape, the comment switch is hidden and the showTip
      // flag is cleared through extraData, building that state from the room detail if none exists
      // yet.
      if (isOpeningVideoShowing() && config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
        msgSwitchButton.setVisibility(View.GONE);
        RecruitDetailState extra = viewModel.extraData.getValue();
        if (extra == null) {
          extra = new RecruitDetailState(roomState.detail);
        }
        extra.showTip = false;
        viewModel.extraData.setValue(extra);

        fullscreenButton.setVisibility(View.VISIBLE);
      }

      // Only live-type-2 rooms that are live or paused rescale the player for the new orientation.
      if (roomState.detail.liveType == 2
          && (roomState.detail.liveState == 1
              || roomState.detail.liveState == 4)) {
        if (config.orientation == Configuration.ORIENTATION_LANDSCAPE) {
          // Same as "no PPT, or PPT not fullscreen". When the slide is fullscreen, the player sits
          // in the small frame and keeps its small-frame scale.
          if ((roomState.detail.supportPpt && !pptFullscreen) || !roomState.detail.supportPpt) {
            setVideoWidth(screenWidth - sideInset);
          }
        } else {
          if ((roomState.detail.supportPpt && !pptFullscreen) || !roomState.detail.supportPpt) {
            setVideoWidth(portraitVideoWidth);
          }
        }
      }
    }

    view.updateLayout(config);

    this.lastConfiguration = config;

    // The pre-start countdown is shown only in portrait.
    countdownTipEnabled = this.lastConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE ? false : true;
  }

  /**
   * Unmutes the live peer unless the room has ended. It resumes the helper only when onPause
   * paused it, then seeks back to the saved position.
   */
  public void onResume() {
    if (livePlayer != null
        && roomState != null
        && roomState.detail != null
        && roomState.detail.liveState != 2) {
      livePlayer.unmutePeer();
    }

    if (mediaPlayer != null && resumeOnStart) {
      resumeOnStart = false;
      mediaPlayer.resumeOrPlay();
      mediaPlayer.seekTo(pausedPosition);
      playPauseButton.setSelected(!mediaPlayer.isPlaying());
    }
  }

  /**
   * Mutes the live peer unless ended. If the helper is playing, it saves the position and pauses,
   * flagging resumeOnStart for onResume.
   */
  public void onPause() {
    if (livePlayer != null
        && roomState != null
        && roomState.detail != null
        && roomState.detail.liveState != 2) {
      livePlayer.mutePeer();
    }

    if (mediaPlayer != null && mediaPlayer.isPlaying()) {
      resumeOnStart = true;
      pausedPosition = mediaPlayer.getProgress();
      mediaPlayer.pause();
      playPauseButton.setSelected(!mediaPlayer.isPlaying());
    }
  }

  /**
   * Returns true when back was used up by rotating from landscape to portrait; false leaves normal
   * back handling to the caller.
   */
  public boolean handleBackPress() {
    // when returning from landscape, switch to portrait first
    FragmentActivity activity = (FragmentActivity) view.getView().getContext();
    if (activity != null
        && lastConfiguration != null
        && lastConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
      return true;
    }

    return false;
  }

  /**
   * Also called by exitLiveRoom. Each resource is nulled after release, so a second call is a
   * no-op for it.
   */
  public void onDestroy() {
    if (livePlayer != null) {
      livePlayer.leaveRoom();
      livePlayer = null;
    }

    if (mediaPlayer != null) {
      mediaPlayer.release();
      mediaPlayer = null;
    }

    if (heartbeatTimer != null) {
      heartbeatTimer.cancel();
      heartbeatTimer = null;
    }

    if (drawCountdownTimer != null) {
      drawCountdownTimer.cancel();
      drawCountdownTimer = null;
    }

    if (openingCountdownTimer != null) {
      openingCountdownTimer.cancel();
      openingCountdownTimer = null;
    }

    // The comment cache is a shared singleton, so it is reset and reposted here so observers see
    // it emptied.
    AudienceRoomCache.getInstance().reset();
    viewModel.barrageData.postValue(AudienceRoomCache.getInstance());

    unregisterNetworkReceiver();

    // Pairs with the enterRoom(1, ...) sent on peer connect, using the same live record id.
    if (roomState != null && roomState.detail != null && liveRecordReported) {
      liveRecordReported = false;
      viewModel.enterRoom(0, roomState.detail.liveRecordId);
    }
  }

  /**
   * Needs roomState set whenever a helper exists. It is true while the helper holds the opening
   * video URL, whether playing or paused.
   */
  private boolean isOpeningVideoShowing() {
    return mediaPlayer != null && mediaPlayer.isSameUrl(roomState.detail.openingVideoUrl);
  }

  // 直播结束画面显示
  private void showEndedState(RecruitDetailEvent state) {
    // Ended-state render. It clears the top banners and shows either the finish page (no replay
    // URL) or the replay with slides, then refreshes opening-video state and loads the barrage
    // once.
    if (viewModel != null) {
      viewModel.topApplyJobData.postValue(new TimeEvent(0));
      viewModel.topJobGroupData.postValue(new TextEvent(""));
      viewModel.topMessageData.postValue(new CommentAddEvent(new CommentItemBean(22)));
    }

    view.hideLiveAudienceView();
    view.hideReserveView();

    // With no replay URL, the finish page is shown and the tip depends on expanded and
    // supportPlayback.
    if (TextUtils.isEmpty(state.detail.liveVideoUrl)) {
      view.hidePlaybackView();

      view.getFinishView().setVisibility(View.VISIBLE);

      if (mediaController != null) {
        mediaController.setVisibility(View.GONE);
      }

      SimpleDraweeView previewPicture =
          (SimpleDraweeView)
              view.getFinishView().findViewById(LiveResources.IdRes.imageViewPromotionalPicture);
      previewPicture.setImageURI(state.detail.livePromotionalPicture);
      TextView tips =
          view.getFinishView().findViewById(LiveResources.IdRes.textView_finish_tips);
      if (state.expanded) {
        tips.setVisibility(View.VISIBLE);
        if (state.detail.supportPlayback) {
          tips.setText(LiveResources.StringRes.live_video_encoding);
        } else {
          tips.setText(LiveResources.StringRes.live_video_none);
        }
      } else {
        tips.setVisibility(View.GONE);
      }

      // Emptying the small frame drops any slide or video left in it by a live or replay PPT
      // layout.
      view.getPlayerFrame().removeAllViews();
      view.getPlayerFrame().setVisibility(View.GONE);
    } else {
      // With a replay URL, playback starts first so renderPptImage can arrange videoView and the
      // slide around it.
      showLiveVideo(state);
      renderPptImage(state);
    }

    updateOpeningVideoState();

    // loadBarrageList(1) runs at most once per presenter, even if the ended state is rendered
    // again.
    if (!playbackStatsSent) {
      playbackStatsSent = true;
      viewModel.loadBarrageList(1);
    }
  }

  /**
   * currentTime and duration are compared in the same units; the caller divides
   * openingVideoDuration by 1000. Example: duration 60, currentTime 45 shows 15 remaining. A zero
   * currentTime, no time left, or landscape hides the view.
   */
  private void updateStartCountdown(int currentTime, int duration) {
    if (countdownTipEnabled && currentTime > 0) {
      int remain = duration - currentTime;
      if (remain > 0) {
        view.getCountDownView().setVisibility(View.VISIBLE);
        view.getCountDownView()
            .setText(String.format("距离正式直播开始还有 %s", TimeFormatUtils.formatRemainTime(remain)));
        return;
      }
    }

    view.getCountDownView().setVisibility(View.GONE);
  }

  /**
   * Host-offline page with a fixed title and no tip. The comment cache is reposted so the comment
   * list refreshes.
   */
  private void showHostOffline(RecruitDetailEvent state) {
    view.hideLiveAudienceView();
    view.hidePlaybackView();
    view.hideReserveView();

    view.getFinishView().setVisibility(View.VISIBLE);

    TextView tips = view.getFinishView().findViewById(LiveResources.IdRes.textView_finish_tips);

    TextView title =
            view.getFinishView().findViewById(LiveResources.IdRes.textView_finish_title);
    title.setText("宣讲人未开播");
    tips.setVisibility(View.GONE);

    // Reposts the shared cache so comment observers refresh for this page.
    viewModel.barrageData.postValue(AudienceRoomCache.getInstance());
  }

  /**
   * Pushes the opening-video request into liveStateData when the room has an opening URL. setValue
   * delivers synchronously on the main thread to the observer in observeViewModel, which may start
   * or stop the opening video and even re-render.
   */
  private void updateOpeningVideoState() {
    if (roomState == null || roomState.detail == null) {
      return;
    }

    // 开场视频处理
    if (!TextUtils.isEmpty(roomState.detail.openingVideoUrl)) {
      StatusMessageEvent event = viewModel.liveStateData.getValue();
      if (event == null) {
        // With no event yet, one is built from the URL. An existing event is marked successful
        // with flag cleared, which the observer treats as "stop the opening video if it is
        // playing".
        event = new StatusMessageEvent(true, roomState.detail.openingVideoUrl);
      } else {
        event.success = true;
        event.flag = false;
      }
      viewModel.liveStateData.setValue(event);
    }
  }

  // 回放视频的显示
  private void showLiveVideo(RecruitDetailEvent state) {
    // Shows the replay window and starts the replay URL. The slide list is requested only for PPT
    // rooms that have none loaded yet.
    if (state == null
        || state.detail == null
        || view.getPlaybackView() == null) {
      return;
    }

    view.getPlaybackView().setVisibility(View.VISIBLE);
    if (!TextUtils.isEmpty(state.detail.liveVideoUrl)) {
      startPlayer(state, state.detail.liveVideoUrl);
      // 获取ppt信息
      if (state.detail.supportPpt) {
        if (LList.isEmpty(viewModel.pptListData.getValue())) {
          viewModel.loadPptList();
        }
      }
    }
  }

  /**
   * Reserve page with title, start time and poster. The subscribe button reflects and toggles
   * subscription.
   */
  private void showReserveView(RecruitDetailEvent state) {
    view.hideLiveAudienceView();
    view.hidePlaybackView();
    view.hideFinishView();

    View reserve = view.getReserveView();
    reserve.setVisibility(View.VISIBLE);

    TextView tips = reserve.findViewById(LiveResources.IdRes.textView_page_tips);
    tips.setText(state.detail.liveTitle);

    TextView reserveTime = reserve.findViewById(LiveResources.IdRes.textView_startTime);
    reserveTime.setText(TimeUtils.formatStartDateTime(state.detail.startTime));

    TextView reserveBtn = reserve.findViewById(LiveResources.IdRes.button_reserve);

    SimpleDraweeView previewPicture =
        (SimpleDraweeView)
            reserve.findViewById(LiveResources.IdRes.imageViewPromotionalPicture);
    previewPicture.setImageURI(state.detail.livePromotionalPicture);

    updateOpeningVideoState();

    if (state.detail.subscribed) {
      reserveBtn.setText("已预约");
      reserveBtn.setTextColor(
          view.getView()
              .getContext()
              .getResources()
              .getColor(LiveResources.Color2.text_c9));
      reserveBtn.setBackgroundResource(LiveResources.DrawableRes.live_bg_reserve_border);
    } else {
      reserveBtn.setText("立即预约");
      reserveBtn.setTextColor(
          view.getView()
              .getContext()
              .getResources()
              .getColor(LiveResources.Color2.app_white));
      reserveBtn.setBackgroundResource(LiveResources.DrawableRes.bg_selector_btn);
    }
    reserveBtn.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Reads state.detail.subscribed at click time, so the choice between subscribe and
            // unsubscribe follows the flag as it stands after any update to that event object.
            if (!state.detail.subscribed) {
              viewModel.subscribeLive(true);
            } else {
              viewModel.unsubscribeLive(true);
            }
          }
        });
  }

  // 强制标记为结束
  private void markLiveOver(RecruitDetailEvent state) {
    // Changes the passed event to state 10 and blocks delivery. It only posts to liveRecordData
    // and does not render.
    state.detail.liveState = 10;
    state.detail.canDeliver = false;

    viewModel.liveRecordData.postValue(state);
  }

  /**
   * Starts the helper for the replay or the opening video, then wires every playback control. If
   * the same URL is already playing or paused it returns early and keeps all existing bindings.
   */
  private void startPlayer(RecruitDetailEvent state, String url) {
    if (state == null || TextUtils.isEmpty(url)) {
      return;
    }

    if (mediaPlayer != null) {
      if (mediaPlayer.isSameUrl(url)
          && (mediaPlayer.isPlaying() || mediaPlayer.isPaused())) {
        return;
      }

      // A different URL, or a stopped helper, is fully torn down so one helper exists at a time.
      mediaPlayer.stop();
      mediaPlayer.release();
      mediaPlayer = null;
    }

    View root = view.getPlaybackView();
    videoView.setKeepScreenOn(true);
    // Clearing the playback window also removes a slide left there by a fullscreen-PPT replay
    // layout.
    playbackWindowParent.removeAllViews();
    removeFromParent(videoView);
    playbackWindowParent.addView(videoView);

    mediaPlayer =
        new VodPlayerHelper(
            view.getView().getContext(),
            new VodPlayerHelper.PlayStateListener() {
              @Override
              public void onStarted() {
                // The network receiver is registered on first start. Its own guard keeps later
                // starts from registering it again.
                registerNetworkReceiver(); // 注册网络切换广播
              }

              @Override
              public void onEnded() {
                TLog.info(TAG, "onCompletion");
                if (mediaPlayer != null) {
                  // On completion it rewinds to 0 and kicks the refresh runnable so the bar and
                  // labels show the reset position.
                  mediaPlayer.seekTo(0);
                }
                mainHandler.post(progressUpdateRunnable);
              }

              @Override
              public void onProgress(long pos) {
                // Slides follow replay progress only. Opening-video positions are not matched
                // against page-turn times.
                if (pptLoaded && !isOpeningVideoShowing()) {
                  syncPptPage(pos);
                }
              }

              @Override
              public void onError() {
                // Spinner changes are routed through the main handler rather than run in the
                // callback.
                mainHandler.post(this::hideBufferingProgress);
              }

              @Override
              public void onBuffering() {
                mainHandler.post(this::showBufferingProgress);
              }

              private void showBufferingProgress() {
                // A buffering report while the user has paused does not bring back the spinner.
                if (mediaPlayer == null
                    || mediaPlayer.isPaused()) {
                  return;
                }
                view.showProgress();
              }

              private void hideBufferingProgress() {
                view.hideProgress();
              }
            });
    // 加载时的progress展示
    view.showProgress();

    // The view is attached right after play; both use the helper just created.
    mediaPlayer.play(url);
    mediaPlayer.attachView(videoView);

    progressBar = root.findViewById(LiveResources.IdRes.seekBar_progress);
    // Seeks on release rather than on every drag step. The pending value is a percent of duration,
    // and -1 marks it as used.
    progressBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      int pendingProgress;

      @Override
      public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        if (fromUser) {
          pendingProgress = progress;
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        pendingProgress = seekBar.getProgress();

        // Dragging cancels the pending auto-hide so the bar stays visible. Releasing reschedules
        // it.
        mainHandler.removeCallbacks(hideControllerRunnable);
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        if (pendingProgress >= 0 && mediaPlayer != null) {
          // The cast to long comes before the multiply to avoid int overflow. Example: duration
          // 200000 at 40 percent seeks to 80000.
          long pos = (long) mediaPlayer.getDuration() * pendingProgress / 100;
          mediaPlayer.seekTo(pos);
          TLog.info(TAG, String.format(Locale.getDefault(), "pos=%d", pos));
          pendingProgress = -1;
        }

        scheduleHideControls();
      }
    });
    currentPositionView =
        root.findViewById(LiveResources.IdRes.textView_currentPosition);
    totalDurationView = root.findViewById(LiveResources.IdRes.textView_totalDuration);
    mediaController =
        root.findViewById(LiveResources.IdRes.constraintLayout_media_controller);

    overOpeningTimeButton =
        root.findViewById(LiveResources.IdRes.btn_over_opening_video_time);
    openingCloseButton = root.findViewById(LiveResources.IdRes.iv_opening_close);

    // Both opening-video controls start hidden on each new playback. The countdown and the
    // controller observer reveal them.
    overOpeningTimeButton.setVisibility(View.GONE);
    openingCloseButton.setVisibility(View.GONE);
    openingCloseButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // Clearing flag and calling setValue runs the liveState observer at once. With the
            // opening video loaded, that stops it and re-renders the room. Landscape then returns
            // to portrait.
            StatusMessageEvent event = viewModel.liveStateData.getValue();
            if (event != null) {
              event.flag = false;
              viewModel.liveStateData.setValue(event);

              FragmentActivity activity =
                  (FragmentActivity) AudiencePresenter.this.view.getView().getContext();
              if (lastConfiguration != null
                  && lastConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
              }
            }
          }
        });

    playbackWindowParent.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View view) {
            // A tap on the video toggles the controller through showFlagData rather than setting
            // visibility directly, so the observer also handles the close button and refresh loop.
            if (mediaController.getVisibility() == View.VISIBLE) {
              viewModel.showFlagData.postValue(false);
            } else {
              viewModel.showFlagData.postValue(true);
            }
          }
        });

    playPauseButton = root.findViewById(LiveResources.IdRes.imageView_pause_play);
    playPauseButton.setSelected(!mediaPlayer.isPlaying());
    playPauseButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Resuming on a mobile network toasts at most once per second, sharing lastToastTime
            // with the network receiver.
            if (mediaPlayer.isPlaying()) {
              mediaPlayer.pause();
            } else {
              mediaPlayer.resumeOrPlay();
              if (NetworkUtils.isMobileNetwork()) {
                if (SystemClock.elapsedRealtime() - lastToastTime > 1000) {
                  ToastUtils.showText("正在使用手机流量观看");
                  lastToastTime = SystemClock.elapsedRealtime();
                }
              }
            }
            playPauseButton.setSelected(!mediaPlayer.isPlaying());

            scheduleHideControls();
          }
        });

    msgSwitchButton = root.findViewById(LiveResources.IdRes.imageViewMsgSwitch);
    msgSwitchButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            AudienceRoomCache cache = viewModel.barrageData.getValue();
            if (cache != null) {
              // Flips refreshing on the shared comment cache and reposts it, so the comment list
              // follows this switch.
              cache.isRefreshing = !cache.isRefreshing;
              viewModel.barrageData.postValue(cache);

              msgSwitchButton.setSelected(!cache.isRefreshing);
            }
          }
        });

    fullscreenButton = root.findViewById(LiveResources.IdRes.imageView_full_shrink);
    fullscreenButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            // Any known non-portrait configuration goes to portrait. A null configuration counts
            // as portrait, so it goes to landscape.
            FragmentActivity activity = (FragmentActivity) view.getView().getContext();
            if (activity != null) {
              if (lastConfiguration != null
                      && lastConfiguration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
              } else {
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
              }
            }

            // Flipped right away for feedback. The refresh runnable later recomputes it from
            // lastConfiguration.
            fullscreenButton.setSelected(!fullscreenButton.isSelected());
            scheduleHideControls();
          }
        });

    if (controllerVisibilityObserver != null) {
      viewModel.showFlagData.removeObserver(controllerVisibilityObserver);
    }
    viewModel.showFlagData.observe(
        (LifecycleOwner) view.getView().getContext(),
        controllerVisibilityObserver = new Observer() {
          @Override
          public void onChanged(Object o) {
            handleControllerVisibility((Boolean) o);
          }

          // Showing reveals the opening close button (opening video only), starts the refresh
          // chain and queues auto-hide. Hiding stops the refresh chain only when the event
          // captured by this startPlayer call is in the ended state.
          public void handleControllerVisibility(Boolean show) {
            if (show) {
              if (isOpeningVideoShowing()) {
                openingCloseButton.setVisibility(View.VISIBLE);
              }
              mediaController.setVisibility(View.VISIBLE);
              mainHandler.post(progressUpdateRunnable);

              scheduleHideControls();
            } else {
              if (mediaController != null) {
                if (isOpeningVideoShowing()) {
                  // 在播放视频的时候隐藏关闭按钮
                  openingCloseButton.setVisibility(View.GONE);
                }
                mediaController.setVisibility(View.GONE);
                if (state.detail != null) {
                  if (state.detail.liveState == 2) {
                    mainHandler.removeCallbacks(progressUpdateRunnable);
                  }
                }
              }
            }
          }
        });
  }

  private void renderPptImage(RecruitDetailEvent state) {
    if (state == null || state.detail == null) {
      return;
    }

    if (state.detail.liveType == 2
        && (state.detail.liveState == 1
            || state.detail.liveState == 4)) {
      // Captured once, from the main window's current size, for live-type-2 rooms that are live or
      // paused.
      if (originalLayoutParams == null) {
        originalLayoutParams = (FrameLayout.LayoutParams) playerParent.getLayoutParams();
        originalLayoutParams.width = mainWindow.getWidth();
        originalLayoutParams.height = mainWindow.getHeight();
      }
    }

    // A non-PPT room or an empty slide URL takes the no-slide path. It puts the video back as the
    // large view and hides the small frame.
    if (!state.detail.supportPpt || TextUtils.isEmpty(state.message)) {
      // Only when a slide view exists: the slide view is dropped, the player frame is emptied, and
      // playerParent goes back to the main window at its orientation width.
      if (pptImageView != null) {
        mainWindow.removeAllViews();
        pptImageView = null;

        view.getPlayerFrame().removeAllViews();
        removeFromParent(playerParent);

        if (state.detail.liveType == 2
            && (state.detail.liveState == 1
                || state.detail.liveState == 4)) {
          if (lastConfiguration != null
              && lastConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            setVideoWidth(screenWidth - sideInset);
          } else {
            setVideoWidth(portraitVideoWidth);
          }
        }

        mainWindow.addView(playerParent);

        pptFullscreen = false;
      }

      // For PPT rooms with no slide yet: while live, the main window is reset to hold only
      // playerParent; while replaying, videoView goes back to the playback window unless the slide
      // is fullscreen.
      if (state.detail.supportPpt) {
        if (state.detail.liveState == 1
            || state.detail.liveState == 4) {
          mainWindow.removeAllViews();

          if (!pptFullscreen) {
            removeFromParent(playerParent);

            if (state.detail.liveType == 2) {
              if (lastConfiguration != null
                  && lastConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setVideoWidth(screenWidth - sideInset);
              } else {
                setVideoWidth(portraitVideoWidth);
              }
            }

            mainWindow.addView(playerParent);
          }
        } else {
          playbackWindowParent.removeAllViews();
          if (!pptFullscreen) {
            removeFromParent(videoView);
            playbackWindowParent.addView(videoView);
          }
        }
      }

      // Clearing the listener keeps taps on the hidden frame from toggling slide visibility.
      view.getPlayerFrame().setOnClickListener(null);
      view.getPlayerFrame().setVisibility(View.GONE);
    } else {
      // First slide: the view is created and placed by state.visible. Visible means the slide is
      // large and the video is small.
      if (pptImageView == null) {
        pptImageView = new SimpleDraweeView(view.getView().getContext());
        // FIT_CENTER keeps the whole slide visible inside either host without cropping.
        pptImageView.getHierarchy().setActualImageScaleType(ScalingUtils.ScaleType.FIT_CENTER);

        if (state.detail.liveState == 1
            || state.detail.liveState == 4) {
          if (state.visible) {
            mainWindow.removeAllViews();

            removeFromParent(pptImageView);
            mainWindow.addView(pptImageView);

            view.getPlayerFrame().removeAllViews();
            removeFromParent(playerParent);
            if (state.detail.liveType == 2) {
              // In the small frame, a type-2 live player is scaled to 160dp wide.
              setVideoWidth(
                  DensityUtils.dp2px(view.getView().getContext(), 160));
            }
            view.getPlayerFrame().addView(playerParent);
          } else {
            removeFromParent(pptImageView);
            view.getPlayerFrame().addView(pptImageView);
            if (state.detail.liveType == 2) {
              if (lastConfiguration != null
                  && lastConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setVideoWidth(screenWidth - sideInset);
              } else {
                setVideoWidth(portraitVideoWidth);
              }
            }
          }
        } else {
          if (state.visible) {
            playbackWindowParent.removeAllViews();

            removeFromParent(pptImageView);
            playbackWindowParent.addView(pptImageView);

            view.getPlayerFrame().removeAllViews();
            removeFromParent(videoView);
            view.getPlayerFrame().addView(videoView);
          } else {
            removeFromParent(pptImageView);
            view.getPlayerFrame().addView(pptImageView);
          }
        }
        // Records the layout just built so later renders detect a change in visibility.
        pptFullscreen = state.visible;
      } else if (pptFullscreen != state.visible) {
        pptFullscreen = state.visible;
        view.getPlayerFrame().removeAllViews();

        if (state.detail.liveState == 1
            || state.detail.liveState == 4) {
          mainWindow.removeAllViews();

          if (pptFullscreen) {
            removeFromParent(pptImageView);
            mainWindow.addView(pptImageView);

            removeFromParent(playerParent);
            if (state.detail.liveType == 2) {
              // A type-2 player moving into the small frame is scaled to the frame's current
              // width.
              setVideoWidth(view.getPlayerFrame().getWidth());
            }
            view.getPlayerFrame().addView(playerParent);
          } else {
            removeFromParent(playerParent);
            if (state.detail.liveType == 2) {
              if (lastConfiguration != null
                  && lastConfiguration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                setVideoWidth(screenWidth - sideInset);
              } else {
                setVideoWidth(portraitVideoWidth);
              }
            }
            mainWindow.addView(playerParent);

            removeFromParent(pptImageView);
            view.getPlayerFrame().addView(pptImageView);
          }
        } else {
          playbackWindowParent.removeAllViews();
          if (pptFullscreen) {
            removeFromParent(pptImageView);
            playbackWindowParent.addView(pptImageView);

            removeFromParent(videoView);
            view.getPlayerFrame().addView(videoView);
          } else {
            removeFromParent(videoView);
            playbackWindowParent.addView(videoView);

            removeFromParent(pptImageView);
            view.getPlayerFrame().addView(pptImageView);
          }
        }
      }

      // Applies the current slide URL, whichever host the slide view is in.
      if (!TextUtils.isEmpty(state.message)) {
        pptImageView.setImageURI(state.message);
      }

      // Rebound on every render so a tap flips visible on the latest event. Reposting it brings
      // the swap through the next render.
      view.getPlayerFrame()
          .setOnClickListener(
              new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                  state.visible = !state.visible;
                  viewModel.liveRecordData.postValue(state);
                }
              });

      view.getPlayerFrame().setVisibility(View.VISIBLE);
    }

    // Gestures are on only for PPT rooms.
    view.setGestureEnabled(state.detail.supportPpt);
  }

  private void adjustTitleTextSize(RecruitDetailEvent state) {
    // Type-2 rooms keep the pause tip size unchanged. Others shrink it to 10sp while a fullscreen
    // slide pushes the video into the small frame, and use 18sp otherwise.
    if (state.detail.liveType == 2) {
      return;
    }

    if (state.detail.supportPpt && state.visible && !TextUtils.isEmpty(state.message)) {
      pauseTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
    } else {
      pauseTipsView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
    }
  }

  /**
   * Picks the last slide whose page-turn time is strictly before pos, reading the list in order
   * and stopping at the first time that is not. Example: times 0, 5000, 12000 at pos 8000 pick the
   * 5000 slide. At pos 0 nothing matches, so a PPT room's slide is cleared.
   */
  private void syncPptPage(long pos) {
    if (roomState == null) {
      return;
    }

    List<PptTimestampBean> ppts = viewModel.pptListData.getValue();
    if (!LList.isEmpty(ppts)) {
      PptTimestampBean last = null;
      for (PptTimestampBean ppt : ppts) {
        if (ppt.pageTurnTime < pos) {
          last = ppt;
        } else {
          break;
        }
      }
      if (last != null) {
        // Posts only when the slide URL changes, so one-second progress ticks do not re-render the
        // layout.
        if (!TextUtils.equals(last.pptImageUrl, roomState.message)) {
          roomState.message = last.pptImageUrl;

          viewModel.liveRecordData.postValue(roomState);
        }
      } else {
        // With no slide matched yet, it clears the slide and posts even if it was already cleared.
        if (roomState.detail.supportPpt) {
          roomState.message = null;

          viewModel.liveRecordData.postValue(roomState);
        }
      }
    }
  }

  /**
   * Creates the engine once, from liveType, and binds it to the room. The listener's callbacks all
   * act on the event captured here and change it in place before posting.
   */
  private void createLivePlayer(RecruitDetailEvent state) {
    if (state == null
        || state.detail == null
        || state.detail.liveState == 2
        || state.detail.liveState == 10
        || livePlayer != null) {
      return;
    }

    livePlayer = playerFactory.createEngine(view.getView().getContext(), state.detail.liveType);
    livePlayer.setRoomId(state.detail.liveRoomId);
    livePlayer.setTencentInfo(state.detail.tencentInfo);
    livePlayer.setLiveState(state.detail.liveState);
    livePlayer.setListener(
        new LiveEngine.LiveEngineListener() {
          // While live, peer loss shows the spinner and hides it after five seconds. The timer is
          // nulled in onFinish so a later disconnect can start a new one.
          @Override
          public void onPeerOffline() {
            // 加载时的progress展示, 5秒后隐藏
            if (state.detail.liveState == 1) {
              view.showProgress();

              if (drawCountdownTimer == null) {
                drawCountdownTimer =
                    new CountDownTimer(5000, 1000) {
                      @Override
                      public void onTick(long millisUntilFinished) {}

                      @Override
                      public void onFinish() {
                        if (drawCountdownTimer != null) {
                          drawCountdownTimer.cancel();
                          drawCountdownTimer = null;
                        }
                        if (view != null) {
                          view.hideProgress();
                        }
                      }
                    };
                drawCountdownTimer.start();
              }
            }
          }

          @Override
          public void onPeerConnected() {
            // Reports entry once per connection cycle. onDestroy sends the matching exit.
            if (!liveRecordReported) {
              liveRecordReported = true;
              viewModel.enterRoom(1, state.detail.liveRecordId);
            }
          }

          @Override
          public void onRoomJoined() {
            view.hideProgress();
            view.hideReserveView();

            TLog.info(TAG, "liveState = " + state.detail.liveState);
            // A room still in the reserve state (0) is treated as live (1) once joining succeeds,
            // then posted so the event carries the new state.
            if (state.detail.liveState == 0) {
              state.detail.liveState = 1;
            }

            int liveState = state.detail.liveState;
            viewModel.liveRecordData.postValue(state);

            // Live rooms resume the view and start watching for network changes. Paused rooms show
            // the pause cover.
            if (liveState == 1) {
              resumeLiveView();

              registerNetworkReceiver(); // 注册网络切换广播
            } else if (liveState == 4) {
              showPausedView();
            }
          }

          @Override
          public void onOnlineCount(int accountCount) {
            // 人数变换后回调
            RecruitDetailLoadEvent event = viewModel.mainInfoData.getValue();
            // The head-count update needs an existing main-info event. The count is stored only
            // while live or paused, but the event is reposted either way.
            if (event != null) {
              if (state.detail.liveState == 1
                  || state.detail.liveState == 4) {
                state.detail.liveViewersOnlineCnt = accountCount;
              }
              event.detail = state.detail;
              viewModel.mainInfoData.postValue(event);
            }
          }

          // Opening-video duration is divided by 1000 so it matches currentTime in
          // updateStartCountdown.
          @Override
          public void onPlayTime(int currentTime) {
            // 直播开始前倒计时
            updateStartCountdown(currentTime, state.detail.openingVideoDuration / 1000);
          }

          @Override
          public void onMessage(String message) {
            // 消息回调： 各种消息
            if (chatManager == null) {
              // Each callback turns one kind of dispatched message into a view-model update. The
              // first one toasts the text and leaves the room.
              chatManager = new LiveMsgHelper(new LiveMsgHelper.MsgListener() {
                @Override
                public void onTextMessage(String message) {
                  TLog.info(TAG, "onExit");
                  ToastUtils.showText(message);

                  exitLiveRoom();
                }

                @Override
                public void onStageMessage(CommentItemBean comment) {
                  viewModel.topMessageData.postValue(new CommentAddEvent(comment));
                }

                @Override
                public void onInterviewMessage(CommentItemBean comment) {
                  viewModel.topJobGroupData.postValue(new TextEvent(comment.jobGroupIdCode));
                }

                @Override
                public void onDeletedComment(CommentItemBean comment) {
                  InputStateEvent event = viewModel.noticeData.getValue();
                  // A comment with a non-empty luckyDrawUrl goes to the input hint when notice
                  // input is enabled, or else to the pending share label.
                  if (comment != null && event != null && !TextUtils.isEmpty(comment.luckyDrawUrl)) {
                    if (event.enabled) {
                      event.inputHint = comment.luckyDrawUrl;

                      viewModel.noticeData.postValue(event);
                    } else {
                      ShareInfoEvent shareInfo = viewModel.pendingData.getValue();
                      if (shareInfo == null) {
                        shareInfo = new ShareInfoEvent();
                      }
                      shareInfo.label = comment.luckyDrawUrl;

                      viewModel.pendingData.postValue(shareInfo);
                    }
                  }
                }

                @Override
                public void onLiveStatus(CommentItemBean comment) {
                  if (comment != null) {
                    // Starts a draw only when a draw event with info already exists. Ready and
                    // drawing times are both added to elapsedRealtime as seconds: ready 10 and
                    // drawing 30 put endTime 40000 ms ahead.
                    LuckyDrawEvent event = viewModel.luckyDrawData.getValue();
                    if (event != null && event.drawInfo != null) {
                      LuckyDrawInfoBean drawInfo = event.drawInfo;
                      if (drawInfo != null) {
                        drawInfo.canLuckyDraw = true;
                        drawInfo.drawReadyTotalTime = comment.readyTime;
                        drawInfo.drawReadySurplusTime = comment.readyTime;
                        drawInfo.drawTotalTime = comment.drawingTime;
                        drawInfo.drawSurplusTime = comment.drawingTime;
                        drawInfo.luckyDrawStatus = 1;
                        drawInfo.endTime = SystemClock.elapsedRealtime() + drawInfo.drawReadySurplusTime * 1000 + drawInfo.drawSurplusTime * 1000;
                        viewModel.luckyDrawData.postValue(event);
                      }
                    }
                  }

                }

                @Override
                public void onOtherMessage(CommentItemBean comment) {
                  // Other messages are appended to the shared singleton cache, which is then
                  // reposted.
                  AudienceRoomCache cache = AudienceRoomCache.getInstance();
                  cache.addComment(comment);
                  viewModel.barrageData.postValue(cache);
                }

                @Override
                public void onQuestionAnswer(CommentItemBean comment) {
                  // setValue, unlike the postValue calls nearby, delivers synchronously and must
                  // run on the main thread. The event object is reused when present.
                  CommentSelectEvent event = viewModel.newQaData.getValue();
                  if (event == null) {
                    event = new CommentSelectEvent();
                  }
                  event.comment = comment;

                  TLog.verbose("zl_log", "AudiencePresenter: onReceiveQuestionAnswerMsg()，收到问答消息");
                  viewModel.newQaData.setValue(event);
                }

                @Override
                public void onGiftMessage(CommentItemBean comment) {
                  CommentDeleteEvent event = viewModel.praiseData.getValue();
                  if (event == null) {
                    event = new CommentDeleteEvent();
                  }
                  event.comment = comment;

                  viewModel.praiseData.setValue(event);
                }

                @Override
                public void onNoticeMessage(CommentItemBean comment) {
                  CommentEvent event = viewModel.deleteQaData.getValue();
                  if (event == null) {
                    event = new CommentEvent();
                  }
                  event.comment = comment;

                  viewModel.deleteQaData.setValue(event);
                }

                @Override
                public void onPptUrlChanged(String link) {
                  // A slide change from the live channel replaces the slide URL, and the repost
                  // re-renders slides.
                  state.message = link;

                  viewModel.liveRecordData.postValue(state);
                }

                @Override
                public void onOperationMessage(String suspend) {
                  // Only these two operation values change the view: pause cover or live.
                  // liveState is left untouched, and other values are ignored.
                  if ("suspend".equals(suspend)) {
                    showPausedView();
                  } else if ("continue".equals(suspend)) {
                    resumeLiveView();
                  }
                }

                @Override
                public void onChatMessage(CommentItemBean comment) {
                  InputStateEvent event = viewModel.noticeData.getValue();
                  // Like the lucky-draw case, a non-empty chat text goes into input text when
                  // enabled, or else into the pending share URL.
                  if (comment != null && event != null && !TextUtils.isEmpty(comment.msg)) {
                    if (event.enabled) {
                      event.inputText = comment.msg;

                      viewModel.noticeData.postValue(event);
                    } else {
                      ShareInfoEvent shareInfo = viewModel.pendingData.getValue();
                      if (shareInfo == null) {
                        shareInfo = new ShareInfoEvent();
                      }
                      shareInfo.url = comment.msg;

                      viewModel.pendingData.postValue(shareInfo);
                    }
                  }
                }
              });
            }

            chatManager.dispatch(message);
          }

          @Override
          public void onStreamPaused() {
            view.hideProgress();

            // Pause and resume from the stream update the captured event's state and post it.
            state.detail.liveState = 4;
            viewModel.liveRecordData.postValue(state);
          }

          @Override
          public void onStreamResumed() {
            view.hideProgress();

            state.detail.liveState = 1;
            viewModel.liveRecordData.postValue(state);
          }

          @Override
          public void onRoomLeft() {
            view.hideProgress();

            // Leaving the room tears everything down through exitLiveRoom and posts the ended
            // state.
            exitLiveRoom();
          }

          @Override
          public void onError(int errorCode, String errorInfo) {
            // 出错回调
            view.hideProgress();
            ToastUtils.showText("加载失败，请尝试退出直播间再进入", Toast.LENGTH_LONG, Gravity.CENTER);
          }
        });
  }

  // 初始化房间播放器界面
  private void setupPlaybackUi(RecruitDetailEvent state) {
    // Runs only while the engine reports not joined. It finds the cover views, moves the engine's
    // render view into its surface parent, joins, and seeds the shared comment cache with a
    // type-11 entry for the current user plus type-12 welcome and rule texts when present.
    if (livePlayer != null && !livePlayer.isJoined()) {
      playbackBgView =
          (SimpleDraweeView)
              playerParent.findViewById(LiveResources.IdRes.imageView_playback_bg);
      gradientBgView = playerParent.findViewById(LiveResources.IdRes.view_gradient_bg);
      pauseTipsView = playerParent.findViewById(LiveResources.IdRes.textView_pause_tips);

      FrameLayout playerSurfaceParent =
          playerParent.findViewById(LiveResources.IdRes.live_player_surface_view_parent);
      View playerSurfaceView = livePlayer.getRenderView();
      // The render view is detached from any old parent first, because addView rejects a child
      // that already has one.
      removeFromParent(playerSurfaceView);
      playerSurfaceParent.addView(playerSurfaceView);
      livePlayer.joinRoom();

      CommentItemBean comment = new CommentItemBean(11);
      comment.msgSenderId = UserManager.getUid();
      AudienceRoomCache cache = AudienceRoomCache.getInstance();
      cache.addComment(comment);

      if (state != null && state.detail != null) {
        if (!TextUtils.isEmpty(state.detail.welcomeMsg)) { // 欢迎语
          CommentItemBean welcomeMsg = new CommentItemBean(12);
          welcomeMsg.msg = state.detail.welcomeMsg;
          cache.addComment(welcomeMsg);
        }

        if (!TextUtils.isEmpty(state.detail.warnMsg)) { // 规则须知
          CommentItemBean warnMsg = new CommentItemBean(12);
          warnMsg.msg = state.detail.warnMsg;
          cache.addComment(warnMsg);
        }
      }
      viewModel.barrageData.postValue(cache);
    }
  }

  // 启动房间播放器界面逻辑
  private void applyLiveState(RecruitDetailEvent state) {
    // Live or paused render. Heartbeat polling stops here since the state is known. The playback
    // window stays visible if the opening video is still playing.
    if (heartbeatTimer != null) {
      heartbeatTimer.cancel();
      heartbeatTimer = null;
    }

    view.hideReserveView(); // 隐藏预约界面
    view.hideFinishView(); // 隐藏直播结束页面

    if (!isOpeningVideoShowing()) {
      view.hidePlaybackView(); // 隐藏回放视频
    }

    setupPlaybackUi(state);

    switch (state.detail.liveState) {
      case 1:
        // Type-3 engines need an explicit startPlay, done once per presenter.
        if (state.detail.liveType == 3 && !liveStartedOnce) {
          if (livePlayer != null) {
            liveStartedOnce = true;
            livePlayer.startPlay();
          }
        }
        resumeLiveView();
        break;
      case 4:
        showPausedView();
        break;
    }

    // From here fullscreenButton points at the live icon, so configuration changes and the refresh
    // runnable act on this button.
    fullscreenButton = view.getFullShrinkIcon();

    fullscreenButton.setOnClickListener(
        new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            FragmentActivity activity =
                (FragmentActivity) view.getView().getContext();
            if (activity != null) {
              if (lastConfiguration != null
                  && lastConfiguration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
              } else {
                activity.setRequestedOrientation(
                    ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
              }
            }

            scheduleHideControls();
          }
        });

    // PPT layout and pause-tip size depend on the live/paused state chosen above, so they run
    // last.
    renderPptImage(state);
    adjustTitleTextSize(state);
  }

  private void exitLiveRoom() {
    // Releases all resources first. The room event is then changed to ended so observers of
    // liveRecordData can switch to the finish or replay view.
    onDestroy();

    // when returning from landscape, switch to portrait first
    Configuration config = view.getView().getContext().getResources().getConfiguration();
    if (config != null
        && (config.orientation == Configuration.ORIENTATION_LANDSCAPE
            || config.orientation == ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE)) {
      FragmentActivity activity = (FragmentActivity) view.getView().getContext();
      activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
    }
    // Needs roomState set. The message is emptied and expanded cleared, and the total viewer count
    // takes the last online count.
    roomState.detail.liveState = 2;
    roomState.message = "";
    roomState.expanded = false;
    roomState.detail.liveViewersCnt = roomState.detail.liveViewersOnlineCnt;
    viewModel.liveRecordData.postValue(roomState);
  }

  private void scheduleHideControls() {
    // Removing before posting keeps a single pending hide. Each interaction restarts the 3-second
    // (3000 ms) delay.
    mainHandler.removeCallbacks(hideControllerRunnable);
    mainHandler.postDelayed(hideControllerRunnable, 3 * 1000);
  }

  // 暂停直播
  private void showPausedView() {
    // Shows the live area with the poster and gradient cover plus the pause tip. Before
    // setupPlaybackUi has found those views, only the live area is shown.
    view.getLiveAudienceView().setVisibility(View.VISIBLE);
    if (playbackBgView != null) {
      if (roomState != null && roomState.detail != null) {
        playbackBgView.setImageURI(roomState.detail.livePromotionalPicture);
      }
      playbackBgView.setVisibility(View.VISIBLE);
      gradientBgView.setVisibility(View.VISIBLE);
    }
    if (pauseTipsView != null) {
      pauseTipsView.setVisibility(View.VISIBLE);
    }
  }

  // 恢复直播
  private void resumeLiveView() {
    // While the opening video is still playing, a 5-second countdown runs before switching.
    // Otherwise the replay window is hidden, the opening event is marked done, and the pause cover
    // is removed.
    if (isOpeningVideoShowing() && overOpeningTimeButton != null) {
      startOpeningCountdown();
    } else {
      view.hidePlaybackView();
      view.getLiveAudienceView().setVisibility(View.VISIBLE);
      hideOpeningVideo();
      if (playbackBgView != null) {
        playbackBgView.setVisibility(View.GONE);
        gradientBgView.setVisibility(View.GONE);
      }
      if (pauseTipsView != null) {
        pauseTipsView.setVisibility(View.GONE);
      }
    }
  }

  // 注册网络切换通知广播
  private void registerNetworkReceiver() {
    // Registers once. On a change to mobile network it toasts only if the helper is playing or the
    // live peer is connected, at most once per second.
    if (networkReceiver == null) {
      networkReceiver =
              OriginalNetworkChangeReceiver.register(
              view.getView().getContext(),
              new OriginalNetworkChangeReceiver.NetworkChangeListener() {
                @Override
                public void onNetworkChanged(Context context, Intent intent) {

                  if (NetworkUtils.isMobileNetwork()) {
                    if (SystemClock.elapsedRealtime() - lastToastTime > 1000) {
                      if ((mediaPlayer != null && mediaPlayer.isPlaying())
                          || (livePlayer != null && livePlayer.isPeerConnected())) {
                        ToastUtils.showText("正在使用手机流量观看");
                        lastToastTime = SystemClock.elapsedRealtime();
                      }
                    }
                  }
                }
              });
    }
  }

  private void observeViewModel() {
    // Opening-video handling. Events with success false are ignored (hideOpeningVideo sets that).
    // flag true starts the URL in the event's message. flag false stops a playing opening video
    // and re-renders the room.
    viewModel.liveStateData.observe(
        (LifecycleOwner) view.getView().getContext(),
        new Observer() {
          @Override
          public void onChanged(Object o) {
            handleLiveState((StatusMessageEvent) o);
          }

          public void handleLiveState(StatusMessageEvent event) {
            if (event == null || !event.success) {
              return;
            }

            if (event.flag) {
              // Needs roomState set. A null message makes renderPptImage take the no-slide path so
              // the opening video gets the large window.
              if (roomState.detail.supportPpt) {
                roomState.message = null;
                renderPptImage(roomState);
              }
              view.getPlaybackView().setVisibility(View.VISIBLE);
              startPlayer(roomState, event.message);
            } else if (isOpeningVideoShowing()) {
              view.hideProgress();
              mediaPlayer.stop();
              view.clearPlaybackWindow();

              // The stopped helper still holds the opening URL, so this re-render treats the
              // opening video as playing.
              renderLiveState(roomState);
            }
          }
        });
  }

  private void startOpeningCountdown() {
    // Created only if none is running, so repeated resumeLiveView calls during the countdown do
    // nothing. Ticks show whole seconds left, rounded down, so 3200 ms shows 3.
    if (openingCountdownTimer == null) {
      openingCountdownTimer =
          new CountDownTimer(5000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
              if (overOpeningTimeButton != null) {
                overOpeningTimeButton.setVisibility(View.VISIBLE);
                overOpeningTimeButton.setText(
                    String.format(
                        Locale.getDefault(),
                        "直播已开始 %s秒后自动切换",
                        millisUntilFinished / 1000));
              }
            }

            @Override
            public void onFinish() {
              overOpeningTimeButton.setVisibility(View.GONE);

              // The helper is released and nulled before re-rendering, so isOpeningVideoShowing is
              // false and applyLiveState switches to the live view.
              if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
              }

              view.clearPlaybackWindow();
              view.hidePlaybackView();
              hideOpeningVideo();
              // Cleared before renderLiveState so a later resume can start a fresh countdown.
              openingCountdownTimer = null;
              renderLiveState(roomState);
            }
          };
      openingCountdownTimer.start();
    }
  }

  private void observeStateUpdates() {
    // 监听heartbeat状态变化
    viewModel.heartBeatData.observe(
      (LifecycleOwner) view.getView().getContext(), event -> {onHeartbeatUpdate(event);});
  }

  /**
   * Polling continues only while the server reports state 0 or 3 with an interval of at least 1000
   * ms. Otherwise the reported state is written into liveRecordData and any pending timer is
   * cancelled. Example: state 0 with 5000 sends a heartbeat 5 s later; state 1, or an interval of
   * 500, stops polling.
   */
  private void onHeartbeatUpdate(HeartBeatEvent event) {
    if (event != null && event.heartBeat != null) {
      int liveState = event.heartBeat.liveState;
      long stateHeartBeat = event.heartBeat.liveStateHeartbeat;
      if (stateHeartBeat < LIVE_STATE_HEARTBEAT_MIN
              || !(liveState == 0 || liveState == 3)) {
        // 不再轮询, 更新直播状态
        RecruitDetailEvent liveState1 = viewModel.liveRecordData.getValue();
        if (liveState1 != null && liveState1.detail != null) {
          liveState1.detail.liveState = liveState;
          viewModel.liveRecordData.postValue(liveState1);
        }
        if (heartbeatTimer != null) {
          heartbeatTimer.cancel();
          heartbeatTimer = null;
        }
        return;
      }
      // One pending timer at most. A reply that arrives while one is counting down does not
      // reschedule it.
      if (heartbeatTimer == null) {
        heartbeatTimer = new CountDownTimer(stateHeartBeat, 1000) {
          @Override
          public void onTick(long millisUntilFinished) {

          }

          @Override
          public void onFinish() {
            if (heartbeatTimer != null) {
              heartbeatTimer.cancel();
              heartbeatTimer = null;
            }
            RecruitDetailEvent value = viewModel.liveRecordData.getValue();
            if (value != null && value.detail != null) {
              viewModel.sendHeartBeat(value.detail.liveRecordId);
            }
          }
        };
        heartbeatTimer.start();
      }

    }
  }

  private void hideOpeningVideo() {
    StatusMessageEvent event = viewModel.liveStateData.getValue();
    if (event != null) {
      // success false makes the liveState observer ignore this event from now on. setValue
      // delivers it synchronously.
      event.success = false;
      viewModel.liveStateData.setValue(event);
    }
  }

  private void unregisterNetworkReceiver() {
    if (networkReceiver != null) {
      OriginalNetworkChangeReceiver.unregister(view.getView().getContext(), networkReceiver);
      networkReceiver = null;
    }
  }

  /**
   * Scales uniformly about the top-left corner to the target width. getWidth ignores scale, so
   * repeated calls do not compound. Example: a 1080-wide player with target 480 gets scale 0.444.
   */
  private void setVideoWidth(int width) {
    if (playerParent != null) {
      playerParent.setPivotX(0);
      playerParent.setPivotY(0);
      float scale = width * 1.0f / playerParent.getWidth();
      playerParent.setScaleX(scale);
      playerParent.setScaleY(scale);
    }
  }

  /**
   * Used before every addView, since adding a child that still has a parent throws. Removal
   * failures are logged and ignored.
   */
  private void removeFromParent(final View child) {
    if (child == null || child.getParent() == null) {
      return;
    }
    try {
      ((ViewGroup) child.getParent()).removeView(child);
    } catch (final Exception e) {
      e.printStackTrace();
    }
  }
}
