/*
 * Holds the audience-side state of a live room in LiveData fields that screens observe, and sends
 * the requests that change that state. loadRoomInfo stores the record id. On success it publishes
 * the room and, when the live state is 0 or 3, starts the repeating invite task on the handler,
 * which onCleared stops. Delivering a job and finishing a stage application both call
 * markJobDelivered. That method flags the matching job and republishes the job list together with
 * the shared RoomState singleton. The stage-apply dialog reads roomInfoLiveData and
 * audienceStatusLiveData and passes permission and seat work to the presenter, so setPresenter
 * must be called before the dialog's buttons are used.
 */
package com.mitera.bradelia.live.bluecollar.audience.viewmodel;

import android.app.Activity;
import android.app.Application;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.common.dialog.DialogUtils;
import com.mitera.bradelia.live.LiveResources;
import com.mitera.bradelia.live.bluecollar.anchor.mvp.model.LottieConfig;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.GiftListHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.JobInviteState;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomHolder;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.LiveRoomWrapper;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.PptInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomInfo;
import com.mitera.bradelia.live.bluecollar.audience.mvp.a.RoomState;
import com.mitera.bradelia.live.bluecollar.audience.mvp.presenter.BlueCollarAudiencePresenter;
import com.mitera.bradelia.live.net.bean.ServerBlueCollarLiveRoomBean;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveAutoInviteRequest;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveGiftListRequest;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveJobDeliverRequest;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveRoomInfoRequest;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveSendMessageRequest;
import com.mitera.bradelia.live.net.request.GeekBlueCollarLiveStageApplyRequest;
import com.mitera.bradelia.live.net.response.BlueCollarLiveGiftListResponse;
import com.mitera.bradelia.live.net.response.DeliverResponse;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.mitera.bradelia.live.net.response.StageApplyResponse;
import com.mitera.bradelia.utils.StringUtils2;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.zalsara.lbase.widget.T;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.List;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.SimpleCallback;
import net.bradelia.base.SimpleHttpCallback;

public class AudienceViewModel extends BaseViewModel {

    public MutableLiveData<LiveRoomWrapper> roomStateLiveData = new MutableLiveData<>();
    public MutableLiveData<PptInfo> roomInfoLiveData = new MutableLiveData<>();
    public MutableLiveData<RoomInfo> eventLiveData = new MutableLiveData<>();
    public MutableLiveData<LiveRoomHolder> jobListLiveData = new MutableLiveData<>();
    public MutableLiveData<RoomState> audienceStatusLiveData = new MutableLiveData<>();
    public MutableLiveData<LottieConfig> anchorLinkLiveData = new MutableLiveData<>();
    public MutableLiveData<LottieConfig> anchorStageLiveData = new MutableLiveData<>();
    public MutableLiveData<GiftListHolder> giftListLiveData = new MutableLiveData<>();
    public MutableLiveData<JobInviteState> jobInviteLiveData = new MutableLiveData<>();
    public MutableLiveData<ServerBlueCollarLiveRoomBean.PptBean> pptLiveData = new MutableLiveData<>();

    BlueCollarAudiencePresenter presenter;
    /**
     * Record id from the last loadRoomInfo call, stored as an empty string when that call got
     * none; sendAutoInvite sends this value.
     */
    String currentLiveRecordId;

    // First run shows the job invite, later runs send an automatic invite request
    Runnable inviteResumeTask = new Runnable() {
        // Starts at 0 and is set to 1 after the first run that gets past the null checks, so only
        // that first run can publish a job invite.
        int ticked = 0;

        @Override
        public void run() {
            PptInfo roomInfo = roomInfoLiveData.getValue();
            // Returning here also skips postDelayed, so the chain stops until onRoomInfoLoaded
            // posts the task again.
            if (roomInfo == null || roomInfo.liveRoom == null || roomInfo.liveRoom.liveJob == null) {
                return;
            }
            if (ticked != 0) {
                sendAutoInvite();
            } else if (!roomInfo.liveRoom.liveJob.delivered) {
                jobInviteLiveData.setValue(new JobInviteState(roomInfo.liveRoom.liveJob, false, 3000, 0));
            }
            ticked = 1;
            // inviteResumeInterval is used as minutes: an interval of 5 gives 5 * 60 * 1000 =
            // 300000 ms before the next run, and the delay is recomputed from the latest
            // roomInfoLiveData on every run.
            handler.postDelayed(inviteResumeTask, roomInfo.liveRoom.inviteResumeInterval * 60 * 1000);
        }
    };
    /**
     * Built with no explicit looper, so it uses the looper of the thread that creates the
     * ViewModel; both the post in onRoomInfoLoaded and the delayed invite runs execute on it.
     */
    Handler handler = new Handler();

    public AudienceViewModel(Application application) {
        super(application);
    }

