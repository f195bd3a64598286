/*
 * Drives the anchor side of a live broadcast: it asks for microphone and camera access, builds the
 * BossTrainingRtc publisher and reacts to each AnchorState handed to updateState. updateState
 * walks pageIndex through timed intro steps 0 to 2, then from 3 on waits for the start time or
 * joins the room and lays out slides. Most steps change the shared AnchorState and post it to
 * viewModel.recordDetail instead of touching the view directly. A once-a-second tick on the
 * main-thread CountdownHandler updates the start countdown, live duration and opening-video time
 * held in viewModel.pptState. exitLive releases the player and timers before finishing the
 * activity.
 */
package com.mitera.bradelia.live.get.anchor.mvp.presenter;

import android.Manifest;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.bean.PptItemBean;
import com.mitera.bradelia.live.boss.live.adapter.PPTItemAdapter;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.geek.audience.mvp.event.PptPageEvent;
import com.mitera.bradelia.live.get.anchor.adapter.PptImageAdapter;
import com.mitera.bradelia.live.get.anchor.mvp.event.AnchorDialogState;
import com.mitera.bradelia.live.get.anchor.mvp.event.AnchorState;
import com.mitera.bradelia.live.get.anchor.mvp.event.ChatForbidState;
import com.mitera.bradelia.live.get.anchor.mvp.event.LiveStatusState;
import com.mitera.bradelia.live.get.anchor.mvp.view.AnchorLiveViews;
import com.mitera.bradelia.live.get.anchor.viewmodel.GetAnchorViewModel;
import com.mitera.bradelia.live.media.BossTrainingRtc;
import com.mitera.bradelia.live.util.CommentParser;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.LList;
import com.melrotor.lib.tlog.TLog;
import com.lordera.ui.ToastUtils;

import java.util.List;

public class AnchorPresenter extends BaseViewHolder2<AnchorLiveViews, AnchorState> {
  private static final String TAG = "AnchorPresenter";
  private static final String KEY_COMMMENT_FIRST_SHOW = "comment_tips_first_show";
  private static final String KEY_PPT_SWAP_FIRST_SHOW = "slide_change_ppt_tips";
  /**
   * Lead time in milliseconds: waitForLiveStart marks the room live this long before the scheduled
   * start.
   */
  private static final int TIME_CHAT_FORBIDDEN = 8000;
  /**
   * Milliseconds showFinishPrompt waits before advancing from step 0; startCountdown runs for
   * twice this, 6000 ms.
   */
  private static final int TIME_COMMENT_INITIAL = 3000;
  /**
   * Seconds written as forbidDuration when step 0 ends.
   */
  private static final int TIME_PPT_INITIAL = 5;

  private GetAnchorViewModel viewModel;
  private AnchorState model;
  private ViewPager pptPager;
  private PptImageAdapter pptImageAdapter;
  private PPTItemAdapter pptItemAdapter;
  private BossTrainingRtc livePlayer;

  /**
   * Set while the host activity is paused, so a publish request arriving then is turned into a
   * pause.
   */
  private boolean paused;
  /**
   * True only when this presenter itself paused publishing for an activity pause; onResume
   * restarts publishing only in that case, leaving a pause the anchor chose in place.
   */
  private boolean pausedByAnchor = false;
  private CountDownTimer countDownTimer;
  /**
   * Latest opening-video play position in seconds from onPlayTime; the tick subtracts it from the
   * video duration.
   */
  private int videoOffsetSec;
  private CountdownHandler timerHandler;

  private FrameLayout pptContainer;
  /**
   * True when the slide pager fills pptContainer and the video sits in the small drag layout;
   * false when the pager, if any, is in the drag layout.
   */
  private boolean pptSwapped;
  private FrameLayout videoContainer;

