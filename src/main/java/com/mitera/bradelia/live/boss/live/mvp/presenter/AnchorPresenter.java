/*
 * Runs the host's side of a live room. It binds an AnchorStatusInfo, creates one streaming engine
 * session, and moves the room through a preparation phase (status 0, then a countdown at status 1)
 * into the live phase, where liveState decides between waiting for the start time and publishing.
 * Engine callbacks, button clicks and timers all write to AnchorViewModel LiveData, and the
 * ready-flag observer starts or cancels the pause timeout. A main-looper TickHandler updates the
 * header counters once a second. Every exit path ends in stopLive, which releases the engine and
 * clears all timers; doExit first asks the server to end the room when it is live.
 */
package com.mitera.bradelia.live.boss.live.mvp.presenter;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorState;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorStatusInfo;
import com.mitera.bradelia.live.boss.live.mvp.model.HeaderInfo;
import com.mitera.bradelia.live.boss.live.mvp.holder.LiveRoomHolder;
import com.mitera.bradelia.live.boss.live.viewmodel.AnchorViewModel;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.engine.EngineFactory;
import com.mitera.bradelia.live.engine.LiveEngineSession;
import com.mitera.bradelia.live.export.LiveRouter;
import com.mitera.bradelia.live.geek.audience.mvp.event.AudienceRoomCache;
import com.mitera.bradelia.live.util.CommentParser;
import com.mitera.bradelia.utils.BroadcastUtils;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.MTextView;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

public class AnchorPresenter extends BaseViewHolder2<LiveRoomHolder, AnchorStatusInfo> {

    private static final String TAG = "AnchorPresenter";

    /**
     * Message code for the once-per-second header tick; the handler keeps at most one of these
     * queued.
     */
    private static final int CODE_DURING_LIVE = 1;

    /**
     * Comes from casting the root view's context in the constructor, so the holder must be hosted
     * in a FragmentActivity or the cast throws.
     */
    private FragmentActivity activity;
    /**
     * Builds the engine in initEngine; its isReady gates the server suspend and start calls in the
     * stream callbacks.
     */
    private EngineFactory videoHelper;
    /**
     * Null until initEngine runs and again after stopLive; most callers check for null, and
     * bindControls returns early without it.
     */
    private LiveEngineSession engine;
    private TickHandler tickHandler;
    private AnchorViewModel viewModel;
    /**
     * The state bound by bindLiveInfo; the phase helpers change it in place and repost it, and
     * stopLive(true) reads its recordId, so it must be bound before a forced stop.
     */
    private AnchorStatusInfo anchorState;
    /**
     * Six-second preparation countdown; it is created at most once until stopLive cancels and
     * clears it.
     */
    private CountDownTimer countDownTimer;
    /**
     * Pause timeout; it exists only while the ready flag is true.
     */
    private CountDownTimer suspendTimer;
    /**
     * Set by onPause and cleared by onResume; while it is true, a completed room join leaves at
     * once instead of publishing.
     */
    private boolean paused;
    /**
     * Set once a minute or less of pause time remains; the continue button then refuses to resume.
     */
    private boolean closeSoon;
    /**
     * Last value from onPlayTime; the tick subtracts it from the opening video length in seconds.
     */
    private int videoDelay;

