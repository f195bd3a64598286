/*
 * Drives three video interview actions for one contact: asking the other side for a video
 * interview, calling right away, and booking an interview. Each public entry looks up the contact
 * and checks its preconditions on the calling thread, then asks the message store on
 * ThreadHelper's executor whether both sides have replied, and posts the answer to the main
 * handler, where a toast or the next step follows. A request that the server status does not block
 * falls through to scheduleVideoInterview, and a confirmed call passes camera and microphone
 * permissions into enterVideoRoom.
 */
package com.mitera.bradelia.module.videointerview;

import android.Manifest;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.common.launch.ThreadHelper;
import com.mitera.bradelia.data.db.entry.ContactBean;
import com.mitera.bradelia.data.user.ContactManager;
import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.module.contacts.activity.VideoLeadPageActivity;
import com.mitera.bradelia.module.interview.InterviewCreateActivity2;
import com.mitera.bradelia.module.videointerview.audio_new.RecordPermissionUtil;
import com.mitera.bradelia.module.videointerview.video.VideoActivity3;
import com.mitera.bradelia.utils.ForegroundMonitor;
import com.mitera.bradelia.utils.permission.PermissionRequester;
import com.kanzhun.RtcEngine;
import com.zalsara.lbase.dialog.ProgressDialog;
import com.zalsara.lbase.util.SP;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;
import com.lordera.util.NetworkUtils;

import message.handler.dao.MessageDaoFactory;
import net.bradelia.api.GetInterviewRequest;
import net.bradelia.api.GetInterviewResponse;
import net.bradelia.api.bean.ServerInterviewDetailBean;
import net.bradelia.base.ApiRequestCallback;

public class VideoInterviewManager {
    /**
     * Id of the other party; it stays 0 until setContactId is called and is used by every lookup,
     * request and room entry.
     */
    private long contactId;

    /**
     * Must be a FragmentActivity by the time a call is confirmed, because requestPermissions casts
     * it.
     */
    private Context context;
    private ProgressDialog progressDialog;

    public VideoInterviewManager(Context context) {
        this.context = context;
        progressDialog = new ProgressDialog(context);
    }


    public void setContactId(long contactId) {
        this.contactId = contactId;
    }

    /**
     * 请求对方视频面试
     */
    public void requestVideoInterview() {
        // Looks the contact up under the current user role; a missing contact ends the flow with a
        // toast.
        ContactBean contactBean = ContactManager.getInstance().findContact(contactId, UserManager.getUserRole().get(), 0);
        if (contactBean == null) {
            ToastUtils.showText(context, "好友信息不存在");
            return;
        }
        if (!NetworkUtils.isNetworkConnected(context)) {
            T.ss("网络不可用");
            return;
        }
        // hasBothReplied reads the message store, so it runs off the main thread, and its result
        // is posted back before any UI work.
        ThreadHelper.scheduledExecutor.execute(() -> checkChatForRequest(contactBean));
    }


    private void checkChatForRequest(ContactBean contactBean) {
        boolean hasResponse = MessageDaoFactory.getMessageDao().hasBothReplied(contactBean.myId, contactBean.myRole, contactBean.friendId);
        App.get().getMainHandler().post(() -> sendVideoInterviewRequest(hasResponse));
    }

    private void sendVideoInterviewRequest(boolean hasResponse) {
        if (!hasResponse) {
            ToastUtils.showText(context, "双方沟通回复后才可使用");
        } else {
            GetInterviewRequest request = new GetInterviewRequest(new ApiRequestCallback<GetInterviewResponse>() {
                @Override
                public void onSuccess(RequestExtras<GetInterviewResponse> extras) {
                    // A missing status becomes -1; statuses 0 and 2 only show a toast, and any
                    // other value, including -1, moves on to scheduleVideoInterview, which repeats
                    // the contact and reply checks.
                    long interviewStatus = extras.value.interviewStatus != null ? extras.value.interviewStatus : -1;
                    if (interviewStatus == 0 || interviewStatus == 2) {
                        T.ss("您已发出过视频预约");
                    } else {
                        scheduleVideoInterview();
                    }
                }

                @Override
                public void onFailed(HttpError error) {
                    T.ss(error.getErrorReason());
                }

                @Override
                public void onComplete() {

                }
            });
            // The request names a boss and a geek: the current user fills the side matching their
            // role and the contact fills the other.
            if (UserManager.isBoss()) {
                request.bossId = UserManager.getUid();
                request.geekId = contactId;
            } else {
                request.bossId = contactId;
                request.geekId = UserManager.getUid();
            }
            HttpLauncher.execute(request);
        }
    }

