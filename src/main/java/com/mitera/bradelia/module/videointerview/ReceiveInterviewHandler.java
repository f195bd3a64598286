/*
 * Decides how to present one incoming interview invitation: type 0 as video, type 1 as audio, and
 * any other type is ignored. Both paths first refuse the call if the engine is working or the
 * foreground is already a call screen, reporting a status to the server. Invitation flows
 * (isInvite) go straight to joining. Video fetches media info and then opens the video screen.
 * Audio shows a join or cancel dialog and opens the audio page. Otherwise, whether the chat with
 * the other party is in front picks full-screen or dialog style. The checks write receiveStatus on
 * the bean, so their order matters.
 */
package com.mitera.bradelia.module.videointerview;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.demo.FMLiveDemo;
import com.mitera.bradelia.config.AppConstants;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.module.contacts.activity.ChatNewActivity;
import com.mitera.bradelia.module.videointerview.audio_new.AudioNewActivity;
import com.mitera.bradelia.module.videointerview.audio_new.call.InviteDialogHelper;
import com.mitera.bradelia.module.videointerview.audio_new.fragment.BossInAudioFragment;
import com.mitera.bradelia.module.videointerview.base.BaseReceiveAVideoActivity;
import com.mitera.bradelia.module.videointerview.bean.AVideoInterviewBean;
import com.mitera.bradelia.module.videointerview.bean.InviteInfoBean;
import com.mitera.bradelia.module.videointerview.video.ReceiveVideoDialogActivity;
import com.mitera.bradelia.module.videointerview.video.VideoActivity3;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.kanzhun.RtcEngine;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.api.GetInterviewMediaInfoRequest;
import net.bradelia.api.InterviewMediaResponse;
import net.bradelia.base.ApiRequestCallback;

public class ReceiveInterviewHandler {

    private AVideoInterviewBean inviteBean;

    public ReceiveInterviewHandler(AVideoInterviewBean inviteBean) {
        this.inviteBean = inviteBean;
    }

    public void dispatch() {
        if (inviteBean.getType() == 0) {
            handleVideoInvite();
        } else if (inviteBean.getType() == 1) {
            handleAudioInvite();
        }
    }

    /**
     * If the local uid equals bossId, the other party is the geek. For example, uid 42 with bossId
     * 42 yields geekId; any other uid yields bossId.
     */
    private long resolveOtherUserId() {
        return UserManager.getUid() == inviteBean.getBossId() ? inviteBean.getGeekId() : inviteBean.getBossId();
    }

    private void handleVideoInvite() {
        // isBusyInCall reports the busy status to the server itself before returning true.
        if (isBusyInCall()) {
            return;
        }
        // Passing true makes the success path also show the invite dialog with type 1 before
        // opening the video screen.
        if (isInviteFlow()) {
            startVideoCall(true);
            return;
        }

        Activity currentActivity = ForegroundMonitor.getInstance().getCurrentActivity();
        // A match also sets receiveStatus 1. Video then opens full screen, while any other screen
        // gets the dialog-style activity.
        if (isInCallChatScreen()) {
            VideoActivity3.start(currentActivity, inviteBean, false);
        } else {
            ReceiveVideoDialogActivity.start(currentActivity, inviteBean, 0);
        }
    }

    private void handleAudioInvite() {
        if (isBusyInCall()) {
            return;
        }
        if (isInviteFlow()) {
            // Type 0 makes a later join go to the audio page. The page is also opened now,
            // alongside the dialog.
            showAudioInviteDialog(0);
            openAudioPage();
        } else {
            if (isInCallChatScreen()) {
                openAudioPage();
            } else {
                TLog.info("AudioNewActivity#AudioNewActivity", "Dialog样式显示接收语音");
                // Status 0 marks the dialog style and must be set before the page starts, since
                // the page receives this bean.
                inviteBean.setReceiveStatus(0);
                openAudioPage();
            }
        }
    }

    private void showAudioInviteDialog(int inviteType) {
        // Any invite dialog already showing is dismissed by broadcast before a new one is shown.
        InviteDialogHelper.sendDismissBroadcast();
        InviteDialogHelper helper = new InviteDialogHelper(inviteBean);
        helper.setLeftButtonText("取消");
        helper.setLeftClickListener(view -> onAudioCancelClick(view));
        helper.setRightButtonText("立即加入");
        helper.setRightClickListener(view -> onAudioJoinClick(inviteType, view));
        helper.showInviteDialog();
    }

    private void onAudioCancelClick(View view) {
        reportInviteCancelled();
    }

    private void onAudioJoinClick(int inviteType, View view) {
        confirmAudioInvite(inviteType);
    }