  public AnchorPresenter(AnchorLiveViews v) {
    super(v);
    // The view's context must be a FragmentActivity; the view model is obtained through it.
    viewModel = GetAnchorViewModel.obtain((FragmentActivity) v.getRootLayout().getContext());
    timerHandler = new CountdownHandler(Looper.getMainLooper());

    v.getCloseImage().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        handleExit();
      }
    });
    // Player setup happens in initLiveRoom only after the permission result, so livePlayer,
    // pptContainer and videoContainer stay null until then.
    requestPermissions();
  }

  public void onPause() {
    if (model != null) {
      // Only a publish that is running is paused here, and the flag records that so onResume does
      // not start one the anchor had paused.
      if (livePlayer != null && livePlayer.isPublishing()) {
        pausedByAnchor = true;
        livePlayer.pausePublish();
      }
    }
    paused = true;
  }

  public void onResume() {
    if (model != null) {
      if (livePlayer != null && pausedByAnchor) {
        pausedByAnchor = false;
        livePlayer.startPublish();
      }
    }
    paused = false;
  }

  public void onConfigurationChanged(Configuration newConfig) {
    if (livePlayer != null) {
      livePlayer.handleConfigChange(newConfig);
    }
  }

  /**
   * Confirming leaves through exitLive(true), which opens the completion page; cancelling keeps
   * the broadcast going.
   */
  public void showExitDialog() {
    new DialogUtils.DialogBuilder((FragmentActivity) view.getRootLayout().getContext())
        .setup()
        .setDesc("直播进行中，是否退出当前直播？")
        .setNegativeAction("取消")
        .setPositiveAction("确定", new View.OnClickListener() {
          @Override
          public void onClick(View v) {
            exitLive(true);
          }
        })
        .setCancelable(true)
        .build()
        .show();
  }

  public boolean onBackPressed() {
    handleExit();
    return true;
  }

  /**
   * Leaves without a prompt when no player exists or it is neither playing the opening file,
   * publishing nor paused; otherwise asks for confirmation first.
   */
  private void handleExit() {
    if (livePlayer == null
        || (!livePlayer.isPlayingFile()
        && !livePlayer.isPublishing()
        && !livePlayer.isPaused())) {
      exitLive(false);
    } else {
      showExitDialog();
    }
  }

  private void exitLive(boolean openComplete) {
    // Release comes first so the player and timers stop before navigation and finish.
    release();
    if (openComplete) {
      // Reads model.recordDetail, so this path needs updateState to have run already. The confirm
      // dialog is shown only once a player exists.
      LiveRouter.openLiveComplete(view.getRootLayout().getContext(),
          model.recordDetail.recordId, model.recordDetail.liveRoomId);
    }
    ActivityUtils.finishActivity(view.getRootLayout().getContext(), 0);
  }

  /**
   * Can run more than once: each part is null-checked and nulled after it is released.
   */
  public void release() {
    // Stops the once-per-second tick (message 1) and any pending startLiveNow, so neither runs
    // after release.
    timerHandler.removeCallbacksAndMessages(null);
    if (livePlayer != null) {
      livePlayer.release();
      livePlayer = null;
    }
    if (countDownTimer != null) {
      countDownTimer.cancel();
      countDownTimer = null;
    }
  }

  /**
   * Dispatches on pageIndex: steps 0, 1 and 2 are a timed intro that each end by incrementing
   * pageIndex and posting the model; any higher index is the broadcast itself, chosen by
   * recordDetail.liveState. Controls are refreshed on every call.
   */
  public void updateState(AnchorState newData) {
    model = newData;

    switch (model.pageIndex) {
      case 0:
        showFinishPrompt();
        view.setOptionParentVisible(false);
        break;

      case 1:
        startCountdown();
        view.setOptionParentVisible(false);
        break;

      case 2: {
        // Lifts the chat ban set during step 0 and clears its duration to -1.
        updateLiveFlags(false, -1);
        view.setOptionParentVisible(true);
        AnchorDialogState finishedState = AnchorDialogState.getInstance();
        finishedState.setVisible(true);
        viewModel.placeTopState.postValue(finishedState);

        // The comment tips appear only once: the flag defaults to true and is stored as false
        // before the tips show.
        boolean firstShow = SpManager.getInstance().getUserPreferences().getBoolean(KEY_COMMMENT_FIRST_SHOW, true);
        if (firstShow) {
          SpManager.getInstance().getUserPreferences().edit().putBoolean(KEY_COMMMENT_FIRST_SHOW, false).apply();
          view.showCommentVisibleTips();
        }
        // With no slides the slide button is hidden, so showPptList cannot be reached from it.
        if (LList.isEmpty(newData.recordDetail.pptInfos)) {
          view.getPptImage().setVisibility(View.GONE);
        }
        model.pageIndex++;
        viewModel.recordDetail.postValue(model);
        break;
      }
      default: {
        // liveState 0 waits for the start time, 1, 3 or 4 resumes the room, and any other value
        // only updates the slides.
        if (newData.recordDetail.liveState == 0) {
          waitForLiveStart(newData);
        } else if (newData.recordDetail.liveState == 1 || newData.recordDetail.liveState == 3 || newData.recordDetail.liveState == 4) {
          resumeLive(newData);
        }
        updatePpt(newData);
        break;
      }
    }
    refreshControls();
  }

  /**
   * Rebinds the publish, camera and slide listeners on each call and returns early while no player
   * exists.
   */
  private void refreshControls() {
    if (livePlayer == null) {
      return;
    }
    // The publish icon is selected only while paused: neither publishing nor paused gives false,
    // publishing gives !true = false, paused gives true.
    if (!livePlayer.isPublishing() && !livePlayer.isPaused()) {
      view.getPublishImage().setSelected(false);
    } else {
      boolean selected = !livePlayer.isPublishing();
      view.getPublishImage().setSelected(selected);
    }
    view.getPublishImage().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Toggling is allowed only once the player is active, not playing the opening file, and
        // either not joined or without an opening video URL; otherwise a not-started toast is
        // shown.
        if (livePlayer != null && !livePlayer.isIdle() && !livePlayer.isPlayingFile()
            && (!livePlayer.isJoined() || TextUtils.isEmpty(model.recordDetail.openingVideoUrl))) {
          if (livePlayer.isPublishing()) {
            livePlayer.pausePublish();
          } else {
            livePlayer.startPublish();
          }
          refreshControls();
        } else {
          ToastUtils.showText("直播时间还未开始");
        }
      }
    });

    // Selected means the back camera is in use.
    view.getChangeCameraImage().setSelected(!livePlayer.isFrontCamera());
    view.getChangeCameraImage().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        livePlayer.switchCamera();
        refreshControls();
      }
    });

    view.getPptImage().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        showPptList();
      }
    });
    // Tapping the list backdrop closes the slide list.
    view.getPptListParent().setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        hideCommentPanel();
      }
    });
  }

  /**
   * Places the slide pager and the video between the main container and the small drag layout,
   * based on pptEvent.hasImage and pptEvent.ready. Returns early before permission setup, while
   * pptContainer is null, or without slide data.
   */
  private void updatePpt(AnchorState model) {
    PptPageEvent pptEvent = model.pptEvent;
    if (pptEvent == null) {
      view.setDragLayoutEnabled(false);
      return;
    }

    if (pptContainer == null) {
      return;
    }

    if (getPptInfos() == null) {
      return;
    }

    if (pptEvent.hasImage) {
      if (pptPager == null) {
        pptPager = new ViewPager(view.getRootLayout().getContext());
        pptImageAdapter = new PptImageAdapter(view.getRootLayout().getContext());
        pptImageAdapter.setData(getPptInfos());
        pptPager.setAdapter(pptImageAdapter);
        // A selected page feeds switchPpt, which does nothing until the slide list adapter exists.
        pptPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
          @Override
          public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

          }

          @Override
          public void onPageSelected(int position) {
            switchPpt(position, true);
          }

          @Override
          public void onPageScrollStateChanged(int state) {

          }
        });

        // ready puts the pager in the main area and the video in the drag layout; otherwise only
        // the pager is added to the drag layout and the video container is left as is.
        if (pptEvent.ready) {
          pptContainer.removeAllViews();
          pptContainer.addView(pptPager);
          view.getDragChildLayout().removeAllViews();
          view.getDragChildLayout().addView(videoContainer);
        } else {
          view.getDragChildLayout().addView(pptPager);
        }
        pptSwapped = pptEvent.ready;
      } else if (pptSwapped != pptEvent.ready) {
        pptSwapped = pptEvent.ready;
        view.getDragChildLayout().removeAllViews();
        pptContainer.removeAllViews();
        if (pptSwapped) {
          pptContainer.addView(pptPager);
          view.getDragChildLayout().addView(videoContainer);
        } else {
          pptContainer.addView(videoContainer);
          view.getDragChildLayout().addView(pptPager);
        }
      }
      // Jumps without animation to the page in the event.
      pptPager.setCurrentItem(pptEvent.pageNumber, false);

      // Tapping the drag layout flips ready and posts the model, so the swap goes through
      // viewModel.recordDetail.
      view.getDragChildLayout().setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          pptEvent.ready = !pptEvent.ready;
          viewModel.recordDetail.postValue(model);
        }
      });
      view.getDragChildLayout().setVisibility(View.VISIBLE);
      if (pptEvent.ready) {
        view.getPauseTipsView().setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        pptPager.setOnTouchListener(null);
      } else {
        view.getPauseTipsView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
            view.getRootLayout().getResources().getDimension(LiveResources.DimenRes.live_anchor_pause_text_size));
        // While the pager is small it consumes every touch, so it cannot be swiped, and a finger
        // lift flips ready like a tap on the drag layout.
        pptPager.setOnTouchListener(new View.OnTouchListener() {
          @Override
          public boolean onTouch(View v, MotionEvent event) {
            if (event.getAction() == MotionEvent.ACTION_UP) {
              pptEvent.ready = !pptEvent.ready;
              viewModel.recordDetail.postValue(model);
            }
            return true;
          }
        });
      }

      // Same once-only pattern as the comment tips, keyed on KEY_PPT_SWAP_FIRST_SHOW.
      boolean slideUsed = SpManager.getInstance().getUserPreferences().getBoolean(KEY_PPT_SWAP_FIRST_SHOW, true);
      if (slideUsed) {
        SpManager.getInstance().getUserPreferences().edit().putBoolean(KEY_PPT_SWAP_FIRST_SHOW, false).apply();
        view.showPptChangeTips();
      }
    } else {
      // Turning images off tears the pager down and returns the video to the main area; the next
      // image event builds a new pager.
      if (pptPager != null) {
        pptPager.setOnTouchListener(null);
        pptContainer.removeAllViews();
        pptPager = null;
        view.getDragChildLayout().removeAllViews();
        pptContainer.addView(videoContainer);
        pptSwapped = false;
      }

      view.getDragChildLayout().setOnClickListener(null);
      view.getDragChildLayout().setVisibility(View.GONE);
      view.getPauseTipsView().setTextSize(TypedValue.COMPLEX_UNIT_PX,
          view.getRootLayout().getResources().getDimension(LiveResources.DimenRes.live_anchor_pause_text_size));
      if (pptItemAdapter != null) {
        pptItemAdapter.setChecked(false);
      }
    }
    view.setDragLayoutEnabled(pptEvent.hasImage);
  }

  private void hideCommentPanel() {
    // The listener is removed so the setChecked in showPptList cannot fire a stale listener before
    // the new one is set.
    view.getPptCheckBox().setOnCheckedChangeListener(null);
    view.getPptListParent().setVisibility(View.GONE);
  }

  private void showPptList() {
    if (model == null) {
      return;
    }
    if (getPptInfos() == null) {
      return;
    }
    // The list and its adapter are built once; later calls only show them again.
    if (pptItemAdapter == null) {
      RecyclerView recyclerView = view.getPptListView();
      LinearLayoutManager layoutManager = new LinearLayoutManager(view.getRootLayout().getContext());
      layoutManager.setOrientation(RecyclerView.VERTICAL);
      recyclerView.setLayoutManager(layoutManager);
      pptItemAdapter = new PPTItemAdapter(getPptInfos());
      pptItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(BaseQuickAdapter adapter, View view, final int position) {
          switchPpt(position, false);
          // Hiding is posted to the main handler so it runs after this click callback returns.
          App.get().getMainHandler().post(new Runnable() {
            @Override
            public void run() {
              hideComments();
            }
          });
        }

        private void hideComments() {
          hideCommentPanel();
        }
      });
      recyclerView.setAdapter(pptItemAdapter);
    }
    view.getPptListParent().setVisibility(View.VISIBLE);
    // Consumes touches on the checkbox area so they do not fall through to the list backdrop,
    // whose click closes the list.
    view.getPptCheckoutBoxParent().setOnTouchListener(new View.OnTouchListener() {
      @Override
      public boolean onTouch(View v, MotionEvent event) {
        return true;
      }
    });

    // Checkbox state is set before the listener is attached so this sync does not trigger it.
    boolean checked = model.pptEvent != null ? model.pptEvent.hasImage : false;
    view.getPptCheckBox().setChecked(checked);
    view.updatePptToggleText(checked);
    view.getPptCheckBox().setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // With no slide event yet, checking starts at the first slide through switchPpt instead of
        // setting hasImage.
        if (model.pptEvent == null) {
          switchPpt(0, true);
        } else {
          model.pptEvent.hasImage = isChecked;
          viewModel.recordDetail.postValue(model);
        }
        if (pptItemAdapter != null) {
          pptItemAdapter.setChecked(isChecked);
        }
        view.updatePptToggleText(isChecked);
      }
    });
  }

  /**
   * Points the shared pptEvent at the slide at pageNumber, posts the model, marks the slide in the
   * list and asks the view model to switch slides by pptInfoId. No list adapter yet, or no item at
   * that position, changes nothing. When an event already exists, hasImage follows whether the
   * slide has an image URL.
   */
  private void switchPpt(int pageNumber, boolean smooth) {
    if (pptItemAdapter == null) {
      return;
    }
    PptItemBean item = pptItemAdapter.getItem(pageNumber);
    if (item == null) {
      return;
    }

    if (model.pptEvent == null) {
      model.pptEvent = new PptPageEvent(item, pageNumber);
    } else {
      model.pptEvent.pptItem = item;
      model.pptEvent.pageNumber = pageNumber;
      model.pptEvent.hasImage = !TextUtils.isEmpty(item.pptImageUrl);
    }
    viewModel.recordDetail.postValue(model);

    pptItemAdapter.setSelectedItem(item);
    viewModel.transformPpt(item.pptInfoId);
    if (smooth) {
      view.getPptListView().smoothScrollToPosition(pageNumber);
    }
  }

  /**
   * Null when no model or record exists yet, which callers treat as no slides.
   */
  private List<PptItemBean> getPptInfos() {
    return model != null && model.recordDetail != null ? model.recordDetail.pptInfos : null;
  }

  /**
   * Joins only with a player that is neither publishing nor paused, then posts a fresh status to
   * pptState.
   */
  private void resumeLive(AnchorState model) {
    if (livePlayer != null && !livePlayer.isPublishing() && !livePlayer.isPaused()) {
      livePlayer.joinRoom(model.recordDetail.liveRoomId, model.recordDetail.startTime, model.recordDetail.openingVideoUrl);
      viewModel.pptState.postValue(new LiveStatusState(0, 0, -1, -1, 0));
    }
    // Only one tick chain runs; a queued tick is kept, so a model update adds no extra tick.
    if (!timerHandler.hasMessages(1)) {
      timerHandler.sendEmptyMessage(1);
    }
  }

  /**
   * Example: a countdown of 20000 ms schedules startLiveNow after 12000 ms and seeds pptState with
   * 20 seconds; a countdown under 8000 ms marks the room live right away.
   */
  private void waitForLiveStart(AnchorState model) {
    view.getChatParentLayout().setVisibility(View.VISIBLE);
    if (model.recordDetail.liveStartTimeCountDown - TIME_CHAT_FORBIDDEN < 0) {
      // this.model is the object updateState just stored, so the change lands in the shared state.
      this.model.recordDetail.liveState = 1;
      this.model.recordDetail.liveStartTimeCountDown = 0;
      viewModel.recordDetail.postValue(this.model);
    } else {
      timerHandler.postDelayed(() -> startLiveNow(), model.recordDetail.liveStartTimeCountDown - TIME_CHAT_FORBIDDEN);
      // The status is seeded only when none exists, so repeated updates do not restart the
      // countdown.
      if (viewModel.pptState.getValue() == null) {
        viewModel.pptState.postValue(new LiveStatusState((int) (model.recordDetail.liveStartTimeCountDown / 1000),
            0, -1, -1, 1));
      }
    }
    if (!timerHandler.hasMessages(1)) {
      timerHandler.sendEmptyMessage(1);
    }
  }

  private void startLiveNow() {
    model.recordDetail.liveState = 1;
    model.recordDetail.liveStartTimeCountDown = 0;
    viewModel.recordDetail.postValue(model);
  }

  /**
   * Step 1: forces landscape, lifts the chat ban and runs a 6000 ms timer whose ticks write the
   * whole seconds left as forbidDuration. The timer is created once, so repeat calls during this
   * step do not restart it.
   */
  private void startCountdown() {
    FragmentActivity activity = (FragmentActivity) view.getRootLayout().getContext();
    activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    updateLiveFlags(false, -1);
    if (countDownTimer == null) {
      countDownTimer = new CountDownTimer(TIME_COMMENT_INITIAL * 2, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
          setLiveTimeSec((int) (millisUntilFinished / 1000));
        }

        @Override
        public void onFinish() {
          model.pageIndex++;
          viewModel.recordDetail.postValue(model);
        }
      };
      countDownTimer.start();
    }
  }

  /**
   * Step 0: sets chat to forbidden, then after 3000 ms advances to step 1 and sets forbidDuration
   * to 5.
   */
  private void showFinishPrompt() {
    updateLiveFlags(true, -1);
    timerHandler.postDelayed(() -> onCountdownDone(), TIME_COMMENT_INITIAL);
  }

  private void onCountdownDone() {
    model.pageIndex++;
    viewModel.recordDetail.postValue(model);
    setLiveTimeSec(TIME_PPT_INITIAL);
  }

  /**
   * Handles message 1, the once-a-second status tick, on the main looper.
   */
  private class CountdownHandler extends Handler {

    CountdownHandler(Looper looper) {
      super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
      if (msg.what == 1) {
        // Works on the objects held by the view model and posts the same status object back.
        LiveStatusState status = viewModel.pptState.getValue();
        AnchorState model = viewModel.recordDetail.getValue();
        if (status != null) {
          // A positive status counts down the seconds to start and counts elapsedSec up; at zero
          // the player's state picks the action.
          if (status.status > 0) {
            --status.status;
            ++status.elapsedSec;
            TLog.info(TAG, "startTimeCountDownSec:" + status.status + ", " + status.elapsedSec);
          } else if (livePlayer != null) {
            if (livePlayer.isPublishing() || livePlayer.isPaused()) {
              status.durationSeconds++;
              TLog.info(TAG, "liveTimeSec:" + status.durationSeconds);
            } else if (livePlayer.isPlayingFile()) {
              if (model != null) {
                // Remaining opening-video seconds, e.g. a 90000 ms video at play position 30 gives
                // 60, clamped to 0 once the position passes the end.
                status.videoTimeSec = model.recordDetail.openingVideoDuration / 1000 - videoOffsetSec;
                TLog.info(TAG, "videoTimeSec:" + status.videoTimeSec);
                if (status.videoTimeSec < 0) {
                  status.videoTimeSec = 0;
                }
              }
            } else if (livePlayer.isJoined() && status.status == 0 && model != null && TextUtils.isEmpty(model.recordDetail.openingVideoUrl)) {
              livePlayer.notifyPublishReady();
              TLog.info(TAG, "notifyStartPublish!");
            } else {
              TLog.info(TAG, "nothing to do.");
            }
          }
          viewModel.pptState.postValue(status);
        }
        // Clearing queued ticks before rescheduling keeps a single chain even if another message 1
        // was sent, as onPublishRequested does.
        removeMessages(1);
        sendEmptyMessageDelayed(1, 1000);
      }
    }
  }

  /**
   * Asks for microphone and camera together; the result goes to initLiveRoom.
   */
  private void requestPermissions() {
    String[] permissions = new String[2];
    permissions[0] = Manifest.permission.RECORD_AUDIO;
    permissions[1] = Manifest.permission.CAMERA;
    new PermissionRequester((FragmentActivity) view.getRootLayout().getContext())
        .requestPermissions(permissions, (aGranted, vGranted) -> initLiveRoom(aGranted, vGranted));
  }

  /**
   * Builds the player once and only when audio was granted; the slide and video containers are
   * captured here.
   */
  private void initLiveRoom(boolean aGranted, boolean vGranted) {
    if (aGranted) {
      if (livePlayer == null) {
        livePlayer = new BossTrainingRtc(view.getRootLayout().getContext(), String.valueOf(UserManager.getUid()));
        pptContainer = view.getMainWindowLayout();
        videoContainer = view.getPublishParentLayout();
        view.getVideoParentLayout().addView(livePlayer.getRenderView());
        livePlayer.setListener(new BossTrainingRtc.TrainingListener() {
          @Override
          public void onPubFilePlaying() {

          }

          @Override
          public void onPaused() {
            view.getPauseTipsView().setVisibility(View.VISIBLE);
          }

          @Override
          public void onResumed() {
            view.getPauseTipsView().setVisibility(View.GONE);
          }

          @Override
          public void onJoined() {
          }

          // If the activity is paused the request becomes a pause flagged for onResume; otherwise
          // publishing starts and a tick is sent at once, which the handler folds into one chain.
          @Override
          public void onPublishRequested() {
            if (livePlayer == null || livePlayer.isPaused()) {
              return;
            }
            if (paused) {
              pausedByAnchor = true;
              livePlayer.pausePublish();
            } else {
              livePlayer.startPublish();
              timerHandler.sendEmptyMessage(1);
            }
            refreshControls();
          }

          @Override
          public void onChatMessage(String msg) {
            CommentItemBean comment = CommentParser.parse(msg);
            if (comment == null) {
              return;
            }
            // Type 25 carries suspend or continue for the publish; type 13 shows its text and ends
            // the broadcast with the completion page; any other type is added to the shared
            // comment dialog state.
            if (comment.msgType == 25) {
              if ("suspend".equals(comment.op)) {
                livePlayer.pausePublish();
                refreshControls();
              } else if ("continue".equals(comment.op)) {
                livePlayer.startPublish();
                refreshControls();
              }
            } else if (comment.msgType == 13) {
              ToastUtils.showText(comment.msg);
              exitLive(true);
            } else {
              AnchorDialogState dialogState = AnchorDialogState.getInstance();
              dialogState.addComment(comment);
              // setValue, unlike postValue, notifies observers at once and must run on the main
              // thread.
              viewModel.placeTopState.setValue(dialogState);
            }
          }

          @Override
          public void onPlayTime(int playSec) {
            videoOffsetSec = playSec;
          }

          @Override
          public void onOnlineNum(int onlineNum) {
            LiveStatusState liveStatusState = viewModel.pptState.getValue();
            if (liveStatusState != null) {
              liveStatusState.viewerCount = onlineNum;
              viewModel.pptState.postValue(liveStatusState);
            }
          }
        });
        livePlayer.startPreview();
        livePlayer.setBeautyEnabled(true);
      }
    } else {
      ToastUtils.showText(view.getRootLayout().getContext(), "没有录音和拍照权限");
    }
  }

  /**
   * Changes nothing when the view model has no ChatForbidState yet; callers pass -1 for no
   * duration.
   */
  private void updateLiveFlags(boolean forbidden, int timeSec) {
    ChatForbidState state = viewModel.chatState.getValue();
    if (state != null) {
      state.forbidden = forbidden;
      state.forbidDuration = timeSec;
      viewModel.chatState.postValue(state);
    }
  }

  private void setLiveTimeSec(int time) {
    ChatForbidState state = viewModel.chatState.getValue();
    if (state != null) {
      state.forbidDuration = time;
      viewModel.chatState.postValue(state);
    }
  }
}
