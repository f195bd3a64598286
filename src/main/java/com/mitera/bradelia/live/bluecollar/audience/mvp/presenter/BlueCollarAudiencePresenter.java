/*
 * Drives the audience side of a live room by reacting to room updates: live state 0 starts
 * playback with room info and slides, state 3 shows a waiting screen with rotating tips and a
 * start countdown. A single BlueCollarRtc session is created lazily and joined, and its callbacks
 * place local and remote video into seats of the PlayerViewHolder. Server messages arriving
 * through that RTC session are handed to a BlueLiveMsgHelper, whose listener mutates the shared
 * PptInfo and the RoomState singleton and publishes them through the AudienceViewModel's LiveData.
 * Going on stage runs from an accepted invite or setPendingSeat, through a camera and microphone
 * permission request, to starting local media. release leaves the room, stops publishing and
 * resets RoomState.
 */
package com.mitera.bradelia.live.bluecollar.audience.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bean.InvitedOnStageBean;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.LottieConfig;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.JobInviteState;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomWrapper;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.PptInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomState;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.PlayerViewHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.b.PptViewHolder;
import com.mitera.bradelia.live.bluecollar.audience.receivecard.InviteCardDialog;
import com.mitera.bradelia.live.bluecollar.audience.viewmodel.AudienceViewModel;
import com.mitera.bradelia.live.bluecollar.bean.BlueCollarLiveMsgBean;
import com.mitera.bradelia.live.bluecollar.bean.CommentItemBean;
import com.mitera.bradelia.live.bluecollar.bean.GiftBean;
import com.mitera.bradelia.live.bluecollar.core.BlueCollarUtils;
import com.mitera.bradelia.live.bluecollar.core.BlueLiveMsgHelper;
import com.mitera.bradelia.live.bluecollar.widget.LivePlaceHolderView;
import com.mitera.bradelia.live.boss.time.TimeUtils;
import com.mitera.bradelia.live.media.BlueCollarRtc;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveIndexQueryRequest;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveStageAcceptRequest;
import com.mitera.bradelia.live.net.response.IndexQueryResponse;
import com.mitera.bradelia.live.net.response.StageApplyResponse;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.mitera.bradelia.views.SingleDragLayout;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.lordera.http.RequestExtras;
import com.lordera.ui.ToastUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;

import java.util.List;

import net.bradelia.base.SimpleCallback;
import net.bradelia.base.SimpleHttpCallback;

/**
 * The inherited view field is the PlayerViewHolder. Most handlers dereference liveInfo.liveRoom,
 * so onLiveStateChanged must have received a room before messages, seat requests or index queries
 * arrive.
 */
public class BlueCollarAudiencePresenter extends BaseViewHolder2<PlayerViewHolder, PptInfo> {
    private AudienceViewModel viewModel;
    /**
     * Parses the raw server messages forwarded from the RTC onServerMessage2 callback and
     * dispatches them to the listener field below.
     */
    private BlueLiveMsgHelper signaling;
    /**
     * Null until the first initPlayer call. release leaves the instance in place, so a later
     * initPlayer reuses it and only rejoins when isInRoom reports false.
     */
    private BlueCollarRtc rtc;
    private PptViewHolder pptView;
    private FragmentActivity activity;
    /**
     * Written and read only by exitFullscreen.
     */
    private Configuration configuration;

    /**
     * Latest room data; the message listener edits its liveRoom in place before posting it back to
     * the view model.
     */
    private PptInfo liveInfo;
    private CountDownTimer countDownTimer;

    /**
     * Instance field initializers run after super(view) and before this body, so listener is
     * already set when it is handed to BlueLiveMsgHelper. The root view's context is cast to
     * FragmentActivity, so it must be one.
     */
    public BlueCollarAudiencePresenter(PlayerViewHolder view, AudienceViewModel viewModel) {
        super(view);
        pptView = new PptViewHolder(view.getRootView().findViewById(LiveResources.IdRes.live_ppt_placeholder));
        signaling = new BlueLiveMsgHelper(listener);
        activity = (FragmentActivity) view.getRootView().getContext();
        this.viewModel = viewModel;
    }

