/*
 * Holds the audience screen's state as LiveData and fills it from network requests: record detail,
 * gift list, user info, comment pages and slide turn times, plus sending a gift message. Each
 * method builds a request around an ApiRequestCallback, sets its fields and hands it to
 * HttpLauncher, and results reach observers through setValue or postValue. loadRecord stores the
 * record id that loadComments and loadPptTurns send later, so it has to run first. One instance is
 * shared per activity through create, which is how the presenters see the same data.
 */
package com.mitera.bradelia.live.get.audience.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.data.user.UserManager;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceCommentModel;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceInfoEvent;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceRoomState;
import com.mitera.bradelia.live.get.audience.mvp.model.GiftState;
import com.mitera.bradelia.live.get.comment.LiveRoomState;
import com.mitera.bradelia.live.get.net.GetCommentListRequest;
import com.mitera.bradelia.live.get.net.GetCommentListResponse;
import com.mitera.bradelia.live.get.net.GetGiftListRequest;
import com.mitera.bradelia.live.get.net.GetGiftListResponse;
import com.mitera.bradelia.live.get.net.GetMessageSendRequest;
import com.mitera.bradelia.live.get.net.GetPptTurnInfosRequest;
import com.mitera.bradelia.live.get.net.GetPptTurnInfosResponse;
import com.mitera.bradelia.live.get.net.GetRecordDetailRequest;
import com.mitera.bradelia.live.get.net.GetRecordDetailResponse;
import com.mitera.bradelia.live.net.bean.BarrageBean;
import com.mitera.bradelia.live.net.bean.PptTimestampBean;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.mitera.bradelia.live.util.LiveReporter;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.bradelia.api.GetMineHomeRequest;
import net.bradelia.api.GetMineHomeResponse;
import net.bradelia.api.bean.user.GetRealNameAnonymityModel;
import net.bradelia.base.ApiRequestCallback;

public class GetAudienceViewModel extends BaseViewModel {
    public MutableLiveData<AudienceInfoEvent> liveInfoData = new MutableLiveData<>();
    /**
     * Posted by loadRecord; GiftPresenter reads its room info once, in its constructor.
     */
    public MutableLiveData<AudienceCommentModel> recordData = new MutableLiveData<>();
    public MutableLiveData<Boolean> flagData = new MutableLiveData<>();
    public MutableLiveData<AudienceRoomState> sessionData = new MutableLiveData<>();
    /**
     * GiftPresenter takes the gift sender's avatar and name from this value.
     */
    public MutableLiveData<GetRealNameAnonymityModel> userInfoData = new MutableLiveData<>();
    /**
     * Carries the shared LiveRoomState instance, so each update hands observers the same object
     * with new fields.
     */
    public MutableLiveData<LiveRoomState> commentsData = new MutableLiveData<>();
    public MutableLiveData<List<PptTimestampBean>> pptTurnData = new MutableLiveData<>();
    public MutableLiveData<GiftState> giftListData = new MutableLiveData<>();
    /**
     * Null until loadRecord runs; reused by loadComments and loadPptTurns.
     */
    private String recordId;

    public GetAudienceViewModel(Application application) {
        super(application);
    }

