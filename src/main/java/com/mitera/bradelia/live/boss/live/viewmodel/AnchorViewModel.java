/*
 * Activity-wide state for an anchor's live room, held in MutableLiveData fields that presenters
 * observe, plus network actions sent through HttpLauncher. loadRecruitDetail is the entry point:
 * on success it publishes an AnchorStatusInfo and updates the anchor state, then chains
 * loadTopMessage, which posts the pinned message as a CommentAddEvent. startLive, endLive and
 * suspendLive read recordId and liveRoomId from that cached detail, so they send nothing until it
 * has arrived. forbidChat and placeTop show progress around their requests and report the outcome
 * by toast.
 */
package com.mitera.bradelia.live.boss.live.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorState;
import com.mitera.bradelia.live.boss.live.mvp.model.AnchorStatusInfo;
import com.mitera.bradelia.live.boss.live.mvp.model.HeaderInfo;
import com.mitera.bradelia.live.boss.live.mvp.model.LiveEventState;
import com.mitera.bradelia.live.geek.audience.mvp.event.AudienceRoomCache;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentAddEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TimeEvent;
import com.mitera.bradelia.live.net.bean.RecruitTopMessageBean;
import com.mitera.bradelia.live.net.request.BossRecruitDetailRequest;
import com.mitera.bradelia.live.net.request.BossRecruitTopMessageRequest;
import com.mitera.bradelia.live.net.request.EndLiveRequest;
import com.mitera.bradelia.live.net.request.ForbidChatRequest;
import com.mitera.bradelia.live.net.request.PlaceTopRequest;
import com.mitera.bradelia.live.net.request.StartLiveRequest;
import com.mitera.bradelia.live.net.request.SuspendLiveRequest;
import com.mitera.bradelia.live.net.response.BossRecruitDetailResponse;
import com.mitera.bradelia.live.net.response.ForbidChatResponse;
import com.mitera.bradelia.live.net.response.PlaceTopResponse;
import com.mitera.bradelia.live.net.response.RecruitTopMessageResponse;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

/**
 * 主播ViewModel
 */

public class AnchorViewModel extends BaseViewModel {

    /**
     * 岗位信息
     */
    public MutableLiveData<AnchorStatusInfo> recruitDetailLiveData = new MutableLiveData<>();

    public MutableLiveData<HeaderInfo> topMessageLiveData = new MutableLiveData<>();

    /**
     * 主播状态
     */
    public MutableLiveData<AnchorState> anchorStateLiveData = new MutableLiveData<>(new AnchorState(true, -1));

    public MutableLiveData<Boolean> pendingNoticeLiveData = new MutableLiveData<>();

    /**
     * Starts with no value, so observers such as the pause overlay receive nothing until some
     * caller sets it.
     */
    public MutableLiveData<Boolean> readyLiveData = new MutableLiveData<>();

    public MutableLiveData<AudienceRoomCache> audienceStateLiveData = new MutableLiveData<>();

    public MutableLiveData<LiveEventState> eventLiveData = new MutableLiveData<>();

    /**
     * 置顶消息事件
     */
    public MutableLiveData<CommentAddEvent> topMessageEventLiveData = new MutableLiveData<>();

    public MutableLiveData<TimeEvent> audienceEventLiveData = new MutableLiveData<>();