    public void setDragLayout(SingleDragLayout drag) {
        pptView.bindSmallWindow(drag);
    }

    /**
     * A room with a null liveRoom is ignored and not stored. Only states 0 and 3 trigger work; any
     * other state just replaces liveInfo.
     */
    public void onLiveStateChanged(PptInfo liveInfo) {
        if (liveInfo.liveRoom == null) return;
        this.liveInfo = liveInfo;
        switch (liveInfo.liveRoom.liveState) {
            case 0:
                startLive(liveInfo);
                break;
            case 3:
                showLiveEnd(liveInfo);
                break;
        }
    }

    public void pausePlayer() {
        if (rtc != null) rtc.pauseVideo();
    }

    public void resumePlayer() {
        if (rtc != null) rtc.resumeVideo();
    }

    /**
     * Returns true only when it asked the activity to go back to portrait from landscape, letting
     * the caller treat the event as handled; otherwise nothing changes and it returns false.
     */
    public boolean exitFullscreen() {
        FragmentActivity activity = (FragmentActivity) view.getRootView().getContext();
        configuration = activity != null ? activity.getResources().getConfiguration() : null;
        if (null != activity
                && configuration != null
                && configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_PORTRAIT);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Local publishing is stopped before leaving the room, and the RTC listener is cleared so late
     * callbacks no longer reach this presenter. The RoomState singleton is reset, which empties
     * the state the comment handlers below append to.
     */
    public void release() {
        if (rtc != null) {
            if (rtc.isPublished()) {
                rtc.stopLocalMedia();
            }
            rtc.leaveRoom();
            rtc.setListener(null);
        }
        cancelCountDown();
        RoomState.getInstance().reset();
    }


    /**
     * Clearing the field lets the next showLiveEnd create a fresh timer.
     */
    private void cancelCountDown() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    //显示轮播提示与开播倒计时
    protected void showLiveEnd(PptInfo liveInfo) {
        // Hides the video, lays out seats for the room type and applies the scale for the current
        // state before the finish view is shown.
        view.hidePlayer();
        view.setupPlayers(liveInfo.liveRoom.liveRoomType);
        view.applyScale(liveInfo.liveRoom.liveState);

        view.getFinishView().setVisibility(View.VISIBLE);
        TextView textTitle = view.getFinishView().findViewById(LiveResources.IdRes.textView_finish_title);
        TextView textTips = view.getFinishView().findViewById(LiveResources.IdRes.textView_finish_tips);

        // The rotator runs once after this post and then reschedules itself every 10 seconds. With
        // two tips the title reads TIPS[0] now, TIPS[0] again on the first run, TIPS[1] ten
        // seconds later, then alternates.
        textTitle.post(new TipRotator(textTitle));

        textTips.setVisibility(View.VISIBLE);

        textTitle.setText(TipRotator.TIPS[0]);
        // A negative countdown shows tips only and returns before initPlayer, so no RTC session is
        // joined in that case.
        if (liveInfo.liveRoom.liveStartTimeCountDown < 0) return;

        // An existing timer is kept, so repeated waiting-screen updates don't restart the
        // countdown. For a countdown of 90000 ms, the ticks come once a second and the remaining
        // milliseconds are truncated to whole seconds, e.g. 89400 becomes 89.
        if (countDownTimer == null) {
            countDownTimer = new CountDownTimer(liveInfo.liveRoom.liveStartTimeCountDown, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    // When the tips view is no longer visible, the timer cancels itself and clears
                    // the field, so a later showLiveEnd can start a new one.
                    if (textTips.isShown()) {
                        textTips.setText("距开始还剩" + TimeUtils.formatDurationChinese((int) (millisUntilFinished / 1000)));
                    } else {
                        countDownTimer.cancel();
                        countDownTimer = null;
                    }
                }

                @Override
                public void onFinish() {
                    textTips.setText("店长准备中，马上就来～ ");
                }
            };
            countDownTimer.start();
        }
        // Joining the room while waiting keeps the RTC server-message channel open, which is the
        // only shown path by which onStartLive and other signals reach the listener.
        initPlayer(liveInfo);
    }