    public void loadRecord(String recordId, int videoPlayPath) {
        this.recordId = recordId;
        GetRecordDetailRequest request = new GetRecordDetailRequest(new ApiRequestCallback<GetRecordDetailResponse>() {
            @Override
            public void onStart() {
                // Progress is shown as the request starts and hidden in onComplete, whatever the
                // outcome.
                showProgress();
            }

            @Override
            public void handleInChildThread(RequestExtras<GetRecordDetailResponse> extras) {
                super.handleInChildThread(extras);
            }

            @Override
            public void onSuccess(RequestExtras<GetRecordDetailResponse> extras) {
                // A response without a value posts nothing, so recordData keeps its old value.
                if (extras != null && extras.value != null) {
                    GetRecordDetailResponse detail = extras.value;
                    postRecordDetail(detail);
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
        // A null or empty id is sent as an empty string.
        request.recordId = TextUtils.isEmpty(recordId) ? "" : recordId;
        HttpLauncher.execute(request);
    }

    /**
     * Fields are passed through unchanged; GiftPresenter, for example, sends type 1 with the gift
     * id as curContent.
     */
    public void sendGiftMessage(String recordId, String liveRoomId, int curContentType,
                                String curContent, String speakUserTiny, String curUserName, SendGiftCallback callback) {
        GetMessageSendRequest request = new GetMessageSendRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> extras) {
                // The callback is optional, so both outcomes check it for null.
                if (callback != null) callback.onSuccess();
            }

            @Override
            public void onFailed(HttpError error) {
                // A failure passes on the error's code and reason.
                if (callback != null) callback.onFailed(error.getErrorCode(), error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.recordId = recordId;
        request.liveRoomId = liveRoomId;
        request.curContentType = curContentType;
        request.curContent = curContent;
        request.speakUserTiny = speakUserTiny;
        request.curUserName = curUserName;
        HttpLauncher.execute(request);
    }

    public void loadGiftList() {
        GetGiftListRequest request = new GetGiftListRequest(new ApiRequestCallback<GetGiftListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetGiftListResponse> extras) {
                if (extras.value != null) {
                    // Each success wraps the gift list in a new GiftState before setting it.
                    GiftState state = new GiftState(extras.value.giftList);
                    giftListData.setValue(state);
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
        HttpLauncher.execute(request);
    }

    public void loadUserInfo() {
        GetMineHomeRequest request = new GetMineHomeRequest(new ApiRequestCallback<GetMineHomeResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetMineHomeResponse> extras) {
                if (extras != null && extras.value != null) {
                    // Nothing is published unless both the anonymous profile and the user info are
                    // present.
                    if (extras.value.anonymousUserInfo != null && extras.value.getUserInfo != null) {
                        GetRealNameAnonymityModel model = new GetRealNameAnonymityModel();
                        model.isReal = true;
                        // Avatar and name come from the anonymous profile, with the full user info
                        // attached alongside.
                        model.setCurNickAvatar(extras.value.anonymousUserInfo.avatar);
                        model.setCurNickName(extras.value.anonymousUserInfo.nickName);
                        model.getUserInfo = extras.value.getUserInfo;
                        userInfoData.setValue(model);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        HttpLauncher.execute(request);
    }

    public void loadComments(final int page) {
        GetCommentListRequest request = new GetCommentListRequest(new ApiRequestCallback<GetCommentListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetCommentListResponse> extras) {
            }

            @Override
            public void onSuccess(RequestExtras<GetCommentListResponse> extras) {
                // The shared state is changed on the main thread, where it is observed, so it is
                // published with setValue.
                if (extras != null && extras.value != null && extras.value.isSuccess()) {
                    LiveRoomState state = LiveRoomState.getInstance();
                    // Type is set to 2 on every successful response, empty or not.
                    state.type = 2;
                    int count = LList.getCount(extras.value.data);
                    // An empty page ends paging, with comments left as set by
                    // LiveRoomState.getInstance().
                    if(count > 0) {
                        state.hasMore = extras.value.hasMore;
                        // A fresh list replaces the previous comments instead of adding to them,
                        // and page records which page filled it.
                        state.comments = new ArrayList<>();
                        state.page = page;
                        for (BarrageBean item : extras.value.data) {
                            CommentItemBean commentItemBean = new CommentItemBean(0);
                            // other users' questions are shown without their content
                            if(UserManager.getUid() != item.curUserId) {
                                commentItemBean.msg = "提出了一个问题";
                            }else {
                                commentItemBean.msg = item.curContent;
                            }
                            commentItemBean.msgSenderName = item.curUserName;
                            commentItemBean.avatarUrl = item.speakUserTiny;
                            commentItemBean.replyedUserName = item.answerUserName;
                            state.comments.add(commentItemBean);
                        }

                    }else {
                        // Page is left untouched, so if page 3 comes back empty, page stays at the
                        // last non-empty one, e.g. 2.
                        state.hasMore = false;
                    }
                    commentsData.setValue(state);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });

        // recordId is the one stored by the last loadRecord call.
        request.recordId = recordId;
        request.page = page;
        HttpLauncher.execute(request);
    }

    public void loadPptTurns() {
        GetPptTurnInfosRequest request = new GetPptTurnInfosRequest(new ApiRequestCallback<GetPptTurnInfosResponse>() {

            @Override
            public void onSuccess(RequestExtras<GetPptTurnInfosResponse> extras) {
                if (extras != null && extras.value != null && extras.value.isSuccess()) {
                    int count = LList.getCount(extras.value.accounts);
                    // Empty lists are not posted, so observers keep the previous slide times.
                    if (count > 0) {
                        // postValue hands the list to observers on the main thread, whichever
                        // thread this runs on.
                        pptTurnData.postValue(extras.value.accounts);
                    }
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {

            }
        });
        request.recordId = recordId;
        HttpLauncher.execute(request);
    }

    private void postRecordDetail(GetRecordDetailResponse result) {
        // The model is posted with postValue, which any thread may call, and then the record id
        // and live state are reported.
        AudienceCommentModel model = new AudienceCommentModel(result, false);
        recordData.postValue(model);

        LiveReporter.report(result.recordId, result.liveState);
    }

    /**
     * ViewModelProviders returns the same instance for the same activity, so every presenter built
     * from that activity shares these LiveData fields.
     */
    public static GetAudienceViewModel create(FragmentActivity activity) {
        ViewModelProvider provider = ViewModelProviders.of(activity);
        return provider.get(GetAudienceViewModel.class);
    }

    /**
     * Passed to sendGiftMessage, which calls onSuccess or onFailed by the request's result and
     * accepts null for no callback.
     */
    public interface SendGiftCallback {
        void onSuccess();
        void onFailed(int code, String message);
    }
}