    /**
     * 直接视频电话
     */
    public void startVideoCall() {
        ContactBean contactBean = ContactManager.getInstance().findContact(contactId, UserManager.getUserRole().get(), 0);
        if (contactBean == null) {
            ToastUtils.showText(context, "好友信息不存在");
            return;
        }
        // A failed recording check ends the call attempt with no toast here, while an engine that
        // is already working ends it with one.
        if (!RecordPermissionUtil.checkRecordPermission()) {
            return;
        }
        if (RtcEngine.GetEngineWorking()) {
            ToastUtils.showText("当前音视频正被占用，无法呼叫");
            return;
        }
        ThreadHelper.scheduledExecutor.execute(() -> checkChatForCall(contactBean));
    }

    private void checkChatForCall(ContactBean contactBean) {
        boolean hasResponse = MessageDaoFactory.getMessageDao().hasBothReplied(contactBean.myId, contactBean.myRole, contactBean.friendId);
        App.get().getMainHandler().post(() -> showRightNowDialog(hasResponse));
    }

    private void showRightNowDialog(boolean hasResponse) {
        if (!hasResponse) {
            ToastUtils.showText(context, "双方沟通回复后才可使用");
        } else {
            RightNowDialog dialog = new RightNowDialog(context);
            // The permission request starts only after the user confirms in the sheet.
            dialog.setOnClickVideoListener(() -> requestPermissions());
            dialog.show();
        }
    }

    private void requestPermissions() {
        // Microphone and camera are requested together, and a true grantResult goes straight to
        // enterVideoRoom.
        String[] permissions = new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        PermissionRequester requester = new PermissionRequester((FragmentActivity) context);
        requester.requestPermissions(permissions, (grantResult, isSystemFullAlwaysRefused) -> onPermissionResult(grantResult, isSystemFullAlwaysRefused));
    }

    private void onPermissionResult(boolean grantResult, boolean isSystemFullAlwaysRefused) {
        if (grantResult) {
            enterVideoRoom();
        } else {
            ToastUtils.showText(context, "没有录音和拍照权限");
        }
    }

    /**
     * 预约视频面试
     */
    public void scheduleVideoInterview() {
        ContactBean contactBean = ContactManager.getInstance().findContact(contactId, UserManager.getUserRole().get(), 0);
        if (contactBean == null) {
            ToastUtils.showText(context, "好友信息不存在");
            return;
        }
        if (!RecordPermissionUtil.checkRecordPermission()) {
            return;
        }
        ThreadHelper.scheduledExecutor.execute(() -> checkChatForSchedule(contactBean));
    }

    private void checkChatForSchedule(ContactBean contactBean) {
        boolean hasResponse = MessageDaoFactory.getMessageDao().hasBothReplied(contactBean.myId, contactBean.myRole, contactBean.friendId);
        App.get().getMainHandler().post(() -> openInterviewCreate(hasResponse, contactBean));
    }

    private void openInterviewCreate(boolean hasResponse, ContactBean contactBean) {
        if (!hasResponse) {
            ToastUtils.showText(context, "双方沟通回复后才可使用");
        } else {
            ServerInterviewDetailBean interviewDetailBean = new ServerInterviewDetailBean();
            // Marks the new interview as a video one before opening the create screen on whichever
            // activity is currently in front.
            interviewDetailBean.isVideo = 1;
            InterviewCreateActivity2.start(ForegroundMonitor.getInstance().getCurrentActivity(), contactBean, 0, false, interviewDetailBean, 0);
        }
    }

    /**
     * 进入视频房间
     */
    public void enterVideoRoom() {
        // Per-user flag stored under the uid plus 1001 as a decimal string, so uid 5 uses key
        // "1006"; while it reads false the guide page opens instead of the call.
        boolean isLead = SP.get().getBoolean("" + (UserManager.getUid() + 1001));
        if (!isLead) {
            AnalyticsTracker.create()
                    .setAction("video-interview-guide")
                    .put("p", "" + contactId)
                    .send();
            VideoLeadPageActivity.start(context, contactId);
            // Set after launching the guide, so each later entry for this user goes straight to
            // VideoActivity3.
            SP.get().putBoolean("" + (UserManager.getUid() + 1001), true);
        } else {
            VideoActivity3.startByFriendId(context, contactId, false);
        }
    }


}