    /**
     * A forced-logout or security broadcast stops the room without the finish page and closes the
     * activity; stopLive also unregisters this receiver.
     */
    private BroadcastReceiver exitReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null && (TextUtils.equals(intent.getAction(), AppConstants.ACTION_LOGIN_KICK_OUT) || TextUtils.equals(intent.getAction(), AppConstants.ACTION_IN_SECURITY_FRAMEWORK))) {
                stopLive(false);
                ActivityUtils.finishActivity(view.getRootView().getContext(), 0);
            }
        }
    };
    
    public AnchorPresenter(final LiveRoomHolder holder) {
        super(holder);

        this.videoHelper = new EngineFactory();

        this.activity = (FragmentActivity) holder.getRootView().getContext();
        this.viewModel = AnchorViewModel.obtain(activity);
        // Uses the main looper so tick handling and its LiveData reads run on the UI thread.
        this.tickHandler = new TickHandler(Looper.getMainLooper());

        holder.getCloseButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button takes the same path as the back key.
                handleExit();
            }
        });
        holder.getQuitLandscapeButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stops without the finish page, opens the preview for the same record when detail
                // is known, then closes this screen.
                stopLive(false);
                AnchorStatusInfo info = viewModel.recruitDetailLiveData.getValue();
                if (info != null && info.detail != null) {
                    LiveRouter.openBossPreview(activity, info.detail.recordId);
                }
                ActivityUtils.finishActivity(holder.getRootView().getContext(), 0);

            }
        });
        holder.getContinueButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // With a minute or less left before the pause timeout ends the room, resuming is
                // refused.
                if (closeSoon) {
                    ToastUtils.showText("当前距自动结束时间太短，可能导致继续失败，建议您重新预约直播");
                    return;
                }

                // Resumes through releaseView and refreshes the buttons. Clearing the ready flag
                // also cancels the timer through the observer, but postValue is delivered later,
                // so the timer is cancelled directly as well.
                if (engine != null) {
                    engine.releaseView();
                    bindControls();
                }

                viewModel.readyLiveData.postValue(false);

                cancelSuspendTimer();
            }
        });

        // Each change of the ready flag toggles the option panel and the pause timeout.
        viewModel.readyLiveData.observe(activity, anchorReady -> {
            updateView(holder, anchorReady);
        });

        // 注册被踢下线广播
        BroadcastUtils.registerReceiver(activity, exitReceiver, AppConstants.ACTION_LOGIN_KICK_OUT, AppConstants.ACTION_IN_SECURITY_FRAMEWORK);
    }

    /**
     * true, posted when the stream pauses, hides the option panel and starts the pause timeout;
     * false shows it and cancels the timeout.
     */
    private void updateView(LiveRoomHolder holder, Boolean anchorReady) {
        // 播主推流中时，生态不需要显示的UI
        if (holder != null) {
            holder.setOptionParentVisible(!anchorReady);
        }

        if (anchorReady) {
            startSuspendTimer();
        } else {
            cancelSuspendTimer();
        }
    }

    /**
     * Only clears the flag; it does not rejoin or resume publishing.
     */
    public void onResume() {
        paused = false;
    }

    /**
     * Entry point for each new state. Status 0 waits 3 s and then moves to 1; status 1 runs the 6
     * s countdown and then moves to 2; any other status treats the room as live and dispatches on
     * liveState. bindControls runs last so the buttons match the engine.
     */
    public void bindLiveInfo(AnchorStatusInfo newState) {

        this.anchorState = newState;
        initEngine(anchorState);

        switch (newState.status) {
            case 0:
                scheduleAutoPublish();
                view.setOptionParentVisible(false);
                break;
            case 1:
                startCountdown();
                view.setOptionParentVisible(false);
                break;
            default:
                setLiveStatus(false, -1);
                view.getChatParent().setVisibility(View.VISIBLE);
                view.setOptionParentVisible(true);

                AudienceRoomCache cache = AudienceRoomCache.getInstance();
                cache.setCommentEnabled(true);
                viewModel.audienceStateLiveData.postValue(cache);

                // liveState 0 waits for the start time and 1, 3 and 4 publish; 2 and any other
                // value only get the panel and comment setup above.
                switch (newState.detail.liveState) {

                    case 0:
                        processWaitPublish(newState);
                        break;
                    case 1:
                        processPublishing(newState);
                        break;
                    case 2:
                        break;
                    case 3:
                    case 4:
                        processPublishing(newState);
                        break;
                }

                break;
        }

        bindControls();
    }

    private void processPublishing(AnchorStatusInfo newState) {
        TLog.info(TAG, "AnchorPresenter processPublishing");

        // Drops any pending tick before sending a new one, so only one tick loop runs.
        tickHandler.removeMessages(CODE_DURING_LIVE);

        if (engine != null) {
            if (!engine.isMuted()) {
                // The peer id is set only while the engine is not muted.
                engine.setPeerId(newState.detail.liveRoomId);
            }
        }

        // Resets the header counters for the publishing phase.
        viewModel.topMessageLiveData.postValue(new HeaderInfo(0, 0, -1, -1, 0));

        tickHandler.sendEmptyMessage(CODE_DURING_LIVE);
    }

    private void processWaitPublish(AnchorStatusInfo newState) {
        TLog.info(TAG, "AnchorPresenter processWaitPublish");

        // 显示聊天列表
        view.getChatParent().setVisibility(View.VISIBLE);

        // 启动定时器
        if (newState.detail.liveStartTimeCountDown - 8000 < 0) {
            // With less than 8 seconds left (5000 ms gives 5000 - 8000 = -3000) the state switches
            // to live at once and is reposted instead of scheduling a start.
            this.anchorState.detail.liveState = 1;
            this.anchorState.status = 2;
            this.anchorState.detail.liveStartTimeCountDown = 0;
            this.viewModel.recruitDetailLiveData.postValue(anchorState);
        } else {
            // Otherwise the start fires one second early, so 60000 ms runs forceStartLive after
            // 59000 ms; stopLive removes this callback.
            tickHandler.postDelayed(() -> forceStartLive(), newState.detail.liveStartTimeCountDown - 1000);
        }

        // The first header argument is the countdown in whole seconds, so 60000 ms becomes 60.
        viewModel.topMessageLiveData.postValue(new HeaderInfo((int) (newState.detail.liveStartTimeCountDown / 1000), 0, -1, -1, 1));

        tickHandler.sendEmptyMessage(CODE_DURING_LIVE);
    }

    /**
     * Same transition as the short-countdown branch, run from the delayed callback on the bound
     * state object.
     */
    private void forceStartLive() {

        this.anchorState.status = 2;
        this.anchorState.detail.liveState = 1;
        this.anchorState.detail.liveStartTimeCountDown = 0;
        this.viewModel.recruitDetailLiveData.postValue(anchorState);
    }

    private void initEngine(AnchorStatusInfo newState) {
        // Builds the engine only once, and only when detail is present.
        if (engine != null || newState == null || newState.detail == null) {
            return;
        }

        TLog.info(TAG, "AnchorPresenter initEngine");

        // The engine type follows liveType. The engine is configured and attached to the video
        // parent before the listener is set, and playback starts only after permission is granted.
        engine = videoHelper.createEngine(view.getRootView().getContext(), newState.detail.liveType);
        engine.setTencentInfo(newState.detail.tencentInfo);
        engine.setRoomId(newState.detail.liveRoomId);
        engine.attachView(view.getVideoParent());

        engine.setListener(new LiveEngineSession.SessionListener() {
            @Override
            public void onMessage(String messageJS) {
                TLog.info(TAG, "AnchorPresenter onChatMessage:%s", messageJS);
                CommentItemBean commentItemBean = CommentParser.parse(messageJS);
                if (commentItemBean != null) {
                    switch (commentItemBean.msgType) {
                        // Suspend and continue control messages change the engine and are not
                        // added as comments.
                        case 24:
                            if ("suspend".equals(commentItemBean.op)) {
                                engine.leaveRoom();
                                bindControls();
                            } else if ("continue".equals(commentItemBean.op)) {
                                engine.releaseView();
                                bindControls();
                            }
                            return;
                        // Unlike 13, this case breaks, so the message is still added to the
                        // comment list after the exit starts.
                        case 36:
                            doExit(true);
                            break;
                        case 13:
                            // Shows the message text, exits, and does not add a comment.
                            ToastUtils.showText(commentItemBean.msg);
                            doExit(true);
                            return;
                    }
                    // The cache singleton holds the comments; setValue delivers the update to
                    // observers at once.
                    AudienceRoomCache cache = AudienceRoomCache.getInstance();
                    cache.addComment(commentItemBean);
                    viewModel.audienceStateLiveData.setValue(cache);
                }
            }

            @Override
            public void onOnlineCount(int count) {
                // Updates the existing header in place; a count that arrives before any header is
                // posted is dropped.
                HeaderInfo oldInfo = viewModel.topMessageLiveData.getValue();
                if (oldInfo != null) {
                    oldInfo.viewerCount = count;
                    viewModel.topMessageLiveData.postValue(oldInfo);
                }
            }

            @Override
            public void onRoomJoined() {
                if (engine != null && !engine.isFrontCamera()) {
                    // 根据直播状态，推流/暂停或启动后台计时
                    if (paused) {
                        engine.leaveRoom();
                    } else {
                        // 正式推流/启动后台计时
                        engine.unmutePeer();
                        tickHandler.sendEmptyMessage(CODE_DURING_LIVE);
                    }

                    bindControls();
                }
            }

            @Override
            public void onPlayTime(int playTime) {
                // Stored for the tick, which subtracts it from the opening video length.
                videoDelay = playTime;
            }

            @Override
            public void onStreamPaused() {
                TLog.info(TAG, "AnchorPresenter OnListener onPause");
                // true starts the pause timeout through the observer; the server is told only when
                // the factory reports ready.
                viewModel.readyLiveData.postValue(true);
                if (videoHelper != null && videoHelper.isReady()) {
                    viewModel.suspendLive();
                }
            }

            @Override
            public void onStreamResumed() {
                TLog.info(TAG, "AnchorPresenter OnListener onPublish");
                // false cancels the pause timeout; the server start call also needs the factory to
                // be ready.
                viewModel.readyLiveData.postValue(false);
                if (videoHelper != null && videoHelper.isReady()) {
                    viewModel.startLive();
                }
            }

            @Override
            public void onRoomLeft() {
                // Leaving the room becomes a forced exit, which opens the finish page.
                doExit(true);
            }

            @Override
            public void onKicked() {
                AnchorStatusInfo newState = viewModel.recruitDetailLiveData.getValue();
                if (newState != null && newState.detail != null) {
                    // Warns only while the room is live and not paused.
                    boolean isReady = viewModel.readyLiveData.getValue();
                    if (newState.detail.liveState == 1 && !isReady) {
                        ToastUtils.showText("直播间视频卡顿，当前网络状态不稳定");
                    }
                }
            }

            @Override
            public void onError(int i, String s) {
                ToastUtils.showText("加载失败，请尝试退出直播间再进入", Toast.LENGTH_LONG, Gravity.CENTER);
            }

            @Override
            public void onPeerOffline() {

            }

            @Override
            public void onPeerConnected() {

            }
        });

        requestPermissions();

        // Marks the anchor state active 300 ms later; it does nothing if no value is set.
        App.get().getMainHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                AnchorState s = viewModel.anchorStateLiveData.getValue();
                if (s != null) {
                    s.active = true;
                    viewModel.anchorStateLiveData.postValue(s);
                }
            }
        }, 300);
    }

    /**
     * Rebinds all three buttons and their selected flags from the engine, replacing the old
     * listeners. It is called after every engine change so the icons stay in sync.
     */
    private void bindControls() {

        if (engine == null) {
            return;
        }

        view.getPublishButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Refuses while the engine is joined or playing.
                if (engine == null || engine.isJoined() || engine.isPlayingStarted()) {
                    ToastUtils.showText("直播时间还未开始");
                    return;
                }

                // When muted, a confirmation leads to leaveRoom; otherwise releaseView starts the
                // stream.
                if (engine.isMuted()) {
                    // 暂停直播
                    new DialogUtils.DialogBuilder((FragmentActivity) view.getRootView().getContext())
                            .setup()
                            .setTitle("暂停本次直播？")
                            .setDesc("将暂停你的视频，稍后你可继续直播，暂停期间求职者可继续发消息和投递简历。")
                            .setNegativeAction("取消")
                            .setPositiveAction("确定", new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {

                                    engine.leaveRoom();
                                    bindControls();
                                }
                            })
                            .setCancelable(true)
                            .build()
                            .show();
                } else {
                    // 开始推流
                    engine.releaseView();
                    bindControls();
                }
            }
        });
        // The selected flag mirrors isRecording; a click flips setMuted and shows a toast.
        view.getBeautyButton().setSelected(engine.isRecording());
        view.getBeautyButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (engine.isRecording()) {
                    engine.setMuted(false);
                    ToastUtils.showText("美颜已关闭");
                } else {
                    engine.setMuted(true);
                    ToastUtils.showText("美颜已开启");
                }
                bindControls();
            }
        });
        // Selected while video is disabled; a click calls resumeRender.
        view.getChangeCameraButton().setSelected(!engine.isVideoEnabled());
        view.getChangeCameraButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                engine.resumeRender();
                bindControls();
            }
        });
    }

    public void onPause() {
        TLog.info(TAG, "AnchorPresenter onPause");

        // Leaves the room when muted; the paused flag also makes a later join leave.
        if (anchorState != null && engine != null && engine.isMuted()) {
            engine.leaveRoom();
        }

        paused = true;
    }

    public void onConfigurationChanged(Configuration newConfig) {
        if (engine != null) {
            engine.onConfigurationChanged(newConfig);
        }
    }

    /**
     * Confirming ends the room through doExit(true), which leads to the finish page.
     */
    public void showEndDialog() {

        new DialogUtils.DialogBuilder((FragmentActivity) view.getRootView().getContext())
                .setup()
                .setTitle("结束本次直播？")
                .setDesc("直播结束后1天内，牛人仍可在直播间投递简历")
                .setNegativeAction("取消")
                .setPositiveAction("确定", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        doExit(true);
                    }
                })
                .setCancelable(true)
                .build()
                .show();
    }

    public boolean onBackPressed() {
        handleExit();
        // Always consumes the back key.
        return true;
    }

    private void handleExit() {
        // If the engine is in any of these three states, a confirmation is shown; otherwise the
        // room closes quietly without the finish page.
        if (engine != null && (engine.isPlayingStarted() || engine.isMuted() || engine.isFrontCamera())) {
            // 退出直播
            showEndDialog();
        } else {
            doExit(false);
        }
    }

    private void doExit(boolean force) {
        TLog.info(TAG, "AnchorPresenter doExit");

        AnchorStatusInfo info = viewModel.recruitDetailLiveData.getValue();
        // Without detail, the room stops without the finish page whatever force says.
        if (info == null || info.detail == null) {
            stopLive(false);
            ActivityUtils.finishActivity(view.getRootView().getContext(), 0);
            return;
        }

        // Not yet live (status 0 or 1), or liveState other than 1 or 4: closes without a server
        // call.
        if (info.status == 0 || info.status == 1 || (info.detail.liveState != 1 && info.detail.liveState != 4)) {
            stopLive(force);
            ActivityUtils.finishActivity(view.getRootView().getContext(), 0);
            return;
        }

        // Live: the server must end the room first. On failure only a toast is shown and the room
        // stays open, so the user can retry.
        viewModel.endLive(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                stopLive(force);
                ActivityUtils.finishActivity(view.getRootView().getContext(), 0);
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText("关闭直播间失败");
            }
        });
    }

    /**
     * Tears down the room. The local anchorState shadows the field; the engine, handler and timer
     * steps check for null.
     */
    public void stopLive(boolean force) {

        AnchorState anchorState = viewModel.anchorStateLiveData.getValue();
        if (anchorState != null) {
            anchorState.active = false;
            viewModel.anchorStateLiveData.postValue(anchorState);
        }

        if (engine != null) {
            // Calls joinRoom and drops the engine, so initEngine could build a new one.
            engine.joinRoom();
            engine = null;
        }
        if (tickHandler != null) {
            // Removes the tick loop and any pending forceStartLive or advanceToPublish callbacks.
            tickHandler.removeCallbacksAndMessages(null);
        }
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }

        cancelSuspendTimer();

        BroadcastUtils.unregisterReceiver(activity, exitReceiver);

        if (force) {
            // Reads the field, not the local, so bindLiveInfo must have run.
            LiveRouter.openBossLiveFinish(view.getRootView().getContext(), this.anchorState.detail.recordId);
        }
    }

    private void startCountdown() {
        ((FragmentActivity) view.getRootView().getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

        // Hides the status display and clears the countdown level before the countdown starts.
        setLiveStatus(false, -1);

        if (countDownTimer == null) {
            // Ticks once a second; integer division truncates, so 4999 ms shows 4. On finish,
            // status goes from 1 to 2.
            countDownTimer = new CountDownTimer(6000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    setCountdown((int) (millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    anchorState.status++;
                    viewModel.recruitDetailLiveData.postValue(anchorState);
                }
            };
            countDownTimer.start();
        }
    }

    private void scheduleAutoPublish() {

        // After 3 s, status goes from 0 to 1 and the level is set to 5 for the countdown.
        tickHandler.postDelayed(() -> advanceToPublish(), 3000);
    }

    private void advanceToPublish() {
        anchorState.status++;
        viewModel.recruitDetailLiveData.postValue(anchorState);
        setCountdown(5);
    }

    private void requestPermissions() {
        // Asks for microphone and camera together.
        String[] mPermissionList = new String[]{android.Manifest.permission.RECORD_AUDIO, android.Manifest.permission.CAMERA};

        new PermissionRequester((FragmentActivity) view.getRootView().getContext())
                .requestPermissions(mPermissionList, new PermissionRequester.PermissionResultListener() {
                    @Override
                    public void onRequestPermissionsResult(boolean permissionResult, boolean permissionResult2) {
                        AnchorPresenter.this.onPermissionResult(permissionResult, permissionResult2);
                    }
                });
    }

    private void onPermissionResult(boolean permissionResult, boolean permissionResult2) {
        // Only the first result flag is checked. A grant starts play and calls setMuted(true); a
        // denial only shows a toast, and the engine stays idle.
        if (permissionResult) {
            if (engine != null) {
                engine.startPlay();
                engine.setMuted(true);
            }
        } else {
            ToastUtils.showText(view.getRootView().getContext(), "没有录音和拍照权限");
        }
    }

    private void setLiveStatus(boolean visible, int countdown) {

        // Changes the stored anchor state in place and reposts it; it does nothing if no value is
        // set.
        AnchorState newState = viewModel.anchorStateLiveData.getValue();
        if (newState != null) {
            newState.visible = visible;
            newState.level = countdown;
            viewModel.anchorStateLiveData.postValue(newState);
        }
    }

    private void setCountdown(int countdown) {

        // Changes only the level and keeps visibility as it is.
        AnchorState newState = viewModel.anchorStateLiveData.getValue();
        if (newState != null) {
            newState.level = countdown;
            viewModel.anchorStateLiveData.postValue(newState);
        }
    }

    private void startSuspendTimer() {
        AnchorStatusInfo info = viewModel.recruitDetailLiveData.getValue();
        if (info == null || info.detail == null) {
            return;
        }

        final MTextView countdownText = view.getPauseCountdownText();
        // A length of 300000 ms runs a 5-minute timer; 1000 ms or less ends the room at once.
        if (info.detail.suspendTimeLength > 1000) {
            closeSoon = false;
            // A running timer is kept, not restarted, so a repeated ready=true does not reset it.
            if (suspendTimer == null) {
                suspendTimer = new CountDownTimer(info.detail.suspendTimeLength, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        if (countdownText != null) {
                            String time = TimeUtils.formatClockDuration((int) (millisUntilFinished / 1000));
                            countdownText.setText(String.format("%s 后将自动结束直播", time));
                        }

                        // At 60000 ms or less, closeSoon blocks the continue button.
                        if (millisUntilFinished <= 1000 * 60) {
                            closeSoon = true;
                        }
                    }

                    @Override
                    public void onFinish() {
                        if (countdownText != null) {
                            countdownText.setText("直播暂停已超时");
                        }
                        // When the pause time runs out, the room ends with the finish page.
                        doExit(true);
                    }
                };
                suspendTimer.start();
            }
        } else {
            if (countdownText != null) {
                countdownText.setText("直播暂停已超时");
            }

            doExit(true);
        }
    }

    private void cancelSuspendTimer() {
        if (suspendTimer != null) {
            suspendTimer.cancel();
            // Cleared so the next start reads a fresh suspendTimeLength.
            suspendTimer = null;
        }
    }

    /**
     * Runs the per-second header update on the main thread and reschedules itself until its
     * messages are removed.
     */
    private class TickHandler extends Handler {

        TickHandler(Looper mainLooper) {
            super(mainLooper);
        }

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case CODE_DURING_LIVE:

                    HeaderInfo current = viewModel.topMessageLiveData.getValue();
                    AnchorStatusInfo status = viewModel.recruitDetailLiveData.getValue();
                    if (current != null) {

                        // While top is above zero, each tick moves one second from top to left.
                        if (current.top > 0) {
                            current.top--;
                            current.left++;
                        } else if (engine != null) {
                            // If muted or the front camera is on, pause seconds are counted; if
                            // playing, the remaining opening time is set; otherwise the engine
                            // calls mutePeer once the peer is online.
                            if (engine.isMuted() || engine.isFrontCamera()) {
                                // 暂停时长
                                ++current.pausedSeconds;
                            } else if (engine.isPlayingStarted()) {
                                // 播放时才加延迟
                                if (status != null) {
                                    // With 120000 ms and a delay of 30, the result is 90; a delay
                                    // of 150 gives -30, which is clamped to 0.
                                    current.bottom = status.detail.openingVideoDuration / 1000 - videoDelay;
                                    if (current.bottom < 0) {
                                        current.bottom = 0;
                                    }
                                }
                            } else {

                                if (engine.isPeerOnline() && current.top == 0 && status != null) {
                                    engine.mutePeer();
                                    TLog.info(TAG, "notifyStartPublish!");
                                } else {
                                    TLog.info(TAG, "nothing to do.");
                                }
                            }
                        }
                        // The value is reposted even when nothing changed.
                        viewModel.topMessageLiveData.postValue(current);
                    }
                    // Removing before scheduling keeps a single pending tick; the loop continues
                    // even when no header exists.
                    removeMessages(CODE_DURING_LIVE);
                    sendEmptyMessageDelayed(CODE_DURING_LIVE, 1000);
            }
        }
    }
}