    /**
     * The request is wrapped in showProgress/hideProgress and failures go to showError; a success
     * with no body is dropped and publishes nothing.
     */
    public void loadRoomInfo(String liveRecordID) {
        GeekBlueCollarLiveRoomInfoRequest request = new GeekBlueCollarLiveRoomInfoRequest(new ApiRequestCallback<ServerBlueCollarLiveRoomBean>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void handleInChildThread(RequestExtras<ServerBlueCollarLiveRoomBean> extras) {
                super.handleInChildThread(extras);
            }

            @Override
            public void onSuccess(RequestExtras<ServerBlueCollarLiveRoomBean> extras) {
                if (extras == null || extras.value == null) return;
                ServerBlueCollarLiveRoomBean liveRoom = extras.value;
                onRoomInfoLoaded(liveRoom);
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }
        });
        // A null or empty id becomes an empty string before it is sent and stored in
        // currentLiveRecordId.
        if (TextUtils.isEmpty(liveRecordID)) {
            liveRecordID = "";
        }
        request.liveRecordId = liveRecordID;
        currentLiveRecordId = liveRecordID;
        request.execute();
    }

    /**
     * On success this shows the server's toast for 1.5 s at the centre of the screen, marks the
     * job delivered locally, then passes the result to the caller's callback if one was given;
     * failures go only to showError and never reach the callback.
     */
    public void deliverJob(String liveRecordID, String securityId, String jobId, ApiRequestCallback<DeliverResponse> callback) {
        GeekBlueCollarLiveJobDeliverRequest request = new GeekBlueCollarLiveJobDeliverRequest(new ApiRequestCallback<DeliverResponse>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<DeliverResponse> extras) {
                ToastUtils.showText(extras.value.toast, 1500, Gravity.CENTER);
                markJobDelivered(securityId, jobId);
                if (callback != null) {
                    callback.onSuccess(extras);
                }
            }

            @Override
            public void onComplete() {
                hideProgress();
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }
        });
        request.securityId = securityId;
        request.liveRecordId = liveRecordID;
        request.rpoJobId = jobId;
        request.execute();
    }

    /**
     * Flags the first job in the current list whose securityId or jobId matches, so either id
     * alone is enough, and flags the room's liveJob too when it matches the same way. The holder
     * is changed in place, then reposted with the RoomState singleton, and that repost happens
     * even when no job matched or the list is empty.
     */
    private void markJobDelivered(String securityId, String jobId) {
        LiveRoomHolder roomHolder = jobListLiveData.getValue();
        if (roomHolder == null || roomHolder.liveRoom == null) {
            return;
        }
        List<ServerBlueCollarLiveRoomBean.LiveJobBean> jobList = roomHolder.liveRoom.jobList;
        if (!LList.isEmpty(jobList)) {
            for (ServerBlueCollarLiveRoomBean.LiveJobBean job : jobList) {
                if (job == null || !(TextUtils.equals(job.securityId, securityId) || TextUtils.equals(job.jobId, jobId)))
                    continue;
                job.delivered = true;
                if (roomHolder.liveRoom.liveJob != null) {
                    if (TextUtils.equals(roomHolder.liveRoom.liveJob.securityId, securityId) || TextUtils.equals(roomHolder.liveRoom.liveJob.jobId,jobId)) {
                        roomHolder.liveRoom.liveJob.delivered = true;
                    }
                }
                // Stops at the first match, so a later duplicate entry for the same job stays
                // undelivered.
                break;
            }
            roomHolder.liveRoom.jobList = jobList;
        }
        // RoomState is a shared singleton; its liveRoom is overwritten with this holder's room
        // before it is reposted.
        RoomState roomState = RoomState.getInstance();
        roomState.liveRoom = roomHolder.liveRoom;
        audienceStatusLiveData.postValue(roomState);
        jobListLiveData.postValue(roomHolder);
    }

    /**
     * With no current job or no audience status it only shows a toast. An active status leads to a
     * confirm dialog that asks the presenter to request permissions. Any other status leads to the
     * apply dialog, whose confirm button sends a stage application for the room's record.
     */
    public void showStageApplyDialog(Activity activity) {
        PptInfo roomInfo = roomInfoLiveData.getValue();
        RoomState audienceStatus = audienceStatusLiveData.getValue();
        if (roomInfo == null || roomInfo.liveRoom == null || roomInfo.liveRoom.liveJob == null || audienceStatus == null) {
            ToastUtils.showText("暂无可面试的职位");
            return;
        }
        if (audienceStatus.isActive()) {
            new DialogUtils.DialogBuilder(activity)
                    .setTitle("请问是否要结束此次面试？")
                    .setDoubleButton()
                    .setPositiveAction("确定", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            presenter.requestPermissions();
                        }
                    }).setNegativeAction("取消", new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                }
            }).build().show();
            return;
        }
        Uri ic = StringUtils2.getResourceUri(LiveResources.DrawableRes2.live_ic_bluecollar_dialog_top_stage_apply);
        DialogUtils.ImageParams imageParams = new DialogUtils.ImageParams(1, ic, 0.5f);
        SpannableStringBuilder span = new SpannableStringBuilder("您即将面试的职位是：");
        span.append(roomInfo.liveRoom.liveJob.title);
        span.append("\n积极的面试状态更容易获得老板的赏识，\n祝你面试成功！");
        // Highlights the 10-character prefix together with the job title
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(Color.parseColor("#ff12ADA9"));
        span.setSpan(colorSpan, 0, roomInfo.liveRoom.liveJob.title.length() + 10, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        new DialogUtils.DialogBuilder(activity)
                .setDoubleButton()
                .setTitle("准备好上台面试了么？")
                .setDesc(span)
                .setImageParams(imageParams)
                .setPositiveAction("准备好了", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GeekBlueCollarLiveStageApplyRequest request = new GeekBlueCollarLiveStageApplyRequest(new SimpleCallback<StageApplyResponse>() {
                            @Override
                            public void onSuccess(RequestExtras<StageApplyResponse> extras) {
                                // A negative seatNum means no seat was given and shows the failure
                                // dialog; zero or above is passed to the presenter as the pending
                                // seat.
                                if (extras.value.seatNum < 0) {
                                    showApplyFailedDialog(activity);
                                } else {
                                    presenter.setPendingSeat(extras.value.seatNum);
                                }
                            }

                            @Override
                            public void onComplete() {
                                super.onComplete();
                                // Marking happens here instead of in onSuccess, so the local
                                // delivered flag does not depend on the seat number that comes
                                // back.
                                markJobDelivered(roomInfo.liveRoom.liveJob.securityId, roomInfo.liveRoom.liveJob.jobId);
                            }


                            @Override
                            public void onFailed(HttpError error) {
                                ToastUtils.showText(error.getErrorReason());
                            }
                        });
                        request.liveRecordId = roomInfo.liveRoom.liveRecordId;
                        request.execute();
                    }
                }).setNegativeAction("再想想", new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        }).build().show();
    }

    public void showApplyFailedDialog(Activity activity) {
        new DialogUtils.DialogBuilder(activity)
                .setSingleButton()
                .setTitle("申请失败")
                .setDesc((CharSequence) "该职位太火爆了！没有抢到本次面试机会")
                .setPositiveAction("我知道了")
                .build()
                .show();
    }

    /**
     * Sends a chat line as messageType 0; fakeType and fakeName pass through unchanged, and the
     * result goes straight to the caller's callback.
     */
    public void sendTextMessage(String liveRecordId, String text, int fakeType, String fakeName, SimpleHttpCallback<EmptyResponse> callback) {
        GeekBlueCollarLiveSendMessageRequest request = new GeekBlueCollarLiveSendMessageRequest(callback);
        request.liveRecordId = liveRecordId;
        request.messageType = 0;
        request.content = text;
        request.fakeType = fakeType;
        request.fakeName = fakeName;
        request.execute();
    }

    /**
     * Uses the same send-message request with messageType 1, and sends a count in place of the
     * fake fields.
     */
    public void sendGiftMessage(String liveRecordId, String message, int count, SimpleHttpCallback<EmptyResponse> callback) {
        GeekBlueCollarLiveSendMessageRequest request = new GeekBlueCollarLiveSendMessageRequest(callback);
        request.liveRecordId = liveRecordId;
        request.messageType = 1;
        request.content = message;
        request.count = count;
        request.execute();
    }

    /**
     * The gift list is published with setValue, which LiveData allows only on the main thread. A
     * null body keeps the previous list, and a failure only shows a short toast.
     */
    public void loadGiftList() {
        new GeekBlueCollarLiveGiftListRequest(new ApiRequestCallback<BlueCollarLiveGiftListResponse>() {
            @Override
            public void onSuccess(RequestExtras<BlueCollarLiveGiftListResponse> extras) {
                if (extras.value != null) {
                    GiftListHolder giftListHolder = new GiftListHolder(extras.value.giftList);
                    giftListLiveData.setValue(giftListHolder);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        }).execute();
    }

    public void setPresenter(BlueCollarAudiencePresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * The room is published before the handler post, so the invite task can read it later. The
     * posted check starts the invite chain 2 s later only for liveState 0 or 3.
     */
    private void onRoomInfoLoaded(ServerBlueCollarLiveRoomBean liveRoom) {
        PptInfo roomInfo = new PptInfo(liveRoom);
        roomInfoLiveData.setValue(roomInfo);
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (liveRoom.liveState == 0 || liveRoom.liveState == 3) {
                    handler.postDelayed(inviteResumeTask, 2000);
                }
            }
        });
    }

    /**
     * Sends currentLiveRecordId as a fire-and-forget request and ignores the outcome.
     */
    private void sendAutoInvite() {
        new GeekBlueCollarLiveAutoInviteRequest(currentLiveRecordId, new SimpleCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {

            }
        }).execute();
    }

    /**
     * Scoped to the activity, so all fragments of that activity share one instance and its
     * LiveData.
     */
    public static AudienceViewModel of(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(AudienceViewModel.class);
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Removes pending invite runs so the task stops rescheduling itself once the ViewModel is
        // cleared.
        handler.removeCallbacks(inviteResumeTask);
    }
}
