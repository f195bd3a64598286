/*
 * Presenter for a video interview screen: it binds the call buttons on VideoInterviewView, picks a
 * layout for each VideoInterviewModel by its status code, and starts the RtcManager2 engine once
 * microphone and camera permissions are held. Engine callbacks and member refreshes from
 * VideoViewModel keep the shared id lists (peerList, peerGeekList, peerBossList, inviteList,
 * pending) in step, along with videoMap and videoInfoMap keyed by user id. layoutUpdater rebuilds
 * the whole video layout from that state, and scheduleLayoutUpdate debounces it on the main
 * handler. A 95-second call timeout runs while the call is ringing or waiting and is cancelled
 * once the call connects. releaseResources releases the engine, unregisters the call-state
 * receiver and removes the queued runnables.
 */
package com.mitera.bradelia.module.videointerview.video.mvp.presenter;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.mitera.bradelia.R;
import com.mitera.bradelia.base.App;
import com.mitera.bradelia.base.BaseViewHolder2;
import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.config.HostConfig;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.boss.activity.ColleagueSearchActivity3;
import com.mitera.bradelia.module.contacts.entity.CompanyMateBean;
import com.mitera.bradelia.module.videointerview.InterviewEventLogger;
import com.mitera.bradelia.module.videointerview.InterviewMediaStatusReporter;
import com.mitera.bradelia.module.videointerview.ReceiveInviteDialog;
import com.mitera.bradelia.module.videointerview.audio_new.ForwardDialogHelper;
import com.mitera.bradelia.module.videointerview.audio_new.ReceiveMemberLayout;
import com.mitera.bradelia.module.videointerview.audio_new.call.CallStateReceiver;
import com.mitera.bradelia.module.videointerview.audio_new.call.InviteDialogHelper;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.bean.InviteInfoBean;
import com.mitera.bradelia.module.videointerview.video.RtcManager2;
import com.mitera.bradelia.module.videointerview.video.VideoActivity3;
import com.mitera.bradelia.module.videointerview.video.beans.MemberBean;
import com.mitera.bradelia.module.videointerview.video.beans.VideoInfoBean;
import com.mitera.bradelia.module.videointerview.video.info.VideoInfoMapper;
import com.mitera.bradelia.module.videointerview.video.info.VideoStateHelper;
import com.mitera.bradelia.module.videointerview.video.mvp.model.VideoInterviewModel;
import com.mitera.bradelia.module.videointerview.video.mvp.model.VideoPageState;
import com.mitera.bradelia.module.videointerview.video.mvp.view.VideoInterviewView;
import com.mitera.bradelia.module.videointerview.video.viewmodel.VideoViewModel;
import com.mitera.bradelia.module.videointerview.view.BaseVideoView;
import com.mitera.bradelia.module.videointerview.view.ResumePreviewPanelLayout;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.SingleClickListener;
import com.kanzhun.Config;
import com.zalsara.lbase.util.LList;
import com.melrotor.lib.tlog.TLog;
import com.lordera.mms.service.AppStatus;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import net.bradelia.api.InterviewMediaResponse;
import net.bradelia.api.bean.InterviewBossMemberBean;
import net.bradelia.api.bean.InterviewGeekMemberBean;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoInterviewPresenter
        extends BaseViewHolder2<VideoInterviewView, VideoInterviewModel> {

    /**
     * Engine configuration, filled in once by initVideoEngine and handed to mRTC.init.
     */
    private final Config mConfig = new Config();
    /**
     * Current interview; each onStateChanged replaces it with model.interview.
     */
    protected AVideoInterviewBean interviewBean;
    /**
     * Null until initVideoEngine succeeds, and null again after a failed init or releaseResources;
     * startCall calls initVideoEngine first when it is null, and the other users check for null
     * before calling it.
     */
    private RtcManager2 mRTC = null;
    /**
     * Ids of everyone who has a video slot, own id included; its size drives the people count, the
     * layout branch and the decisions to leave. Every add goes through addUnique, so an id appears
     * at most once.
     */
    private LinkedList<String> peerList = new LinkedList();
    /**
     * Ids treated as the candidate: own id on the non-boss side, or a peer whose id equals
     * interviewBean.getGeekId().
     */
    private LinkedList<String> peerGeekList = new LinkedList();
    /**
     * Boss-side ids: own id when the local user is a boss, every other rendered peer that is not
     * the candidate, and status-1 members added by onMembersUpdated.
     */
    private LinkedList<String> peerBossList = new LinkedList();
    // 已经邀请的列表
    private LinkedList<String> inviteList = new LinkedList();
    // 待加入的牛人列表
    private LinkedList<String> pending = new LinkedList();
    /**
     * One video view per user id, inflated lazily from multi_geek_video_item_layout and reused
     * across layout passes until the id leaves.
     */
    private HashMap<String, BaseVideoView> videoMap = new HashMap<>();
    /**
     * Display info per user id, merged in from every member refresh; toasts and video cards read
     * names and avatars from it.
     */
    private HashMap<String, VideoInfoBean> videoInfoMap = new HashMap<>();
    /**
     * Becomes true once a remote peer has rendered. While it is false, refusing or exiting reports
     * a status to the server and poor-network toasts are suppressed.
     */
    private boolean isHasPeer;
    /**
     * Flipped by swapViews to exchange the main and small views in the two-person layout.
     */
    private boolean isSwap = false;

    /**
     * Last model given to onStateChanged. startCall and the delayed check in onPeerRendered change
     * and repost it, so onStateChanged must have run before either of them.
     */
    private VideoInterviewModel model;

    /**
     * The root view's context is cast to FragmentActivity, LifecycleOwner and Activity here, and
     * to VideoActivity3 in the session helpers, so it must be the hosting VideoActivity3.
     */
    public VideoInterviewPresenter(VideoInterviewView view, AVideoInterviewBean interviewBean) {
        super(view);
        this.interviewBean = interviewBean;
        // Auto-answered calls skip the incoming-call UI, because initVideoEngine calls startCall
        // directly for them.
        if (!interviewBean.isAutoAnswer()) {
            showIncomingUi();
        }
        // Must be set before any engine callback inflates a video item.
        inflater = LayoutInflater.from(view.getRootView().getContext());

        viewModel = VideoViewModel.of((FragmentActivity) view.getRootView().getContext());

        view.setBossRole(UserManager.isBoss());

        view.getMuteText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSpeaker();
            }
        });

        view.getHangUpText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirmation is asked only when the local user is a boss, exactly one boss was
                // still waiting at the last member refresh, and inviteList is not empty; in any
                // other case the call is exited at once.
                boolean isNeedWarning = UserManager.isBoss() && waitingBossCount == 1;
                boolean isCalling = LList.getCount(inviteList) > 0;
                if (isNeedWarning && isCalling) {
                    Activity currentActivity =
                            ForegroundMonitor.getInstance().getCurrentActivity();
                    new DialogUtils.DialogBuilder(currentActivity).setTitle("")
                            .setDesc("同事尚未加入,如果现在退出将直接结束本次通话，确认退出吗？")
                            .setDoubleButton().setPositiveAction("", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The confirm button logs the cancellation and then exits through the
                            // same path as a plain hang-up.
                            InterviewEventLogger.logInterviewCancelToast(interviewBean.getGeekId(), 1);
                            onExitCall();
                        }
                    }).setNegativeAction("")
                            .build().show();
                } else {
                    onExitCall();
                }

            }
        });

        // The change-camera button is bound to toggleMicrophone, which switches the camera on the
        // engine.
        view.getChangeCameraText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleMicrophone();
            }
        });

        view.getCallInHangUpText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onRefuseInvite();
            }
        });

        // Answering needs a foreground activity. Without both permissions it only requests them,
        // and onPermissionsResult starts the call once they are granted.
        view.getAnswerCallText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity currentActivity = ForegroundMonitor.getInstance().getCurrentActivity();
                if (currentActivity == null) {
                    return;
                }
                if (hasCallPermissions()) {
                    startCall();
                } else {
                    requestCallPermissions();
                }
            }
        });

        view.getResumeText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the boss side requests the resume; the URL comes back through the resumeUrl
                // observer below.
                if (UserManager.isBoss()) {
                    viewModel.requestResumeUrl(interviewBean.getRoomId());
                    InterviewEventLogger.logResumeViewClick(1);
                }
            }
        });

        viewModel.resumeUrl.observe(((LifecycleOwner) view.getRootView().getContext()),
                new Observer<String>() {
                    @Override
                    public void onChanged(String url) {
                        // An empty or null URL is logged as a resume failure instead of opening
                        // the panel.
                        if (!TextUtils.isEmpty(url)) {
                            showResumePreview(url);
                        } else {
                            InterviewEventLogger.logResumeFail(1, interviewBean.getGeekId(), 0);
                        }
                    }
                });
        // The camera stops while the app is in the background, and local video restarts when it
        // returns to the foreground.
        ForegroundMonitor.getInstance().addListener(new ForegroundMonitor.ForegroundListener() {
            @Override
            public void onForeground() {
                onAppForeground();
            }

            @Override
            public void onBackground() {
                onAppBackground();
            }
        });
    }

    /**
     * Runs from timeoutRunnable 95 seconds after scheduleTimeout, unless cancelTimeout removed it
     * first. It reports status "2" for the room, shows a toast and finishes the screen.
     */
    private void onCallTimeout() {
        // 呼叫超时
        InterviewMediaStatusReporter.reportInterviewStatus("2", interviewBean.getRoomId());
        ToastUtils.showText(view.getRootView().getContext(), "对方不在线，请稍后再次尝试");
        ActivityUtils.finishActivity(view.getRootView().getContext());
    }

    /**
     * 根据状态分流页面展示
     */
    public void onStateChanged(VideoInterviewModel model) {
        // Keeps the model so that startCall and the delayed status update in onPeerRendered can
        // change and repost it.
        this.model = model;
        interviewBean = model.interview;

        // Created only on the first state. Ringer changes go to the activity, plugging in a
        // headset turns the loudspeaker off, a hang-up finishes the screen, and a member refresh
        // for this room requests the members again.
        if (audioController == null) {
            audioController = new CallStateReceiver(((Activity) view.getRootView().getContext()),
                    interviewBean,
                    new CallStateReceiver.CallStateListener() {
                        @Override
                        public void onRingerModeChanged() {
                            onAudioReady();
                        }

                        @Override
                        public void onHeadsetStateChanged(boolean pluggedIn) {
                            if (mRTC != null) {
                                mRTC.setLoudspeaker(!pluggedIn);
                            }
                        }

                        @Override
                        public void onCallHangup() {
                            leaveCallScreen();
                        }

                        @Override
                        public void onMembersRefreshed(String roomId) {
                            // Refresh broadcasts for other rooms are ignored.
                            if (TextUtils.equals(roomId, interviewBean.getRoomId())) {
                                viewModel.requestMembers(interviewBean.getRoomId());
                            }
                        }
                    });
        }

        // The engine starts here only if both permissions are already held; otherwise startCall
        // creates it after the grant. initVideoEngine does nothing once mRTC exists, so later
        // states do not start the engine again.
        if (hasCallPermissions()) {
            initVideoEngine();
        }

        // Status 0 shows the incoming layout, 1 the waiting layout, 3 only the caller info, and 2
        // the connected multi-video layout; any other value changes nothing. startCall posts 3,
        // and onPeerRendered posts 2.
        switch (model.status) {
            case 0:
                showInitialState(model);
                break;
            case 1:
                showWaitingState();
                break;
            case 3:
                showVideoInfo(model);
                break;
            case 2:
                showConnectedState(model);
                break;
        }
    }

    /**
     * Number of bosses whose status was not 1 in the last member refresh; the hang-up warning
     * reads it.
     */
    private int waitingBossCount;

    /**
     * onAppForeground and onAppBackground are driven by ForegroundMonitor, and both do nothing
     * before the engine exists.
     */
    public void onAppForeground() {
        if (mRTC != null) {
            mRTC.startLocalVideo();
        }
    }

    public void onAppBackground() {
        if (mRTC != null) {
            mRTC.stopCamera();
        }
    }

    /**
     * Closes the resume panel only when it is showing.
     */
    public void dismissResumePreview() {
        if (view.getResumePreviewPanel().isShowing()) {
            view.getResumePreviewPanel().close();
        }
    }

    /**
     * Handles the colleague picker: for request code 1 with RESULT_OK, it reads the
     * CompanyMateBean from the intent extra and invites that userId into this room. A null mate
     * does nothing.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1
                && resultCode == Activity.RESULT_OK) {
            CompanyMateBean mate =
                    (CompanyMateBean) data.getSerializableExtra(AppConstants.DATA_ENTITY);
            if (mate != null) {
                long userId = mate.userId;
                viewModel.inviteColleague(interviewBean.getRoomId(), String.valueOf(userId));
            }
        }
    }

    /**
     * Request code 2 is the one passed by requestCallPermissions.
     */
    public void onPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 2: {
                // Starts as true only when every permission has a result. Each permission is then
                // checked again against the context, so a single denied one blocks the call and
                // shows the toast.
                boolean isAllGranted =
                        permissions.length == grantResults.length && permissions.length > 0;
                for (String permission : permissions) {
                    if (PackageManager.PERMISSION_GRANTED
                            != ActivityCompat.checkSelfPermission(view.getRootView().getContext(),
                            permission)) {
                        isAllGranted = false;
                        break;
                    }
                }
                if (isAllGranted) {
                    startCall();
                } else {
                    ToastUtils.showText("没有录音和拍照权限");
                }
            }
        }
    }

    /**
     * Opens the panel only when it is not already showing, so repeated URL emissions do not reopen
     * it. The listener is set before showPreview.
     */
    private void showResumePreview(String url) {
        if (!view.getResumePreviewPanel().isShowing()) {
            view.getResumePreviewPanel()
                    .setOnResumePreviewPageListener(new ResumePreviewPanelLayout.PreviewPageListener() {
                        @Override
                        public void onPreviewOpened() {
                            // Waits 500 ms before setting the flag, and scheduleLayoutUpdate adds
                            // its own 300 ms, so the preview layout appears about 800 ms after the
                            // panel opens.
                            App.get().getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isResumePreviewShown = true;
                                    scheduleLayoutUpdate();
                                }
                            }, 500);
                        }

                        @Override
                        public void onPreviewClosed() {
                            // Closing takes the same 800 ms path back to the normal layout.
                            App.get().getMainHandler().postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    isResumePreviewShown = false;
                                    scheduleLayoutUpdate();
                                }
                            }, 500);
                        }

                        @Override
                        public void onPreviewComplete() {
                            // The preview is tracked only after a model with an interview has been
                            // received.
                            if (model != null && model.interview != null) {
                                AVideoInterviewBean ai = model.interview;
                                AnalyticsTracker.create()
                                        .setAction("action-interview-online-resumeshow")
                                        .put("", "1")
                                        .putLong("", ai.getGeekId())
                                        .save();
                            }
                        }

                        @Override
                        public void onLoadError() {
                            InterviewEventLogger.logResumeFail(1, interviewBean.getGeekId(), 1);
                        }
                    });
            view.getResumePreviewPanel()
                    .showPreview((Activity) view.getRootView().getContext(), url);
        }
    }

    /**
     * Before any peer has rendered, refusing reports status "4" with the invite id (0 when there
     * is no invite info) and broadcasts a dismissal for invite dialogs. In every case it then
     * leaves the screen.
     */
    private void onRefuseInvite() {
        if (!isHasPeer) {
            InviteInfoBean inviteInfo = interviewBean.getInviteInfoBean();
            InterviewMediaStatusReporter.reportInterviewStatusWithInvite("4",
                    interviewBean.getRoomId(),
                    inviteInfo == null ? 0 : inviteInfo.inviteId);
            InviteDialogHelper.sendDismissBroadcast();
        }
        leaveCallScreen();
    }

    /**
     * Status "5" is reported only when no peer has ever rendered; the screen then closes either
     * way.
     */
    public void onExitCall() {
        if (!isHasPeer) {
            InterviewMediaStatusReporter.reportInterviewStatus("5", interviewBean.getRoomId());
        }
        leaveCallScreen();
    }

    /**
     * Every exit path ends here by finishing the hosting activity.
     */
    private void leaveCallScreen() {
        ActivityUtils.finishActivity(view.getRootView().getContext());
    }

    /**
     * Waiting layout: main video with the caller info, no invite action and no people count, and
     * the call timeout starts.
     */
    private void showWaitingState() {
        view.showMainVideoLayout();
        view.setIntervalActionVisible(false);
        view.showFriendInfoFromInterview(model.interview);
        view.setPeopleNumberVisible(false);
        // Each call posts timeoutRunnable again. cancelTimeout removes every queued post of it.
        scheduleTimeout();
    }

    private void showVideoInfo(VideoInterviewModel model) {
        view.showFriendInfoFromInterview(model.interview);
    }

    /**
     * The member list and the caller name are filled in only when hasValidInterviewData passes.
     * The caller info, the hidden controls and the timeout are applied anyway.
     */
    private void showInitialState(VideoInterviewModel model) {
        if (hasValidInterviewData(model)) {
            view.showMultiCallInLayout();
            InterviewMediaResponse response = model.mediaResponse;
            view.setMembers(
                    buildMemberList(response.bossList, response.geekInfo));
            if (response.inviteUser != null) {
                view.getCallerNameText().setText(response.inviteUser.name);
            }
            VideoStateHelper.applyBackground(view.getBackgroundView(), UserManager.getLoginUser());
        }
        if (model.interview != null) {
            view.setFriendInfoVisible(true);
            view.showFriendInfoFromInterview(model.interview);
        }
        view.setIntervalActionVisible(false);
        view.setPeopleNumberVisible(false);
        scheduleTimeout();
    }

    private CallStateReceiver audioController;

    /**
     * Connected layout. The resume button is visible only to a boss, the timeout is cancelled, and
     * member updates start flowing into onMembersUpdated.
     */
    private void showConnectedState(VideoInterviewModel model) {
        view.showMultiVideoLayout();
        if (UserManager.isBoss()) {
            // boss端
            view.getResumeText().setVisibility(View.VISIBLE);
        } else {
            view.getResumeText().setVisibility(View.INVISIBLE);
        }

        cancelTimeout();
        // Calls onPauseSession on the hosting VideoActivity3.
        resetActivityUi();

        // Only the calling side reports status "7".
        if (interviewBean.isCallingPart()) {
            InterviewMediaStatusReporter.reportInterviewStatus("7", interviewBean.getRoomId());
        }
        view.getIntervalActionText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Inviting is allowed while there are fewer than 4 people and fewer than 3 bosses.
                // With 3 peers and 2 bosses the dialog opens; with 4 peers or 3 bosses the limit
                // toast shows. The logged count is peerList size minus inviteList size.
                if (peerList.size() < 4
                        && peerBossList.size() < 3) {
                    InterviewEventLogger.logColleagueInvite(interviewBean.getGeekId(),
                            1,
                            peerList.size() - inviteList.size());
                    ForwardDialogHelper forwardDialogHelper =
                            new ForwardDialogHelper(((Activity) VideoInterviewPresenter.this.view.getRootView()
                                    .getContext()));
                    forwardDialogHelper.setOnForwardListener(new ForwardDialogHelper.ForwardListener() {
                        @Override
                        public void onSearchColleague() {
                            // Opens the colleague search; its result returns through
                            // onActivityResult.
                            ColleagueSearchActivity3.start(VideoInterviewPresenter.this.view
                                            .getRootView()
                                            .getContext(),
                                    1,
                                    1);
                        }

                        @Override
                        public void onColleagueSelected(CompanyMateBean detail) {
                            ReceiveInviteDialog receiveInviteDialog =
                                    new ReceiveInviteDialog(VideoInterviewPresenter.this.view
                                            .getRootView()
                                            .getContext());
                            receiveInviteDialog.setAvatarUrl(detail.tiny);
                            receiveInviteDialog.setTitle("邀请同事加入在线面试");
                            receiveInviteDialog.setName(detail.name);
                            receiveInviteDialog.setDesc(StringUtils2.format("",
                                    new String[]{}));
                            receiveInviteDialog.setLeftButton(null, "");

                            receiveInviteDialog.setRightButton(view -> onInviteClick(detail, view), "");

                            receiveInviteDialog.show();
                        }

                        // Blocked while BaseReceiveAVideoActivity.isBusy is set; otherwise the
                        // chosen colleague is invited by userId into this room.
                        private void onInviteClick(CompanyMateBean detail, View view) {
                            if (BaseReceiveAVideoActivity.isBusy) {
                                ToastUtils.showText("");
                                return;
                            }
                            viewModel.inviteColleague(interviewBean.getRoomId(), "" + detail.userId);
                        }
                    });
                    forwardDialogHelper.show();
                } else {
                    ToastUtils.showText("人数已达4人上限");
                }
            }
        });


        // The initial people count comes from the current peerList.
        view.setPeopleNumber(peerList.size());
        view.showFriendInfoFromInterview(model.interview);

        viewModel.members.observe(((LifecycleOwner) view.getRootView().getContext()),
                (Observer<MemberBean>) memberBean -> onMembersUpdated(memberBean));
    }

    private LayoutInflater inflater;

    /**
     * Tells the hosting VideoActivity3 to resume its session; it runs only for calls that are not
     * auto-answered.
     */
    private void showIncomingUi() {
        ((VideoActivity3) view.getRootView().getContext()).onResumeSession();
    }

    /**
     * Forwards to VideoActivity3.onPauseSession; called on connection and whenever a peer's video
     * becomes ready.
     */
    private void resetActivityUi() {
        ((VideoActivity3) view.getRootView().getContext()).onPauseSession();
    }

    /**
     * Forwards ringer-mode changes to VideoActivity3.onAudioReady.
     */
    private void onAudioReady() {
        ((VideoActivity3) view.getRootView().getContext()).onAudioReady();
    }

    /**
     * Builds the incoming-call member cards: every boss that is not null, not at status 1 and not
     * the local user, then the candidate last. Null inputs give an empty list, or bosses only.
     */
    private List<ReceiveMemberLayout.MemberInfo> buildMemberList(
            List<InterviewBossMemberBean> bossList, InterviewGeekMemberBean geekInfo) {
        List<ReceiveMemberLayout.MemberInfo> resultList = new ArrayList<>();
        if (bossList != null
                && bossList.size() > 0) {
            for (InterviewBossMemberBean resp : bossList) {
                if (resp != null && resp.status != 1
                        && resp.bossId != UserManager.getUid()) {
                    ReceiveMemberLayout.MemberInfo memberInfo =
                            new ReceiveMemberLayout.MemberInfo();
                    memberInfo.bossId = resp.bossId;
                    memberInfo.memberAvatar = resp.avatar;
                    memberInfo.memberName = resp.name;
                    memberInfo.memberDesc = resp.title;
                    // The shown description is the brand name followed by the title.
                    memberInfo.memberDesc = resp.brandName + resp.title;

                    memberInfo.inviteId = resp.inviteId;
                    memberInfo.isInvite = false;

                    resultList.add(memberInfo);
                }
            }
        }
        if (geekInfo != null) {
            ReceiveMemberLayout.MemberInfo memberInfo = new ReceiveMemberLayout.MemberInfo();
            memberInfo.memberAvatar = geekInfo.avatar;
            memberInfo.memberName = geekInfo.name;
            // The candidate card shows the job name followed by the salary text and is flagged
            // isCandidate.
            memberInfo.memberDesc = geekInfo.jobName + geekInfo.salaryDesc;
            memberInfo.isCandidate = true;
            resultList.add(memberInfo);
        }
        return resultList;
    }

    /**
     * All five conditions must hold, so a null or empty boss list or a missing candidate skips the
     * member cards in showInitialState.
     */
    private boolean hasValidInterviewData(VideoInterviewModel model) {
        return model.interview != null
                && model.mediaResponse != null
                && model.mediaResponse.geekInfo != null
                && model.mediaResponse.bossList != null
                && model.mediaResponse.bossList.size() > 0;
    }

    /**
     * Builds the configuration and starts the engine only while mRTC is null. It attaches the
     * listener, shows own video, and joins or answers depending on the interview's role flags.
     */
    private void initVideoEngine() {
        if (mRTC == null) {
            String uploadUrl = HostConfig.getUploadUrl();

            // Fixed video parameters: 540x720 image, 240x320 size, 15 fps, and a 95 000 ms edge
            // timeout, the same 95 s as scheduleTimeout.
            mConfig.openLoudSpeaker = true;
            mConfig.appName = "interview";
            mConfig.imageWidth = 540;
            mConfig.imageHeight = 720;
            mConfig.width = 240;
            mConfig.height = 320;
            mConfig.getEdgeTimeout = 95 * 1000;
            mConfig.framePerSecond = 15;
            mConfig.roomId = interviewBean.getRoomId();
            // ext always carries the interviewId. appInfo is set only on the calling side.
            mConfig.ext = buildExtJson();
            mConfig.userId = String.valueOf(UserManager.getUid());
            mConfig.token = "This is token to verify user validity";
            if (interviewBean.isCallingPart()) {
                mConfig.appInfo = buildCallInfoJson();
            }
            // Taken from RtcManager2.getInstance and initialised with the application context, the
            // config, the upload URL and own uid.
            mRTC = RtcManager2.getInstance();
            try {
                mRTC.init(view.getRootView().getContext().getApplicationContext(),
                        mConfig,
                        uploadUrl,
                        String.valueOf(UserManager.getUid()));
                mRTC.setOnVideoChatListener(new RtcManager2.VideoChatListener() {
                    @Override
                    public void onLocalVideoReady(SurfaceView view) {
                        // Own id goes into the boss or candidate list by role, its view is created
                        // or reused, and the layout runs at once instead of through the debounce.
                        String userId = String.valueOf(UserManager.getUid());
                        if (UserManager.isBoss()) {
                            addUnique(peerBossList, userId);
                        } else {
                            addUnique(peerGeekList, userId);
                        }

                        BaseVideoView videoView = videoMap.get(userId);
                        if (videoView == null) {
                            videoView =
                                    (BaseVideoView) inflater.inflate(R.layout.multi_geek_video_item_layout,
                                            null);
                            videoMap.put(userId, videoView);
                        }
                        videoView.setSurfaceView(view);
                        addUnique(peerList, userId);
                        layoutUpdater.run();
                    }

                    @Override
                    public void onPeerVideoReady(String id) {
                        // A peer's video being ready pauses the activity session, the same as
                        // entering the connected state.
                        resetActivityUi();
                    }

                    @Override
                    public void onPeerRendered(String id, SurfaceView view) {
                        // A rendered peer marks that a remote user has joined. An id equal to the
                        // interview's geek id is the candidate and leaves pending; any other id
                        // counts as a boss and is dropped from inviteList.
                        isHasPeer = true;
                        addUnique(peerList, id);
                        if (TextUtils.equals(id,
                                String.valueOf(interviewBean.getGeekId()))) {
                            // 牛人
                            addUnique(peerGeekList, id);
                            pending.remove(id);
                        } else {
                            //  boss iD
                            if (inviteList.contains(id)) {
                                inviteList.remove(id);
                            }
                            addUnique(peerBossList, id);
                        }

                        BaseVideoView videoView = videoMap.get(id);
                        if (videoView == null) {
                            videoView =
                                    (BaseVideoView) inflater.inflate(R.layout.multi_geek_video_item_layout,
                                            null);
                            videoMap.put(id, videoView);
                        }
                        videoView.setSurfaceView(view);
                        // The layout is debounced, and the members are requested again to fill in
                        // names and statuses.
                        scheduleLayoutUpdate();
                        viewModel.requestMembers(interviewBean.getRoomId());

                        // After 100 ms, if peerList holds at least two ids, the model is posted
                        // with status 2 and duration set to the peer count. For example, own id
                        // plus the candidate gives status 2 and duration 2.
                        App.get().getMainHandler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (peerList.size() >= 2) {
                                    model.status = 2;
                                    model.duration = peerList.size();
                                    viewModel.interviewState.postValue(model);
                                }
                            }
                        }, 100);
                    }

                    @Override
                    public void onPeerLeft(int reason, String id, SurfaceView view) {
                        // The leaver loses their slot and cached view. A leaving candidate moves
                        // to pending, so the multi layout shows an invite placeholder for them.
                        peerList.remove(id);
                        videoMap.remove(id);
                        if (TextUtils.equals(id,
                                String.valueOf(interviewBean.getGeekId()))) {
                            // 牛人离开了
                            peerGeekList.remove(id);
                            addUnique(pending, id);
                        } else {
                            peerBossList.remove(id);
                        }
                        TLog.info("InterviewPresenter",
                                "onPeerLeaved: peerList:" + peerList.size() + ", inviteList:" + inviteList.size());
                        // Leaves when at most one id remains beyond those in inviteList. peerList
                        // 2 with inviteList 1 gives 1, so the screen finishes; peerList 3 with
                        // inviteList 1 gives 2, so it relayouts and refreshes.
                        if (peerList.size() - inviteList.size() <= 1) {
                            leaveCallScreen();
                        } else {
                            scheduleLayoutUpdate();
                            viewModel.requestMembers(interviewBean.getRoomId());
                        }

                        // A non-zero reason shows a toast with the leaver's nickname when it is
                        // known.
                        if (reason != 0) {
                            VideoInfoBean userBean = videoInfoMap.get(id);
                            if (userBean != null) {
                                ToastUtils.showText(userBean.nickName + "");
                            }
                        }
                    }

                    /**
                     * 某个用户网络不好的回调
                     * @param userId
                     */
                    @Override
                    public void onUserOffline(String userId) {
                        // Passed to onNetworkPoor, which filters out early and background events.
                        onNetworkPoor(userId);
                    }

                    @Override
                    public void onRtcError2(String s) {
                        ToastUtils.showText(s);
                    }

                    @Override
                    public void onConnected() {
                        // The connected callback also finishes the screen.
                        leaveCallScreen();
                    }

                    @Override
                    public void onConnectTimeout(boolean isTimeout) {
                        // 只要是超时，都是关闭视频面试界面
                        if (isTimeout
                                || peerList.size() - 1 < 2) {
                            leaveCallScreen();
                        }
                    }
                });

                // Own video is shown before joining. Only the calling side joins here; the
                // receiving side joins in startCall through joinRoomAndAttach, which auto-answer
                // triggers at once.
                mRTC.showUserVideo(String.valueOf(UserManager.getUid()));
                if (interviewBean.isCallingPart()) {
                    mRTC.joinRoom();
                }
                if (interviewBean.isAutoAnswer()) {
                    startCall();
                }
            } catch (Exception e) {
                // Any init failure leaves mRTC null, so a later initVideoEngine call tries again.
                mRTC = null;
            }
        }
    }

    /**
     * JSON holding interviewId; a JSONException is printed and the object is returned as built so
     * far.
     */
    private String buildExtJson() {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("interviewId", interviewBean.getInterviewId());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extJson.toString();
    }

    /**
     * Switches between cameras through the engine, and does nothing before the engine exists.
     */
    private void toggleMicrophone() {
        if (mRTC != null) {
            mRTC.switchCamera();
        }
    }

    /**
     * Toggles own mute, then picks the icon from isSelfMuted so the button always matches the
     * engine state.
     */
    private void toggleSpeaker() {
        if (mRTC != null) {
            mRTC.toggleSelfMute();
            view.getMuteText()
                    .setCompoundDrawablesWithIntrinsicBounds(0,
                            mRTC.isSelfMuted() ?
                                    R.mipmap.icon_silent_select : R.mipmap.icon_silent,
                            0,
                            0);
        }
    }

    /**
     * Does nothing before the engine exists; otherwise it flips isSwap and schedules a debounced
     * relayout.
     */
    private void swapViews() {
        if (mRTC != null) {
            isSwap = !isSwap;
            scheduleLayoutUpdate();
        }
    }

    /**
     * Set on the small view in the two-person layout, so tapping it swaps the main and small
     * views.
     */
    private SingleClickListener swapClickListener = new SingleClickListener() {
        @Override
        public void onSingleClick(View v) {
            swapViews();
        }
    };

    /**
     * Joins and attaches to the room, posts status 3, and dismisses invite dialogs. It also logs a
     * join success for invitation calls.
     */
    private void startCall() {
        if (mRTC == null) {
            initVideoEngine();
        }
        mRTC.joinRoomAndAttach();

        model.status = 3;
        viewModel.interviewState.postValue(model);

        InviteDialogHelper.sendDismissBroadcast();
        if (interviewBean.isInvite()
                && model.mediaResponse != null
                && model.mediaResponse.bossList != null) {
            int peerCount = 0;
            for (InterviewBossMemberBean bb : model.mediaResponse.bossList) {
                // Counts bosses at status 2 plus one for the candidate. For example, two status-2
                // bosses and a candidate log 3.
                if (bb.status == 2) {
                    peerCount++;
                }
            }
            if (model.mediaResponse.geekInfo != null) {
                peerCount++;
            }

            InterviewEventLogger.logInterviewJoinSuccess(interviewBean.getGeekId(), 1, peerCount);
        }
    }

    /**
     * Removes a view from whatever parent holds it, so the next layout pass can add it to a new
     * container; a null view or parent is skipped.
     */
    private void detachFromParent(View videoView) {
        if (videoView != null) {
            ViewGroup viewGroup = (ViewGroup) videoView.getParent();
            if (viewGroup != null) {
                viewGroup.removeView(videoView);
            }
        }
    }

    /**
     * True while the resume panel is open, set 500 ms after it opens or closes; layoutUpdater then
     * shows only candidate views.
     */
    private boolean isResumePreviewShown = false;

    /**
     * Appends only when the id is absent, which keeps every id list free of duplicates; a null
     * list is ignored.
     */
    private void addUnique(List<String> list, String s) {
        if (list == null) {
            return;
        }
        if (!list.contains(s)) {
            list.add(s);
        }
    }

    /**
     * appInfo for the calling side: video-only flags, the boss, geek and job ids, callType "1" for
     * a boss and "0" otherwise, and fixed downType and mediaType. A JSONException is printed.
     */
    private String buildCallInfoJson() {
        JSONObject extJson = new JSONObject();
        try {
            extJson.put("audio", false);
            extJson.put("video", true);
            extJson.put("bossId", interviewBean.getBossId());
            extJson.put("geekId", interviewBean.getGeekId());
            extJson.put("callType", UserManager.isBoss() ? "1" : "0");
            extJson.put("jobId", interviewBean.getJobId());
            extJson.put("downType", "0");
            extJson.put("mediaType", "1");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return extJson.toString();
    }

    /**
     * Pushes the count to the view and to the page state. A count of 2 or more also sets pageNum
     * to 2: count 3 gives pageSize 3 and pageNum 2, while count 1 leaves pageNum unchanged. A null
     * state is skipped.
     */
    private void updatePeerCount(int count) {
        view.setPeopleNumber(count);
        VideoPageState state = viewModel.pageState.getValue();
        if (state != null) {
            state.pageSize = count;
            if (count >= 2) {
                state.pageNum = 2;
            }
            viewModel.pageState.postValue(state);
        }
    }

    /**
     * Each part is null-checked and then cleared, so a second call only removes the
     * already-cleared callbacks again.
     */
    public void releaseResources() {
        if (mRTC != null) {
            mRTC.release();
            mRTC = null;
        }
        if (audioController != null) {
            audioController.unregisterReceivers();
            audioController = null;
        }
        App.get().getMainHandler().removeCallbacks(layoutUpdater);
        cancelTimeout();
    }

    /**
     * Cancels any pending run and posts a new one 300 ms later, so calls made within 300 ms of
     * each other collapse into one rebuild.
     */
    private void scheduleLayoutUpdate() {
        TLog.debug("video", "checkUILayout %d", System.currentTimeMillis());
        App.get().getMainHandler().removeCallbacks(layoutUpdater);
        App.get().getMainHandler().postDelayed(layoutUpdater, 300);
    }

    /**
     * Posted by scheduleTimeout and removed by cancelTimeout, which releaseResources also calls.
     */
    private Runnable timeoutRunnable = new Runnable() {
        @Override
        public void run() {
            onCallTimeout();
        }
    };

    /**
     * Empties the view's containers and detaches every cached video view, resetting its z-order
     * and click listener, so layoutUpdater can place each view afresh.
     */
    private void clearVideoViews() {
        view.clearVideoViews();

        Iterator<String> it = videoMap.keySet().iterator();
        while (it.hasNext()) {
            String n = it.next();
            BaseVideoView videoView = videoMap.get(n);
            if (videoView != null) {
                videoView.setZOrderOnTop(false);
                videoView.setOnClickListener(null);
                detachFromParent(videoView);
            }
        }
    }

    /**
     * 对方还没有加入面试，那么呼叫就算超时
     */
    private void scheduleTimeout() {
        // 95 000 ms, that is 95 seconds.
        App.get().getMainHandler().postDelayed(timeoutRunnable, 95 * 1000);
    }

    private void cancelTimeout() {
        App.get().getMainHandler().removeCallbacks(timeoutRunnable);
    }

    /**
     * Rebuilds the layout from scratch on every run, in one of four arrangements: alone, resume
     * preview, two people, or multi-person.
     */
    Runnable layoutUpdater = new Runnable() {
        @Override
        public void run() {
            TLog.debug("video", "checkUILayout upDataVideoViewUI=%d", System.currentTimeMillis());
            clearVideoViews();
            if (UserManager.isBoss()) {
                // 如果是boss端，则显示邀请同事
                view.setIntervalActionVisible(true);
                // Highlights the invite action under the same limits as its click handler: fewer
                // than 4 people and fewer than 3 bosses.
                if (peerList.size() < 4
                        && peerBossList.size() < 3) {
                    view.setIntervalActionHighlight(true);
                } else {
                    view.setIntervalActionHighlight(false);
                }
            } else {
                // 隐藏加入同事
                view.setIntervalActionVisible(false);
            }
            updatePeerCount(peerList.size());
            // Alone in the room: own view becomes the main video and the friend info stays
            // visible.
            if (peerList.size() == 1
                    && TextUtils.equals(peerList.get(0),
                    String.valueOf(UserManager.getUid()))) {
                // 只剩下我一个人
                view.setFriendInfoVisible(true);
                view.setPeopleNumberVisible(false);
                BaseVideoView videoView = videoMap.get(peerList.get(0));
                if (videoView != null) {
                    view.setMainVideo(videoView);
                    videoView.setRoleParentVisible(false);
                }
            } else if (isResumePreviewShown) {
                if (peerGeekList.size() > 0) {
                    Iterator<String> it = peerGeekList.iterator();
                    while (it.hasNext()) {
                        BaseVideoView videoView = videoMap.get(it.next());
                        if (videoView != null) {
                            view.addSmallVideo(videoView);
                            videoView.setRoleParentVisible(false);
                        }
                    }
                }
            } else { // 一对一
                // The two-person layout is used only with exactly one candidate and exactly one
                // boss.
                if (peerGeekList.size() == 1
                        && peerBossList.size() == 1) {
                    // 两个人的情况：一个牛人一个boss
                    view.setFriendInfoVisible(true);
                    // 自己的id
                    String myId = String.valueOf(UserManager.getUid());
                    String girl = peerGeekList.get(0);
                    String boss = peerBossList.get(0);
                    // 自己不是这个牛人，即自己是boss
                    boolean isBoss = !TextUtils.equals(girl, myId);
                    // 对方的id
                    String backCentId = isBoss ? girl : boss;

                    // girlView always ends up as own view and bossView as the other party's view,
                    // whichever role the local user has.
                    BaseVideoView girlView = videoMap.get(
                            isBoss ? boss : girl);
                    BaseVideoView bossView = videoMap.get(!isBoss ? boss : girl);

                    // Unswapped, the other party is the main video and own view is small and
                    // tappable; swapped, the reverse. The friend info follows the main video: the
                    // other party unless swapped, otherwise self.
                    if (isSwap) {
                        if (girlView != null) {
                            girlView.setZOrderOnTop(false);
                            girlView.setRoleParentVisible(false);
                            view.setMainVideo(girlView);

                        }
                        if (bossView != null) {
                            bossView.setZOrderOnTop(true);
                            view.addSmallVideo(bossView);
                            bossView.setOnClickListener(swapClickListener);
                        }
                    } else {
                        if (bossView != null) {
                            bossView.setZOrderOnTop(false);
                            bossView.setRoleParentVisible(false);
                            view.setMainVideo(bossView);
                        }
                        if (girlView != null) {
                            girlView.setZOrderOnTop(true);
                            view.addSmallVideo(girlView);
                            girlView.setOnClickListener(swapClickListener);
                        }
                    }
                    view.showFriendInfo(videoInfoMap.get(isSwap ? myId : backCentId));

                    view.setPeopleNumberVisible(false);
                } else {//不是一对一的情况，要根据是否是boss 或者是牛人来划分
                    // Multi-person: candidate views first, otherwise pending placeholders,
                    // otherwise one empty placeholder, followed by removal of the boss views.
                    view.setFriendInfoVisible(false);
                    view.setPeopleNumberVisible(true);
                    // 牛人列表
                    if (peerGeekList.size() > 0) {
                        Iterator<String> it = peerGeekList.iterator();
                        while (it.hasNext()) {
                            String id = it.next();
                            BaseVideoView videoView = videoMap.get(id);
                            if (videoView != null) {
                                view.addMultiVideo(videoView);
                                VideoInfoBean videoInfo = videoInfoMap.get(id);
                                if (videoInfo != null) {
                                    videoView.setVideoInfo(videoInfo);
                                }
                            }
                        }
                    } else if (pending.size() > 0) {// 待加入的牛人
                        // Pending placeholders are inflated fresh on every pass and are not cached
                        // in videoMap.
                        Iterator<String> it = pending.iterator();
                        while (it.hasNext()) {
                            String id = it.next();
                            BaseVideoView videoView =
                                    (BaseVideoView) inflater.inflate(R.layout.multi_geek_video_item_layout,
                                            null);
                            videoView.setInviteViewVisible(true);
                            videoView.setInviteViewBackgroundUrl(videoInfoMap.get(id).avatar);
                            videoView.setVideoInfo(videoInfoMap.get(id));
                            videoView.refreshInviteView();
                            view.addMultiVideo(videoView);
                        }
                    } else { // 没有牛人时显示一个占位视图
                        BaseVideoView videoView =
                                (BaseVideoView) inflater.inflate(R.layout.multi_geek_video_item_layout,
                                        null);
                        videoView.setInviteViewVisible(true);
                        videoView.clearVideoInfo();
                        videoView.refreshInviteView();
                        view.addMultiVideo(videoView);
                    }

                    // 这是老板列表
                    Iterator<String> it = peerBossList.iterator();
                    while (it.hasNext()) {
                        BaseVideoView videoView = videoMap.get(it.next());
                        if (videoView != null) {
                            view.removeMultiVideo(videoView);
                        }
                    }
                }
            }
        }
    };

    /**
     * Reconciles the local lists with a member refresh. Bosses at status 1 gain cards and join
     * peerList, stale inviteList entries are dropped, and names and statuses are refreshed on
     * every existing view.
     */
    private void onMembersUpdated(MemberBean memberBean) {
        if (memberBean == null) {
            return;
        }
        ArrayList<String> memberIds = new ArrayList<>();
        ArrayList<String> invitingIds = new ArrayList<>();
        ArrayList<String> leaveIds = new ArrayList<>();
        // Status 1 goes to memberIds and any other status to invitingIds; waitingBossCount is the
        // number of inviting ones.
        for (int i = 0; i < memberBean.bossList.size(); i++) {
            InterviewBossMemberBean bossMemberBean = memberBean.bossList.get(i);
            if (bossMemberBean.status == 1) {
                memberIds.add(String.valueOf(bossMemberBean.bossId));
            } else {
                invitingIds.add(String.valueOf(bossMemberBean.bossId));
            }
            leaveIds.add(String.valueOf(bossMemberBean.bossId));
        }
        waitingBossCount = LList.getCount(invitingIds);

        ArrayList<String> removeIds = new ArrayList<>();
        // Ids in inviteList that appear in neither list lose their slots and views.
        for (String n : inviteList) {
            if (!memberIds.contains(n) && !invitingIds.contains(n)) {
                removeIds.add(n);
            }
        }
        for (String n : removeIds) {
            peerList.remove(n);
            peerBossList.remove(n);
            videoMap.remove(n);
        }

        ArrayList<String> needAdd = new ArrayList<>();
        // Status-1 members not yet in peerBossList need a new card.
        for (String n : memberIds) { // 过滤已经添加的成员
            if (!peerBossList.contains(n)) {
                needAdd.add(n);
            }
        }

        // The info is merged before the cards are set up, so setVideoInfo finds this refresh's
        // entries.
        HashMap<String, VideoInfoBean> infoMap = VideoInfoMapper.buildVideoInfoMap(memberBean);
        videoInfoMap.putAll(infoMap);

        for (String n : needAdd) { // 添加需要加入的成员
            addUnique(peerList, n);
            addUnique(peerBossList, n);

            BaseVideoView videoView = videoMap.get(n);
            if (videoView == null) {
                videoView =
                        (BaseVideoView) inflater.inflate(R.layout.multi_geek_video_item_layout,
                                null);
                videoMap.put(n, videoView);
            }

            InterviewBossMemberBean bossMemberBean = memberBean.getBossById(n);
            // A member missing from the refresh's boss list stays in the lists but gets no invite
            // card setup.
            if (bossMemberBean == null) {
                continue;
            }

            videoView.setInviteViewVisible(true);
            videoView.setInviteViewBackgroundUrl(bossMemberBean.avatar);
            videoView.setVideoInfo(videoInfoMap.get(n));

            // On the boss side the card gets a close button that cancels that member's invite by
            // its inviteId.
            if (UserManager.isBoss()) {
                // 如果是boss端，则这个同事卡片的大头框提供关闭按钮
                videoView.setInviteCloseViewVisible(true);
                videoView.setInviteViewOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 取消邀请
                        InterviewEventLogger.logInviteColleagueCancel(interviewBean.getGeekId(),
                                1,
                                bossMemberBean.inviteId);
                        viewModel.cancelInvite(bossMemberBean.inviteId);
                    }
                });
            } else {
                videoView.setInviteCloseViewVisible(false);
            }
        }

        // inviteList becomes the status-1 ids of this refresh; onPeerRendered drops from it, and
        // onPeerLeft subtracts its size.
        inviteList.clear();
        inviteList.addAll(memberIds);



        // Relayouts only when ids were added or removed.
        if (needAdd.size() > 0 || removeIds.size() > 0) {
            scheduleLayoutUpdate();
        }

        // 把同事的状态也统一刷新
        for (String n : peerList) {
            BaseVideoView videoView = videoMap.get(n);
            VideoInfoBean videoBean = videoInfoMap.get(n);
            if (videoView != null
                    && videoBean != null) {
                videoView.setVideoInfo(videoBean);
                if (!memberIds.contains(n)) {
                    videoView.setInviteViewVisible(false);
                }
            }
        }

        // The count is refreshed on every update, even when nothing was relaid out.
        updatePeerCount(peerList.size());
    }

    /**
     * Poor-network toasts show only after a remote peer has rendered and while the app is in the
     * foreground; own id gets the local message, other ids their nickname when known.
     */
    private void onNetworkPoor(String userId) {
        if (!isHasPeer) {
            return;
        }
        if (!AppStatus.isForeground()) {
            return;
        }
        if (TextUtils.equals(userId, String.valueOf(UserManager.getUid()))) {
            ToastUtils.showText("当前网络环境较差,无法正常视频");
        } else {
            VideoInfoBean userBean = videoInfoMap.get(userId);
            if (userBean != null) {
                ToastUtils.showText(userBean.nickName + "的网络环境较差");
            }
        }
    }

    /**
     * True only when both RECORD_AUDIO and CAMERA are granted.
     */
    private boolean hasCallPermissions() {
        return ActivityCompat.checkSelfPermission(view.getRootView().getContext(),
                Manifest.permission.RECORD_AUDIO)
                == PackageManager.PERMISSION_GRANTED
                && ActivityCompat.checkSelfPermission(view.getRootView().getContext(),
                Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Asks for both permissions with request code 2, which onPermissionsResult handles.
     */
    private void requestCallPermissions() {
        String[] permissions = new String[]{
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CAMERA};
        ActivityCompat.requestPermissions(((Activity) view.getRootView().getContext()),
                permissions,
                2);
    }

    /**
     * Set in the constructor from the hosting FragmentActivity and used for members, resume URLs,
     * invites and state posts.
     */
    private VideoViewModel viewModel;
}