    private void reportInviteCancelled() {
        InviteInfoBean info = inviteBean.getInviteInfoBean();
        int inviteId = (info != null) ? info.inviteId : 0;
        // Status "4" is reported, with inviteId 0 when the bean has no invite info.
        InterviewMediaStatusReporter.reportInterviewStatusWithInvite("4", inviteBean.getRoomId(), inviteId);
    }

    private void confirmAudioInvite(int inviteType) {
        // Permissions are requested only once the room status check calls back.
        InviteDialogHelper.requestRoomStatus(inviteBean, () -> {
            requestMediaPermissions(inviteType);
        });
    }

    private void requestMediaPermissions(int inviteType) {
        Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        String[] permissions = {"android.permission.RECORD_AUDIO", "android.permission.CAMERA"};
        // The foreground activity must be a FragmentActivity, or this cast throws.
        new PermissionRequester((FragmentActivity) activity)
                .requestPermissions(permissions, (granted, some) -> {
                    onPermissionResult(inviteType, activity, granted, some);
                });
    }

    private void onPermissionResult(int inviteType, Activity activity, boolean granted, boolean some) {
        if (granted) {
            // Type 0 joins by audio with receiveStatus 3. Type 1, from the video-invite dialog,
            // auto-answers and fetches media info again with false, so no second dialog appears.
            if (inviteType == 0) {
                BossInAudioFragment.setInterviewTarget(inviteBean.getGeekId(), inviteBean.getRoomId());
                inviteBean.setReceiveStatus(3);
                AudioNewActivity.start(activity, inviteBean);
            } else {
                inviteBean.setAutoAnswer(true);
                startVideoCall(false);
            }
        } else {
            ToastUtils.showText(activity, "没有录音和拍照权限");
        }
    }

    private void openAudioPage() {
        Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        // With no foreground activity, nothing opens and the invite is not reported.
        if (activity != null) {
            AudioNewActivity.start(activity, inviteBean);
        }
    }

    private void startVideoCall(boolean notifyAudio) {
        GetInterviewMediaInfoRequest request = new GetInterviewMediaInfoRequest(new ApiRequestCallback<InterviewMediaResponse>() {
            @Override
            public void onComplete() {

            }

            @Override
            public void onSuccess(RequestExtras<InterviewMediaResponse> extras) {
                if (notifyAudio) {
                    showAudioInviteDialog(1);
                }

                // The activity is read when the response arrives, not when the request was sent.
                Activity context = ForegroundMonitor.getInstance().getCurrentActivity();
                if (context != null) {
                    inviteBean.setGeekInfo(extras.value.geekInfo);
                    VideoActivity3.start(context, inviteBean, extras.value, false);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Failure shows the error to the user in every build, unlike the status reporter.
                ToastUtils.showText(error.getErrorReason());
            }
        });
        InviteInfoBean info = inviteBean.getInviteInfoBean();
        request.mediaRoomId = inviteBean.getRoomId();
        request.inviteId = (info != null) ? String.valueOf(info.inviteId) : "";
        HttpLauncher.execute(request);
    }

    private boolean isBusyInCall() {
        Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        // No foreground activity counts as not busy, so handling continues.
        if (activity == null) {
            return false;
        }
        // A working engine reports status "4", while a call screen in front reports "6".
        if (RtcEngine.GetEngineWorking()) {
            TLog.info("AudioNewActivity#AudioNewActivity", "当前占线中");
            InterviewMediaStatusReporter.reportInterviewStatus("4", inviteBean.getRoomId());
            return true;
        }
        boolean isCallScreen = activity instanceof BaseReceiveAVideoActivity
                || activity instanceof AudioNewActivity
                || activity instanceof FMLiveDemo;
        if (isCallScreen) {
            TLog.info("AudioNewActivity#AudioNewActivity", "当前占线中");
            InterviewMediaStatusReporter.reportInterviewStatus("6", inviteBean.getRoomId());
            return true;
        }
        return false;
    }

    private boolean isInviteFlow() {
        boolean invite = inviteBean.isInvite();
        if (invite) {
            TLog.info("AudioNewActivity#AudioNewActivity", "Boss邀请Boss流程");
            // Only audio invites get receiveStatus 2; video invites leave it unchanged.
            if (inviteBean.getType() == 1) {
                inviteBean.setReceiveStatus(2);
            }
        }
        return invite;
    }

    private boolean isInCallChatScreen() {
        Activity activity = ForegroundMonitor.getInstance().getCurrentActivity();
        if (activity instanceof ChatNewActivity) {
            Intent intent = activity.getIntent();
            if (intent != null) {
                // A missing extra reads as 0, which matches only when the other party's id is also
                // 0.
                long userId = intent.getLongExtra(AppConstants.DATA_ID, 0L);
                if (resolveOtherUserId() == userId) {
                    inviteBean.setReceiveStatus(1);
                    TLog.info("AudioNewActivity#AudioNewActivity", "全屏线下接收语音");
                    return true;
                }
            }
        }
        return false;
    }
}