    public AnchorViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Once this succeeds, recruitDetailLiveData is filled, which the start, end and suspend
     * actions need.
     */
    public void loadRecruitDetail(@NonNull final String recordId) {
        BossRecruitDetailRequest request = new BossRecruitDetailRequest(new ApiRequestCallback<BossRecruitDetailResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossRecruitDetailResponse> reqExtras) {
                // An empty response changes no state, and the top message is then not requested.
                if (null == reqExtras || null == reqExtras.value) {
                    return;
                }
                BossRecruitDetailResponse response = reqExtras.value;

                // The detail is applied before the top-message request, so that request only goes
                // out after a successful detail load.
                applyRecruitDetail(response);

                loadTopMessage(recordId);
            }

            @Override
            public void onFailed(HttpError error) {
                // On failure the reason is shown and nothing is retried. The top message is not
                // loaded either.
                ToastUtils.showText(getApplication(), error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.lid = "";
        request.recordId = recordId;

        HttpLauncher.execute(request);
    }

    public void forbidChat(@NonNull final String recordId, @NonNull String liveRoomId, long geekId) {
        ForbidChatRequest request = new ForbidChatRequest(new ApiRequestCallback<ForbidChatResponse>() {
            @Override
            public void onStart() {
                // Progress is shown when the request starts and hidden in onComplete, so both
                // success and failure paths go through the same hide.
                showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<ForbidChatResponse> requestExtras) {
                if (null == requestExtras || null == requestExtras.value) {
                    return;
                }

                // Only a result of 1 produces feedback; any other result in a successful response
                // is silent.
                if (requestExtras.value.result == 1) {
                    ToastUtils.showText(getApplication(), "禁言成功");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // The server's error reason is appended to the failure text.
                ToastUtils.showText(getApplication(), "禁言失败：" + error.getErrorReason());
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
        request.recordId = recordId;
        request.liveRoomId = liveRoomId;
        request.geekId = geekId;

        HttpLauncher.execute(request);
    }

    /**
     * 置顶主播留言
     */
    public void placeTop(@NonNull String recordId, @NonNull String liveRoomId, long roomMsgId) {
        PlaceTopRequest request = new PlaceTopRequest(new ApiRequestCallback<PlaceTopResponse>() {
            @Override
            public void onStart() {
                showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<PlaceTopResponse> requestExtras) {
                if (null == requestExtras || null == requestExtras.value) {
                    return;
                }

                if (requestExtras.value.result == 1) {
                    ToastUtils.showText(getApplication(), "置顶成功");
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(getApplication(), "置顶失败");
            }

            @Override
            public void onComplete() {
                hideProgress();
            }
        });
        request.liveRoomId = liveRoomId;
        request.recordId = recordId;
        // The room message id is sent in the dialogId field.
        request.dialogId = roomMsgId;
        request.flag = 1;

        HttpLauncher.execute(request);
    }

    // 开播
    public void startLive() {
        // Without a loaded recruit detail, starting returns silently and no request is sent.
        AnchorStatusInfo statusInfo = recruitDetailLiveData.getValue();
        if (statusInfo == null || statusInfo.detail == null) {
            return;
        }

        String recordId = statusInfo.detail.recordId;
        String liveRoomId = statusInfo.detail.liveRoomId;

        // The callbacks are empty, so success or failure of the start is never reported to any
        // observer.
        StartLiveRequest request = new StartLiveRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> reqExtras) {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        request.recordId = recordId;
        request.liveRoomId = liveRoomId;
        HttpLauncher.execute(request);
    }

    // 结束直播
    public void endLive(ApiRequestCallback<HttpResponse> callback) {
        AnchorStatusInfo statusInfo = recruitDetailLiveData.getValue();
        if (statusInfo == null || statusInfo.detail == null) {
            // If no detail is cached, this returns without calling the caller's callback at all,
            // so the caller gets no completion signal.
            return;
        }

        String recordId = statusInfo.detail.recordId;
        String liveRoomId = statusInfo.detail.liveRoomId;

        EndLiveRequest request = new EndLiveRequest(callback);
        request.recordId = recordId;
        request.liveRoomId = liveRoomId;
        // Unlike start and suspend, ending also sends the detail's liveType.
        request.liveType = statusInfo.detail.liveType;

        HttpLauncher.execute(request);
    }

    // 暂停直播
    public void suspendLive() {
        // Follows the same guard as startLive, and its callbacks report nothing.
        AnchorStatusInfo statusInfo = recruitDetailLiveData.getValue();
        if (statusInfo == null || statusInfo.detail == null) {
            return;
        }

        String recordId = statusInfo.detail.recordId;
        String liveRoomId = statusInfo.detail.liveRoomId;

        SuspendLiveRequest request = new SuspendLiveRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> reqExtras) {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        request.recordId = recordId;
        request.liveRoomId = liveRoomId;
        HttpLauncher.execute(request);
    }

    private void loadTopMessage(@NonNull String recordId) {
        BossRecruitTopMessageRequest request = new BossRecruitTopMessageRequest(new ApiRequestCallback<RecruitTopMessageResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<RecruitTopMessageResponse> rsp) {
                super.handleInChildThread(rsp);

                if (null == rsp || null == rsp.value) {
                    return;
                }

                RecruitTopMessageBean recruitTopMessageBean = rsp.value.realContent;
                if (null == recruitTopMessageBean) {
                    return;
                }

                // The pinned message's fields are copied one by one into a comment item. The
                // sender's tiny avatar becomes the avatar URL.
                CommentItemBean bean = new CommentItemBean(22);
                bean.msgId = recruitTopMessageBean.msgId;
                bean.top = recruitTopMessageBean.top;
                bean.msgSenderId = recruitTopMessageBean.msgSenderId;
                bean.msgSenderName = recruitTopMessageBean.msgSenderName;
                bean.avatarUrl = recruitTopMessageBean.msgSenderTiny;
                bean.msg = recruitTopMessageBean.msg;

                // 发表置顶消息事件
                topMessageEventLiveData.postValue(new CommentAddEvent(bean));
            }

            @Override
            public void onSuccess(RequestExtras<RecruitTopMessageResponse> requestExtras) {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        // A null or empty recordId is sent as an empty string.
        request.recordId = TextUtils.isEmpty(recordId) ? "" : recordId;
        HttpLauncher.execute(request);
    }

    private void applyRecruitDetail(@NonNull BossRecruitDetailResponse response) {
        // A liveState of 4 is rewritten to 1 before it is wrapped, so observers never see 4
        // through this path.
        if (response != null && response.liveState == 4) {
            response.liveState = 1;
        }
        AnchorStatusInfo statusInfo = new AnchorStatusInfo(response, 0);
        // postValue delivers later on the main thread, so observers of the detail and of the
        // anchor state may see them in either order relative to other posts.
        recruitDetailLiveData.postValue(statusInfo);

        // The field starts non-null, so this getValue returns the current instance. That instance
        // is changed in place and then re-posted so observers are notified.
        AnchorState state = anchorStateLiveData.getValue();
        state.setName(response.livePromotionalPicture);
        anchorStateLiveData.postValue(state);
    }

    public static AnchorViewModel obtain(@NonNull FragmentActivity activity) {
        // ViewModelProviders returns the same instance for each activity, which is how the
        // presenters share this state.
        return ViewModelProviders.of(activity).get(AnchorViewModel.class);
    }
}