    /**
     * The countdown is cancelled after the player is set up, stopping any waiting-screen timer
     * left from state 3.
     */
    private void startLive(PptInfo liveInfo) {
        renderRoomInfo(liveInfo.liveRoom);
        showPpt(liveInfo.liveRoom.pptInfo);
        initPlayer(liveInfo);
        cancelCountDown();
    }


    /**
     * The placeholder returned by getHolder(2), when present, opens the view model's stage-apply
     * dialog on click.
     */
    private void renderRoomInfo(ServerBlueCollarLiveRoomBean liveRoom) {
        view.hideFinish();
        view.setupPlayers(liveRoom.liveRoomType);
        view.getPlayerView().setVisibility(View.VISIBLE);
        view.setStageApply(liveRoom.liveJobState);
        LivePlaceHolderView holder = view.getHolder(2);
        if (holder != null) {
            holder.setStageApplyClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    viewModel.showStageApplyDialog((Activity) activity);
                }
            });
        }
    }

    /**
     * With slides present, the player is hidden, the slide image is shown and the operator's seat
     * is replaced by the slide view; a null pptInfo hides the slides instead.
     */
    public void showPpt(ServerBlueCollarLiveRoomBean.PptBean pptInfo) {
        if (pptInfo != null) {
            pptView.getPptView().setVisibility(View.VISIBLE);
            view.hidePlayer();
            pptView.setPptImage(pptInfo.picUrl);
            refreshStagePlaceholder(pptInfo.opUid);
        } else {
            pptView.hidePpt();
        }
    }

    /**
     * The RTC session is keyed by liveRoomId and created once; the listener below maps connection
     * events to seat bindings and error labels.
     */
    private void initPlayer(final PptInfo liveInfo) {
        if (rtc == null) {
            rtc = new BlueCollarRtc(view.getRootView().getContext(), liveInfo.liveRoom.liveRoomId);
            rtc.setListener(new BlueCollarRtc.RtcListener() {
                @Override
                public void onLocalConnected(String roomId, SurfaceView videoView) {
                    // A seat of -1 or below means no seat was granted locally, so the server is
                    // asked where this user sits. A granted seat binds the local video there with
                    // style 1. The reset to -1 sends later reconnects through queryIndex.
                    if (pendingSeat > -1) {
                        view.bindPlayerByUid(pendingSeat, roomId, videoView);
                        view.setLiveStyle(pendingSeat, 1);
                    } else {
                        queryIndex(roomId, videoView);
                    }

                    pendingSeat = -1;
                    // The active flag on the view model's RoomState is raised here and lowered in
                    // onLocalStopPublish, so observers follow whether local media is live.
                    RoomState roomState = viewModel.audienceStatusLiveData.getValue();
                    if (roomState != null) {
                        roomState.setActive(true);
                        viewModel.audienceStatusLiveData.postValue(roomState);
                    }

                    // A null message clears any network error label set by onLocalOffline for this
                    // id.
                    view.setErrorForUid(roomId, null);
                }

                @Override
                public void onLocalConnectTimeout(String roomId, SurfaceView videoView) {
                }

                @Override
                public void onLocalOffline(String roomId) {
                    view.setErrorForUid(roomId, "网络不佳");
                }

                // Marks the room state inactive, detaches the local surface and stops local media
                // if it is still published.
                @Override
                public void onLocalStopPublish(String roomId) {
                    RoomState roomState = viewModel.audienceStatusLiveData.getValue();
                    if (roomState != null) {
                        roomState.setActive(false);
                        viewModel.audienceStatusLiveData.postValue(roomState);
                    }

                    view.bindSurface(roomId, (SurfaceView) null);
                    if (rtc.isPublished()) {
                        rtc.stopLocalMedia();
                    }
                }

                @Override
                public void onLocalJoined(String roomId, SurfaceView videoView) {

                }

                @Override
                public void onPeerOffline2(String uid) {
                    view.setErrorForUid(uid, "网络不佳");
                }

                // Clears the error label and resets the peer's surface binding.
                @Override
                public void onPeerConnectTimeout2(String uid) {
                    view.setErrorForUid(uid, null);
                    view.bindSurfaceWithReset(uid, null, false);
                }

                // A joining peer has no known seat yet, so the server index query decides where
                // its video goes.
                @Override
                public void onPeerJoined2(String uid, SurfaceView videoView) {
                    queryIndex(uid, videoView);
                }

                // The slide operator's seat shows the slide view instead of video; other peers get
                // their surface bound directly.
                @Override
                public void onPeerConnected2(String uid, SurfaceView videoView) {
                    view.setErrorForUid(uid, null);
                    PptInfo currentInfo = BlueCollarAudiencePresenter.this.liveInfo;
                    if (currentInfo.hasPpt() && currentInfo.isPptOperator(uid)) {
                        refreshStagePlaceholder(uid);
                    } else {
                        view.bindSurface(uid, videoView);
                    }
                }

                @Override
                public void onPeerLeft(String uid, SurfaceView videoView) {
                    view.bindSurface(uid, null);
                }

                // The RTC channel is how server signaling arrives; every message is passed
                // straight to the parser.
                @Override
                public void onServerMessage2(String channelId, String msg) {
                    signaling.onServerMessage(channelId, msg);
                }
            });
        }

        // Skips joining when already in the room, so repeated state updates don't rejoin.
        if (!rtc.isInRoom()) rtc.joinRoom();
    }


    /**
     * Marks the room ended with state 2. An end time earlier than the start time is replaced with
     * the current time, e.g. startTime 1000 and endTime 0 becomes endTime now. The update is
     * posted before release tears down the RTC session.
     */
    private void endLive() {
        liveInfo.liveRoom.liveState = 2;
        if (liveInfo.liveRoom.endTime < liveInfo.liveRoom.startTime) {
            liveInfo.liveRoom.endTime = System.currentTimeMillis();
        }
        //直接更新数据
        viewModel.roomInfoLiveData.postValue(liveInfo);
        release();
    }


    /**
     * Seat granted to this user, waiting for local media to connect; -1 means none.
     */
    int pendingSeat = -1;

    /**
     * Requires a room to be loaded; the seat is stored first so onLocalConnected can bind to it
     * once the permission result starts local media.
     */
    public void setPendingSeat(int seat) {
        if (liveInfo.liveRoom == null) return;
        pendingSeat = seat;
        requestPermissions();
    }

    public void requestPermissions() {
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        new PermissionRequester((FragmentActivity) view.getRootView().getContext())
                .requestPermissions(permissions, this::handlePermissionResult);
    }

    /**
     * Only acts when every permission is granted, and then toggles: a published session is
     * stopped, otherwise local media is started.
     */
    private void handlePermissionResult(boolean areAllGranted, boolean proposeManuallyEnable) {
        //获取权限成功
        if (areAllGranted) {
            if (rtc.isPublished()) {
                rtc.stopLocalMedia();
            } else {
                rtc.startLocalMedia();
            }
        }
    }

    /**
     * The server reply gives the seat index and identity for userId; an index of -1 or below, or a
     * dead activity, leaves the view untouched. Ids for which isLiveUserId is false are also
     * registered with rtc.addUser, then the slide placeholder is refreshed in case this user
     * operates the slides.
     */
    public void queryIndex(String userId, SurfaceView videoView) {
        GeekBlueCollarLiveIndexQueryRequest request =
                new GeekBlueCollarLiveIndexQueryRequest(new SimpleCallback<IndexQueryResponse>() {
                    @Override
                    public void onSuccess(RequestExtras<IndexQueryResponse> extras) {

                        if (extras.value.index > -1 && ActivityUtils.isActivityAlive(activity)) {
                            view.setLiveStyle(extras.value.index, extras.value.identity);
                            view.bindPlayerByResponse(extras.value, userId, videoView);
                            if (!BlueCollarUtils.isLiveUserId(userId)) {
                                rtc.addUser(userId, videoView);
                            }
                            refreshStagePlaceholder(userId);
                        }
                    }
                });
        request.liveRecordId = liveInfo.liveRoom.liveRecordId;
        request.userId = userId;
        request.execute();
    }

    //PPT 操作者在麦上时，用 PPT 视图替换其占位
    private void refreshStagePlaceholder(String userId) {
        // Returns unless slides are active and userId is their operator.
        if (!liveInfo.hasPpt() || !liveInfo.isPptOperator(userId)) {
            return;
        }
        // The operator's seat placeholder is handed to the slide view and its own render view
        // cleared. The returned anchor is shown in the small window when pptEnabled is true, or
        // used only as an anchor otherwise.
        LivePlaceHolderView holder = view.getHolderByUid(liveInfo.getPptOpUid());
        if (holder == null) return;
        View anchor = pptView.setPlaceholder(holder);
        holder.setRenderView(null);
        if (anchor == null) return;
        if (liveInfo.pptEnabled) {
            pptView.showInSmallWindow(anchor, 1);
        } else {
            pptView.setAnchorView(anchor);
        }
    }

    /**
     * Each handler runs for one message type parsed by signaling. Comment-like handlers build a
     * CommentItemBean with a type code (0, 11, 12, 13 or 14), append it to the RoomState singleton
     * and post that singleton to the view model.
     */
    private BlueLiveMsgHelper.BlueLiveMsgListener listener = new BlueLiveMsgHelper.BlueLiveMsgListener() {
        @Override
        public void onEnterRoom(BlueCollarLiveMsgBean msg) {
            CommentItemBean itemBean = new CommentItemBean(11);
            itemBean.msgId = msg.getCommentId();
            itemBean.msg = msg.getContent();
            itemBean.msgSenderId = msg.getUserId();
            itemBean.msgSenderName = msg.getUserName();
            RoomState mRoomState = RoomState.getInstance();
            mRoomState.addComment(itemBean);
            viewModel.audienceStatusLiveData.postValue(mRoomState);
        }

        @Override
        public void onSystemNotice(BlueCollarLiveMsgBean event) {
            CommentItemBean itemBean = new CommentItemBean(12);
            itemBean.msgId = event.getCommentId();
            itemBean.msg = event.getContent();
            itemBean.msgSenderId = event.getUserId();
            itemBean.msgSenderName = event.getUserName();
            RoomState mRoomState = RoomState.getInstance();
            mRoomState.addComment(itemBean);
            viewModel.audienceStatusLiveData.postValue(mRoomState);
        }

        @Override
        public void onComment(BlueCollarLiveMsgBean event) {
            CommentItemBean itemBean = new CommentItemBean(0);
            itemBean.msgId = event.getCommentId();
            itemBean.msg = event.getContent();
            itemBean.msgSenderId = event.getUserId();
            itemBean.msgSenderName = event.getUserName();
            RoomState mRoomState = RoomState.getInstance();
            mRoomState.addComment(itemBean);
            viewModel.audienceStatusLiveData.postValue(mRoomState);
        }


        @Override
        public void onVoiceBanChanged(long userId, boolean mute) {
            if (userId == BlueCollarUtils.getLiveUserId()) {
                rtc.setSelfMute(mute);
            }
        }

        @Override
        public void onCommentBanChanged(long userId, boolean ban) {
        }

        @Override
        public void onToast(long userId, String msg) {
            ToastUtils.showText(msg);
        }

        // The job state codes here are 1 and 2, while onJobChanged takes the status carried by the
        // message.
        @Override
        public void onForenotice(BlueCollarLiveMsgBean msg) {
            updateJobState(msg.getJobId(), 1);
        }

        @Override
        public void onInterviewStart(BlueCollarLiveMsgBean msg) {
            updateJobState(msg.getJobId(), 2);
        }

        @Override
        public void onJobChanged(BlueCollarLiveMsgBean msg) {
            updateJobState(msg.getJobId(), msg.getJobStatus());
        }

        // Sets the room-wide job state first, then updates the first non-null job whose id matches
        // and makes it the current liveJob. An empty list or an empty id skips the search, but the
        // room is still posted.
        private void updateJobState(String jobId, int jobStatus) {
            //直接更新数据
            liveInfo.liveRoom.liveJobState = jobStatus;
            List<ServerBlueCollarLiveRoomBean.LiveJobBean> jobList = liveInfo.liveRoom.jobList;
            if (!LList.isEmpty(jobList) && !LText.isEmptyOrNull(jobId)) {
                for (ServerBlueCollarLiveRoomBean.LiveJobBean bean : jobList) {
                    if (bean == null) continue;
                    if (TextUtils.equals(bean.jobId, jobId)) {
                        bean.jobStatus = jobStatus;
                        liveInfo.liveRoom.liveJob = bean;
                        break;
                    }
                }
            }
            viewModel.roomInfoLiveData.postValue(liveInfo);
        }

        @Override
        public void onOffline(BlueCollarLiveMsgBean msg) {
            if (!LList.isEmpty(msg.getUserIds())) {
                for (Long id : msg.getUserIds()) {
                    view.bindSurface(String.valueOf(id), (SurfaceView) null);
                    rtc.removeUser(String.valueOf(id));
                    //自己下线时直接停止发送
                    if (id == BlueCollarUtils.getLiveUserId()) {
                        if (rtc.isPublished()) {
                            rtc.stopLocalMedia();
                        }
                    }
                }
            }
        }

        @Override
        public void onStartLive() {
            PptInfo data = viewModel.roomInfoLiveData.getValue();
            if (data != null) {
                data.liveRoom.liveState = 0;
                data.liveRoom.startTimeDesc = TimeUtils.formatMonthDayTime(System.currentTimeMillis() );
                data.liveRoom.startTime = System.currentTimeMillis() ;
                viewModel.roomInfoLiveData.setValue(data);
            }
        }

        @Override
        public void onLiveTerminate() {
            endLive();
        }

        @Override
        public void onViewNumsChanged(int viewNums) {
            // The viewer count is written into liveInfo and published as a new LiveRoomWrapper.
            liveInfo.liveRoom.liveViewersCnt = viewNums;
            viewModel.roomStateLiveData.setValue(new LiveRoomWrapper(liveInfo.liveRoom));
        }


        @Override
        public void onCommentReplaced(BlueCollarLiveMsgBean msg) {
            RoomState mRoomState = RoomState.getInstance();
            List<Long> msgIds = msg.getCommentIds();
            if (!LList.isEmpty(msgIds)) {
                for (Long id : msgIds) {
                    CommentItemBean itemBean = new CommentItemBean(13);
                    itemBean.msgId = id;
                    itemBean.msg = msg.getContent();
                    itemBean.msgSenderName = msg.getUserName();
                    mRoomState.addComment(itemBean);
                }
            }
            viewModel.audienceStatusLiveData.postValue(mRoomState);
        }


        @Override
        public void onGiftSent(BlueCollarLiveMsgBean msg) {
            if (msg.isMaxScreenGift()) {
                viewModel.anchorStageLiveData.postValue(LottieConfig.createSportsCarConfig());
                return;
            }
            GiftBean bean = new GiftBean();
            bean.userId = msg.sendId;
            bean.userName = msg.getUserName();
            bean.giftId = msg.giftId;
            bean.name = msg.giftName;
            bean.tinyUrl = msg.giftUrl;
            bean.giftCount = msg.giftCount;
            RoomState mRoomState = RoomState.getInstance();
            mRoomState.addComment(new CommentItemBean(bean));
            viewModel.audienceStatusLiveData.postValue(mRoomState);
        }

        @Override
        public void onResumeDelivered(BlueCollarLiveMsgBean msg) {
            if (LList.isEmpty(msg.jobIds)) return;
            for (String id : msg.jobIds) {
                for (ServerBlueCollarLiveRoomBean.LiveJobBean b : liveInfo.liveRoom.jobList) {
                    if (b.isDeliverSuitable() && !b.delivered && LText.equal(b.jobId, id)) {
                        viewModel.jobInviteLiveData.postValue(new JobInviteState(b, false, msg.popupShowTime * 1000, msg.inviterIdentity));
                        break;
                    }
                }
            }
        }

        @Override
        public void onStageNotice(BlueCollarLiveMsgBean msg) {
            for (ServerBlueCollarLiveRoomBean.LiveJobBean b : liveInfo.liveRoom.jobList) {
                if (b.isDeliverSuitable() && LText.equal(b.jobId, msg.getJobId())) {
                    viewModel.jobInviteLiveData.postValue(new JobInviteState(b, true, msg.popupShowTime * 1000, msg.inviterIdentity));
                    break;
                }
            }
        }

        // One dialog is reused across invites; its click listener is replaced on every invite.
        InviteCardDialog dialog;

        @Override
        public void onInvitedOnStage(final BlueCollarLiveMsgBean msg) {
            //上麦邀请
            if (dialog == null) dialog = new InviteCardDialog(activity);

            dialog.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Accepting calls the stage-accept request; a seat of 0 or more goes through
                    // setPendingSeat, the permission request and startLocalMedia, after which
                    // onLocalConnected binds the local video to that seat.
                    if (v.getId() == LiveResources.IdRes.btn_commit) {
                        new GeekBlueCollarLiveStageAcceptRequest(liveInfo.liveRoom.liveRecordId, new SimpleHttpCallback<StageApplyResponse>() {
                            @Override
                            public void onSuccess(RequestExtras<StageApplyResponse> extras) {
                                if (extras.value.seatNum > -1) {
                                    setPendingSeat(extras.value.seatNum);
                                }
                            }
                        }).execute();
                    }
                }
            });

            // An empty avatar is passed when no user is logged in.
            dialog.showInvite(
                    new InvitedOnStageBean(msg.anchorName,
                            msg.anchorHead,
                            msg.jobTitle,
                            UserManager.getLoginUser() != null ? UserManager.getLoginUser().avatar : ""));
        }

        @Override
        public void onApplause() {
            //鼓掌信号
            viewModel.anchorLinkLiveData.postValue(LottieConfig.createGoodConfig());
        }

        @Override
        public void onReplyComment(BlueCollarLiveMsgBean msg) {
            CommentItemBean itemBean = new CommentItemBean(14);
            itemBean.msgId = msg.getCommentId();
            itemBean.msg = msg.getContent();
            itemBean.msgSenderId = msg.getUserId();
            itemBean.replayName = msg.originUserName;
            itemBean.msgSenderName = msg.getUserName();
            RoomState mRoomState = RoomState.getInstance();
            mRoomState.addComment(itemBean);
            viewModel.audienceStatusLiveData.postValue(mRoomState);
        }


        @Override
        public void onPptStart(BlueCollarLiveMsgBean msg) {
            liveInfo.liveRoom.setPptIndex(msg.index, msg.picUrl, msg.opUid);
            liveInfo.liveRoom.supportPpt = true;
            viewModel.pptLiveData.setValue(liveInfo.liveRoom.pptInfo);
        }

        @Override
        public void onPptNext(BlueCollarLiveMsgBean msg) {
            liveInfo.liveRoom.setPptIndex(msg.index, msg.picUrl, msg.opUid);
            showPpt(liveInfo.liveRoom.pptInfo);
        }

        @Override
        public void onPptOff() {
            liveInfo.liveRoom.supportPpt = false;
            liveInfo.liveRoom.pptInfo = null;
            viewModel.roomInfoLiveData.setValue(liveInfo);
            pptView.refreshPlaceholder();
        }
    };

    /**
     * Alternates between the two tips every 10 seconds while the TextView is shown; once it is
     * hidden, run returns without rescheduling and the cycle ends. The tipIndex % 2 step matches
     * the two entries of TIPS.
     */
    static class TipRotator implements Runnable {
        public static final String[] TIPS = new String[]{
                "招聘会马上开始，感兴趣的小伙伴可以直接投递简历～",
                "主播正在打扫招聘会现场..."
        };

        TextView textView;

        TipRotator(TextView tv) {
            this.textView = tv;
        }

        int tipIndex = 0;


        @Override
        public void run() {
            if (textView.isShown()) {
                textView.setText(TIPS[tipIndex % 2]);
                tipIndex++;
            } else {
                return;
            }
            textView.postDelayed(this, 10 * 1000);
        }
    }

}
