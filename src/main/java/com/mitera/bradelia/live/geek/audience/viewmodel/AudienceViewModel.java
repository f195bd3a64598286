/*
 * Holds the state of one audience member's live recruiting room and exposes it as LiveData that
 * the activity's screens observe. Each public method builds a request object, fills its fields and
 * hands it to the HTTP layer. The callbacks show or hide progress, read the result and post new
 * events; work in handleInChildThread uses postValue, and the setValue calls need the main thread.
 * loadRecruitDetail stores the room id that later barrage, slide, lucky-draw and group requests
 * reuse. applyRecruitDetail spreads the detail response over the LiveData that subscription,
 * interest and delivery calls later read and edit in place.
 */
package com.mitera.bradelia.live.geek.audience.viewmodel;

import android.app.Application;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;
import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.geek.audience.mvp.event.AgreementEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.AudienceRoomCache;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentAddEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentDeleteEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.CommentSelectEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.GiftListEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.HeartBeatEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.InputStateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.JobDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.JobGroupEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.LottieConfig;
import com.mitera.bradelia.live.geek.audience.mvp.event.LuckyDrawEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.PositionEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.QuestionListEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailLoadEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailState;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailUpdateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitGroupEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.ShareInfoEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.StatusMessageEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TextEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.TimeEvent;
import com.mitera.bradelia.live.net.bean.BarrageBean;
import com.mitera.bradelia.live.net.bean.GiftBean;
import com.mitera.bradelia.live.net.bean.JobInfoBean;
import com.mitera.bradelia.live.net.bean.PptTimestampBean;
import com.mitera.bradelia.live.net.bean.QuestionAnswerBean;
import com.mitera.bradelia.live.net.bean.RecruitTopMessageBean;
import com.mitera.bradelia.live.net.request.EnterRoomRequest;
import com.mitera.bradelia.live.net.request.GeekBarrageListRequest;
import com.mitera.bradelia.live.net.request.GeekLiveGiftListRequest;
import com.mitera.bradelia.live.net.request.GeekLiveJobDeliverRequest;
import com.mitera.bradelia.live.net.request.GeekLiveJobInterestRequest;
import com.mitera.bradelia.live.net.request.GeekLiveJobUnInterestRequest;
import com.mitera.bradelia.live.net.request.GeekLiveSubscribeRequest;
import com.mitera.bradelia.live.net.request.GeekLiveUnsubscribeRequest;
import com.mitera.bradelia.live.net.request.GeekLiveUsefulRequest;
import com.mitera.bradelia.live.net.request.GeekLuckyDrawRequest;
import com.mitera.bradelia.live.net.request.GeekMessageSendRequest;
import com.mitera.bradelia.live.net.request.GeekPptListRequest;
import com.mitera.bradelia.live.net.request.GeekQuestionAnswerPagingRequest;
import com.mitera.bradelia.live.net.request.GeekRecruitDetailRequest;
import com.mitera.bradelia.live.net.request.GeekRecruitGroupRequest;
import com.mitera.bradelia.live.net.request.GeekRecruitHeartBeatRequest;
import com.mitera.bradelia.live.net.request.GeekRecruitTopMessageRequest;
import com.mitera.bradelia.live.net.response.EmptyResponse;
import com.mitera.bradelia.live.net.response.GeekBarrageListResponse;
import com.mitera.bradelia.live.net.response.GeekLiveGiftListResponse;
import com.mitera.bradelia.live.net.response.GeekLiveSubscribeResponse;
import com.mitera.bradelia.live.net.response.GeekLiveUnsubscribeResponse;
import com.mitera.bradelia.live.net.response.GeekLuckyDrawResponse;
import com.mitera.bradelia.live.net.response.GeekPptListResponse;
import com.mitera.bradelia.live.net.response.GeekQuestionAnswerResponse;
import com.mitera.bradelia.live.net.response.GeekRecruitDetailResponse;
import com.mitera.bradelia.live.net.response.GeekRecruitGroupResponse;
import com.mitera.bradelia.live.net.response.GeekRecruitHeartBeatResponse;
import com.mitera.bradelia.live.net.response.RecruitTopMessageResponse;
import com.mitera.bradelia.module.share.image.BitmapLoader;
import com.mitera.bradelia.utils.prefs.migration.SpManager;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.melrotor.lib.tlog.TLog;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.bradelia.api.GetJobDetailRequest;
import net.bradelia.api.GetJobDetailResponse;
import net.bradelia.api.GetMineHomeRequest;
import net.bradelia.api.GetMineHomeResponse;
import net.bradelia.api.ResumeListRequest;
import net.bradelia.api.ResumeListResponse;
import net.bradelia.api.SuccessResponse;
import net.bradelia.api.bean.ServerResumeBean;
import net.bradelia.api.bean.user.GetRealNameAnonymityModel;
import net.bradelia.base.ApiRequestCallback;

/**
 * Shared per activity through getInstance. Methods that call getValue() on a field depend on an
 * earlier call having posted into it, so call order between screens matters.
 */
public class AudienceViewModel extends BaseViewModel {

    /**
     * Public LiveData the UI observes. Several are read back by later calls and have their
     * contents changed in place before being posted again, so a posted object is shared, live
     * state rather than a snapshot.
     */
    public MutableLiveData<RecruitDetailLoadEvent> mainInfoData = new MutableLiveData<>();
    /**
     * Current room detail, built by applyRecruitDetail. subscribeLive, unsubscribeLive,
     * markJobInterested, markJobUninterested and deliverResume read it and change its detail in
     * place, so it must already hold a value when they run.
     */
    public MutableLiveData<RecruitDetailEvent> liveRecordData = new MutableLiveData<>();
    public MutableLiveData<Boolean> showFlagData = new MutableLiveData<>();
    public MutableLiveData<RecruitDetailState> extraData = new MutableLiveData<>();
    /**
     * Job list whose beans get their interested and delivered flags and canDeliver changed in
     * place by the interest and delivery calls, which then post the same object again.
     */
    public MutableLiveData<RecruitDetailUpdateEvent> jobListData = new MutableLiveData<>();
    /**
     * Carries response.topApplyJobId in its timestamp field, set in applyRecruitDetail;
     * deliverResume posts it again after a matching delivery.
     */
    public MutableLiveData<TimeEvent> topApplyJobData = new MutableLiveData<>();
    public MutableLiveData<TextEvent> topJobGroupData = new MutableLiveData<>();
    public MutableLiveData<CommentAddEvent> topMessageData = new MutableLiveData<>();
    public MutableLiveData<PositionEvent> qaTotalData = new MutableLiveData<>();
    /**
     * Question list that is reused across pages. loadQuestionAnswers fills it, and updatePraise,
     * removeQuestionAnswer and addQuestionAnswer edit its questions and total in place.
     */
    public MutableLiveData<QuestionListEvent> qaListData = new MutableLiveData<>();
    public MutableLiveData<CommentSelectEvent> newQaData = new MutableLiveData<>();
    public MutableLiveData<Boolean> qaLoadedData = new MutableLiveData<>();
    public MutableLiveData<Boolean> qaErrorData = new MutableLiveData<>();
    /**
     * Name info filled by loadAnonymityInfo on both success and failure; drawLucky reads the
     * current name from it.
     */
    public MutableLiveData<GetRealNameAnonymityModel> anonymityData = new MutableLiveData<>();
    public MutableLiveData<CommentDeleteEvent> praiseData = new MutableLiveData<>();
    public MutableLiveData<CommentEvent> deleteQaData = new MutableLiveData<>();
    public MutableLiveData<InputStateEvent> noticeData = new MutableLiveData<>();
    public MutableLiveData<ShareInfoEvent> pendingData = new MutableLiveData<>();
    public MutableLiveData<AgreementEvent> recruitDetailData = new MutableLiveData<>();
    public MutableLiveData<LuckyDrawEvent> luckyDrawData = new MutableLiveData<>();
    /**
     * Posted by loadBarrageList, always with the same AudienceRoomCache singleton, whose fields
     * are overwritten on each page.
     */
    public MutableLiveData<AudienceRoomCache> barrageData = new MutableLiveData<>();
    public MutableLiveData<JobDetailEvent> jobDetailData = new MutableLiveData<>();
    public MutableLiveData<JobInfoBean> selectedJobData = new MutableLiveData<>();
    public MutableLiveData<List<ServerResumeBean>> resumeListData = new MutableLiveData<>();
    public MutableLiveData<List<PptTimestampBean>> pptListData = new MutableLiveData<>();

    /**
     * Latest delivery permission, taken from the detail response and recomputed twice inside each
     * successful delivery.
     */
    private boolean canDeliver;
    /**
     * Room id saved by loadRecruitDetail. It is sent unchanged by loadBarrageList, loadPptList,
     * drawLucky and loadRecruitGroup, so those requests carry null until loadRecruitDetail has
     * run.
     */
    private String liveRecordId;
    /**
     * Built fresh by loadGiftList. sendMessage and deliverResume then clear the lock of one gift
     * inside it without posting the list again.
     */
    public MutableLiveData<GiftListEvent> giftListData = new MutableLiveData<>();
    public MutableLiveData<LottieConfig> bulletinData = new MutableLiveData<>();
    public MutableLiveData<StatusMessageEvent> liveStateData = new MutableLiveData<>();
    public MutableLiveData<Boolean> luckyDrawResultData = new MutableLiveData<>();
    public MutableLiveData<RecruitGroupEvent> jobGroupData = new MutableLiveData<>();
    public MutableLiveData<JobGroupEvent> recruitInfoData = new MutableLiveData<>();
    /**
     * Fed from two sources: real heartbeat responses from sendHeartBeat, and a response built by
     * applyRecruitDetail from the detail's heartbeat fields.
     */
    public MutableLiveData<HeartBeatEvent> heartBeatData = new MutableLiveData<>();

    public AudienceViewModel(Application application) {
        super(application);
    }

    /**
     * Loads the room detail for liveRecordId. On success it records canDeliver and posts an
     * AgreementEvent; it does not fill liveRecordData, which applyRecruitDetail does from a
     * response.
     */
    public void loadRecruitDetail(String liveRecordId, int source) {
        // Saved before the request is sent so that the later room requests can reuse it without
        // taking it as a parameter.
        this.liveRecordId = liveRecordId;
        GeekRecruitDetailRequest request = new GeekRecruitDetailRequest(new ApiRequestCallback<GeekRecruitDetailResponse>() {
            @Override
            public void onStart() {
                AudienceViewModel.this.showProgress();
            }

            @Override
            public void handleInChildThread(RequestExtras<GeekRecruitDetailResponse> requestExtras) {
                // The superclass handling runs first; after that, a share image URL in the
                // response is preloaded through BitmapLoader on this callback, before onSuccess
                // reaches observers.
                super.handleInChildThread(requestExtras);
                if (requestExtras != null && requestExtras.value != null
                        && requestExtras.value.miniAppShareConfig != null
                        && !TextUtils.isEmpty(requestExtras.value.miniAppShareConfig.imageUrl)) {
                    BitmapLoader.loadBitmap(requestExtras.value.miniAppShareConfig.imageUrl);
                }
            }

            @Override
            public void onSuccess(RequestExtras<GeekRecruitDetailResponse> requestExtras) {
                if (requestExtras != null && requestExtras.value != null) {
                    GeekRecruitDetailResponse response = requestExtras.value;
                    // Taken straight from the response, so a new detail load resets any value that
                    // deliverResume computed earlier.
                    canDeliver = response == null ? false : response.canDeliver;
                    // Observers receive both the agreement text and the whole response in one
                    // event.
                    recruitDetailData.postValue(new AgreementEvent(response.liveAgreement, response));
                }
            }

            @Override
            public void onComplete() {
                AudienceViewModel.this.hideProgress();
            }

            @Override
            public void onFailed(HttpError httpError) {
                AudienceViewModel.this.showError(httpError);
            }
        });
        // A null or empty id is sent as an empty string, not null.
        request.liveRecordId = TextUtils.isEmpty(liveRecordId) ? "" : liveRecordId;
        request.source = source;
        HttpLauncher.execute(request);
    }

    /**
     * Subscribes to the room shown in liveRecordData. The toast appears only when showToast is
     * true and a detail was present to update.
     */
    public void subscribeLive(boolean showToast) {
        GeekLiveSubscribeRequest request = new GeekLiveSubscribeRequest(new ApiRequestCallback<GeekLiveSubscribeResponse>() {
            @Override
            public void onStart() {
                AudienceViewModel.this.showProgress("");
            }

            @Override
            public void onSuccess(RequestExtras<GeekLiveSubscribeResponse> requestExtras) {
                // The detail object is changed in place and then posted again, so observers see
                // subscribed set to true and the count raised by one without a reload. Example:
                // subscribeUserCnt 10 becomes 11.
                RecruitDetailEvent detailEvent = AudienceViewModel.this.liveRecordData.getValue();
                if (detailEvent != null && detailEvent.detail != null) {
                    detailEvent.detail.subscribed = true;
                    detailEvent.detail.subscribeUserCnt++;
                    AudienceViewModel.this.liveRecordData.postValue(detailEvent);
                    if (showToast) {
                        ToastUtils.showText("预约成功");
                    }
                }
            }

            @Override
            public void onComplete() {
                AudienceViewModel.this.hideProgress();
            }

            @Override
            public void onFailed(HttpError httpError) {
                AudienceViewModel.this.showError(httpError);
            }
        });
        // The room id comes from the posted detail, or is an empty string when nothing has been
        // posted yet.
        request.liveRecordId = liveRecordData.getValue() != null ? liveRecordData.getValue().detail.liveRecordId : "";
        HttpLauncher.execute(request);
    }

    /**
     * Mirror of subscribeLive: clears the subscribed flag and lowers the subscriber count by one
     * in place.
     */
    public void unsubscribeLive(boolean showToast) {
        GeekLiveUnsubscribeRequest request = new GeekLiveUnsubscribeRequest(new ApiRequestCallback<GeekLiveUnsubscribeResponse>() {
            @Override
            public void onStart() {
                AudienceViewModel.this.showProgress("");
            }

            @Override
            public void onSuccess(RequestExtras<GeekLiveUnsubscribeResponse> requestExtras) {
                RecruitDetailEvent detailEvent = AudienceViewModel.this.liveRecordData.getValue();
                if (detailEvent != null && detailEvent.detail != null) {
                    detailEvent.detail.subscribed = false;
                    // Example: subscribeUserCnt 11 becomes 10. The value is not checked against
                    // zero here.
                    detailEvent.detail.subscribeUserCnt--;
                    AudienceViewModel.this.liveRecordData.postValue(detailEvent);
                    if (showToast) {
                        ToastUtils.showText("取消预约");
                    }
                }
            }

            @Override
            public void onComplete() {
                AudienceViewModel.this.hideProgress();
            }

            @Override
            public void onFailed(HttpError httpError) {
                AudienceViewModel.this.showError(httpError);
            }
        });
        // Same id source as subscribeLive: the posted detail, or an empty string.
        request.liveRecordId = liveRecordData.getValue() != null ? liveRecordData.getValue().detail.liveRecordId : "";
        HttpLauncher.execute(request);
    }

    /**
     * Fetches one job's detail. All result handling happens in the child-thread callback, because
     * onSuccess is empty.
     */
    public void loadJobDetail(long jobId, long bossId, String securityId) {
        GetJobDetailRequest request = new GetJobDetailRequest(new ApiRequestCallback<GetJobDetailResponse>() {
            @Override
            public void onStart() {
                AudienceViewModel.this.showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<GetJobDetailResponse> requestExtras) {

            }

            @Override
            public void handleInChildThread(RequestExtras<GetJobDetailResponse> requestExtras) {
                // requestExtras is used without a null check, and the event is posted even if the
                // value inside it is null.
                JobDetailEvent event = new JobDetailEvent(requestExtras.value);
                AudienceViewModel.this.jobDetailData.postValue(event);
            }

            @Override
            public void onComplete() {
                AudienceViewModel.this.hideProgress();
            }

            @Override
            public void onFailed(HttpError httpError) {
                AudienceViewModel.this.showError(httpError);
            }
        });
        request.bossId = bossId;
        request.jobId = jobId;
        request.securityId = securityId;
        HttpLauncher.execute(request);
    }

    /**
     * Called back after a successful interest request.
     */
    public interface InterestCallback {
        void onDone();
    }

    /**
     * Marks the job whose securityId matches as interested, on the server and in both local job
     * lists. If liveRecordData has no detail, it returns before sending anything and the callback
     * is never called.
     */
    public void markJobInterested(String securityId, AudienceViewModel.InterestCallback interestCallback) {
        RecruitDetailEvent detailEvent = liveRecordData.getValue();
        if (detailEvent == null || detailEvent.detail == null) {
            return;
        }
        String recordId = detailEvent.detail.liveRecordId;
        GeekLiveJobInterestRequest request = new GeekLiveJobInterestRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                AudienceViewModel.this.showProgress();
            }

            @Override
            public void handleInChildThread(RequestExtras<EmptyResponse> requestExtras) {
                // The flat job list is updated first. Only the first bean with a matching
                // securityId changes, and the list is posted again even when no bean matched.
                RecruitDetailUpdateEvent value = AudienceViewModel.this.jobListData.getValue();
                if (value != null && value.detail != null && !LList.isEmpty(value.detail.jobList)) {
                    Iterator<JobInfoBean> it = value.detail.jobList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        JobInfoBean bean = it.next();
                        if (bean != null && TextUtils.equals(bean.securityId, securityId)) {
                            bean.interested = true;
                            break;
                        }
                    }
                    AudienceViewModel.this.jobListData.postValue(value);
                }
                // The grouped job list is then given the same change. The early return skips only
                // this second list; the first list has already been posted.
                RecruitGroupEvent value2 = AudienceViewModel.this.jobGroupData.getValue();
                if (value2 == null || value2.group == null || LList.isEmpty(value2.group.jobList)) {
                    return;
                }

                Iterator<JobInfoBean> it = value2.group.jobList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    JobInfoBean bean = it.next();
                    if (bean != null && TextUtils.equals(bean.securityId, securityId)) {
                        bean.interested = true;
                        break;
                    }
                }
                AudienceViewModel.this.jobGroupData.postValue(value2);
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> requestExtras) {
                // The callback runs on success only; failures go to showError instead.
                InterestCallback callback = interestCallback;
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onComplete() {
                AudienceViewModel.this.hideProgress();
            }

            @Override
            public void onFailed(HttpError httpError) {
                AudienceViewModel.this.showError(httpError);
            }
        });
        request.securityId = securityId;
        request.liveRecordId = recordId;
        HttpLauncher.execute(request);
    }

    public interface UninterestCallback {
        void onDone();
    }

    /**
     * Mirror of markJobInterested that sets interested to false. It has the same early return when
     * no room detail is loaded, and the same update order: flat list first, then group list.
     */
    public void markJobUninterested(String securityId, AudienceViewModel.UninterestCallback uninterestCallback) {
        RecruitDetailEvent detailEvent = liveRecordData.getValue();
        if (detailEvent == null || detailEvent.detail == null) {
            return;
        }
        String recordId = detailEvent.detail.liveRecordId;
        GeekLiveJobUnInterestRequest request = new GeekLiveJobUnInterestRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                AudienceViewModel.this.showProgress();
            }

            @Override
            public void handleInChildThread(RequestExtras<EmptyResponse> requestExtras) {
                // Flat list first: the first matching bean is cleared and the list is posted
                // again.
                RecruitDetailUpdateEvent value = AudienceViewModel.this.jobListData.getValue();
                if (value != null && value.detail != null && !LList.isEmpty(value.detail.jobList)) {
                    Iterator<JobInfoBean> it = value.detail.jobList.iterator();
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        JobInfoBean bean = it.next();
                        if (bean != null && TextUtils.equals(bean.securityId, securityId)) {
                            bean.interested = false;
                            break;
                        }
                    }
                    AudienceViewModel.this.jobListData.postValue(value);
                }
                // Group list second, skipped when it is empty or missing.
                RecruitGroupEvent value2 = AudienceViewModel.this.jobGroupData.getValue();
                if (value2 == null || value2.group == null || LList.isEmpty(value2.group.jobList)) {
                    return;
                }

                Iterator<JobInfoBean> it = value2.group.jobList.iterator();
                while (true) {
                    if (!it.hasNext()) {
                        break;
                    }
                    JobInfoBean bean = it.next();
                    if (bean != null && TextUtils.equals(bean.securityId, securityId)) {
                        bean.interested = false;
                        break;
                    }
                }
                AudienceViewModel.this.jobGroupData.postValue(value2);
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> requestExtras) {
                UninterestCallback callback = uninterestCallback;
                if (callback != null) {
                    callback.onDone();
                }
            }

            @Override
            public void onComplete() {
                AudienceViewModel.this.hideProgress();
            }

            @Override
            public void onFailed(HttpError httpError) {
                AudienceViewModel.this.showError(httpError);
            }
        });
        request.securityId = securityId;
        request.liveRecordId = recordId;
        HttpLauncher.execute(request);
    }

    /**
     * Loads one page of questions and answers. When loadMore is true the page is appended to the
     * existing list; otherwise the list is replaced. qaId is sent unchanged to the paging request.
     */
    public void loadQuestionAnswers(String liveRecordId, long qaId, final boolean loadMore) {
        GeekQuestionAnswerPagingRequest request = new GeekQuestionAnswerPagingRequest(new ApiRequestCallback<GeekQuestionAnswerResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekQuestionAnswerResponse> requestExtras) {
                if (requestExtras != null && requestExtras.value != null) {
                    // The total is posted separately, before the list itself, and is also copied
                    // into the list event below.
                    AudienceViewModel.this.qaTotalData.setValue(new PositionEvent(requestExtras.value.totalSize));
                    QuestionListEvent value = AudienceViewModel.this.qaListData.getValue();
                    // The existing event object is reused when there is one, so appending keeps
                    // the questions already loaded.
                    if (value == null) {
                        value = new QuestionListEvent();
                    }
                    value.hasMore = requestExtras.value.hasMore;
                    value.total = requestExtras.value.totalSize;
                    // Example: with 20 questions loaded, loadMore true and a page of 10, the list
                    // holds 30; with loadMore false it holds those 10 only.
                    if (loadMore) {
                        value.questions.addAll(requestExtras.value.data);
                    } else {
                        value.questions.clear();
                        value.questions.addAll(requestExtras.value.data);
                    }
                    AudienceViewModel.this.qaListData.setValue(value);
                }
            }

            @Override
            public void onComplete() {
                // Set from onComplete, separately from the data post in onSuccess, so observers
                // can stop their loading state on this signal.
                AudienceViewModel.this.qaLoadedData.setValue(true);
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                // Failure shows the server's reason as a toast and then raises the error flag.
                AudienceViewModel.this.qaErrorData.setValue(true);
            }
        });
        request.qaId = qaId;
        request.liveRecordId = liveRecordId;
        HttpLauncher.execute(request);
    }

    //点点赞
    public void markQaUseful(String liveRecordId, final QuestionAnswerBean questionAnswerBean, String opt) {
        GeekLiveUsefulRequest request = new GeekLiveUsefulRequest(new ApiRequestCallback<SuccessResponse>() {
            @Override
            public void onSuccess(RequestExtras<SuccessResponse> extras) {
                updatePraise(questionAnswerBean, null);
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
            }

            @Override
            public void onComplete() {
            }
        });
        request.liveRecordId = liveRecordId;
        // questionAnswerBean is used here without a null check, so it must be non-null.
        request.qaId = questionAnswerBean.qaId;
        request.opt = opt;
        HttpLauncher.execute(request);
    }

    //更新点赞数的东西
    public synchronized void updatePraise(QuestionAnswerBean questionAnswerBean, CommentDeleteEvent praiseEvent) {
        QuestionListEvent value;
        QuestionListEvent value2;
        if (questionAnswerBean != null && (value = qaListData.getValue()) != null && !LList.isEmpty(value.questions)) {
            Iterator<QuestionAnswerBean> it = value.questions.iterator();
            while (it.hasNext()) {
                QuestionAnswerBean next = it.next();
                //判断哪个是自己点赞的数据
                if (next.qaId == questionAnswerBean.qaId) {
                    //这个就是自己点了赞的东西
                    next.hasPraise = true;
                    // The count rises by one only when the bean's own like record says the user
                    // liked it and still holds the list's old count. Example: likeNum 5 with
                    // praiseNum 5 gives 6; if the list already shows 6, it stays 6.
                    if (questionAnswerBean.likeRecord != null && questionAnswerBean.likeRecord.likeByMe && questionAnswerBean.likeRecord.likeNum == next.praiseNum) {
                        next.praiseNum++;
                    }
                    // The same list object is posted again, with its change made in place; the
                    // loop stops at the first matching qaId.
                    qaListData.setValue(value);
                    break;
                }
            }
        }
        // Only comments whose msgType is 23 are applied here, matched by msgId against qaId.
        if (praiseEvent != null && praiseEvent.comment != null && praiseEvent.comment.msgType == 23 && (value2 = qaListData.getValue()) != null && !LList.isEmpty(value2.questions)) {
            Iterator<QuestionAnswerBean> it2 = value2.questions.iterator();
            while (it2.hasNext()) {
                QuestionAnswerBean next2 = it2.next();
                // The count is replaced only when the pushed stars value is not lower, so this
                // branch never lowers it. Example: praiseNum 6 with stars 4 stays 6, and with
                // stars 8 becomes 8.
                if (next2.qaId == praiseEvent.comment.msgId && next2.praiseNum <= praiseEvent.comment.stars) {
                    next2.praiseNum = praiseEvent.comment.stars;
                    qaListData.setValue(value2);
                    return;
                }
            }
        }
    }

    /**
     * Removes the first question whose qaId equals the comment's msgId and lowers the total by
     * one. event and event.comment must be non-null.
     */
    public synchronized void removeQuestionAnswer(CommentEvent event) {
        QuestionListEvent value = qaListData.getValue();
        if (value != null && !LList.isEmpty(value.questions)) {
            Iterator<QuestionAnswerBean> it = value.questions.iterator();
            while (it.hasNext()) {
                if (it.next().qaId == event.comment.msgId) {
                    it.remove();
                    // The total is lowered only when a question was actually removed; with no
                    // match, nothing is posted.
                    value.total--;
                    qaListData.setValue(value);
                    return;
                }
            }
        }
    }

    /**
     * Adds a pushed question and answer at the top of the loaded list. The event's comment,
     * question and answer must all be non-null.
     */
    public synchronized void addQuestionAnswer(CommentSelectEvent event) {
        QuestionListEvent value = qaListData.getValue();
        // The new entry starts with a praise count of 0 and false for the last constructor
        // argument.
        QuestionAnswerBean questionAnswerBean = new QuestionAnswerBean(event.comment.msgId, event.comment.question.msgSenderName, event.comment.question.msgSenderTiny, event.comment.question.msg, event.comment.answer.msg, 0, false);
        // If no list has been posted yet, the entry is dropped rather than used to start a list.
        if (value != null) {
            // Index 0 puts the newest entry first, and the total is raised to match.
            value.questions.add(0, questionAnswerBean);
            value.total++;
            qaListData.setValue(value);
            TLog.verbose("zl_log", "AudienceViewModel: addOneQuestionAnswer(), 添加一条问答数据,qaListModel.totalSize += 1;", new Object[0]);
        }
    }

    /**
     * Called back after a successful delivery, before the gift unlock step in onSuccess.
     */
    public interface DeliverCallback {
        void onDone();
    }


    /**
     * Loads the pinned message and posts it as a comment item. Failures and empty results post
     * nothing.
     */
    public void loadTopMessage(String liveRecordId) {
        GeekRecruitTopMessageRequest request = new GeekRecruitTopMessageRequest(new ApiRequestCallback<RecruitTopMessageResponse>() {
            @Override
            public void onSuccess(RequestExtras<RecruitTopMessageResponse> extras) {

            }

            @Override
            public void handleInChildThread(RequestExtras<RecruitTopMessageResponse> requestExtras) {
                super.handleInChildThread(requestExtras);
                // The item is built on the child thread and sent with postValue; onSuccess is left
                // empty.
                if (requestExtras != null && requestExtras.value != null && requestExtras.value.realContent != null) {
                    RecruitTopMessageBean recruitTopMessageBean = requestExtras.value.realContent;
                    // The comment type passed to the constructor is 22, and the sender's small
                    // avatar becomes avatarUrl.
                    CommentItemBean commentItemBean = new CommentItemBean(22);
                    commentItemBean.msgId = recruitTopMessageBean.msgId;
                    commentItemBean.top = recruitTopMessageBean.top;
                    commentItemBean.msgSenderId = recruitTopMessageBean.msgSenderId;
                    commentItemBean.msgSenderName = recruitTopMessageBean.msgSenderName;
                    commentItemBean.avatarUrl = recruitTopMessageBean.msgSenderTiny;
                    commentItemBean.msg = recruitTopMessageBean.msg;
                    topMessageData.postValue(new CommentAddEvent(commentItemBean));
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }
        });
        // A null or empty id is sent as an empty string.
        request.liveRecordId = TextUtils.isEmpty(liveRecordId) ? "" : liveRecordId;
        HttpLauncher.execute(request);
    }

    //点击投递
    public void deliverResume(String securityId, String recordId, long resumeId, String showName, String groupId, DeliverCallback deliverCallback) {
        GeekLiveJobDeliverRequest request = new GeekLiveJobDeliverRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onStart() {
                AudienceViewModel.this.showProgress();
            }

            @Override
            public void handleInChildThread(RequestExtras<EmptyResponse> requestExtras) {
                super.handleInChildThread(requestExtras);
                // All local updates depend on a loaded room detail; without one, only the server
                // call and onSuccess take effect.
                RecruitDetailEvent detailEvent = AudienceViewModel.this.liveRecordData.getValue();
                if (detailEvent != null && detailEvent.detail != null) {
                    RecruitDetailUpdateEvent value = AudienceViewModel.this.jobListData.getValue();
                    if (value != null && value.detail != null && !LList.isEmpty(value.detail.jobList)) {
                        JobInfoBean jobInfoBean = null;
                        List<JobInfoBean> list = value.detail.jobList;
                        Iterator<JobInfoBean> it = list.iterator();
                        while (true) {
                            if (!it.hasNext()) {
                                break;
                            }
                            JobInfoBean bean = it.next();
                            // Only the first job with a matching securityId is marked delivered
                            // and remembered for the top-job repost below.
                            if (bean != null && TextUtils.equals(bean.securityId, securityId)) {
                                bean.delivered = true;
                                jobInfoBean = bean;
                                break;
                            }
                        }
                        // The first limit check counts this delivery before deliveredNum is increased below.
                        // The second check further down uses the new count, and liveRecordData is
                        // the one finally posted. A limit of 0 or less means unlimited.
                        if (detailEvent.detail.deliverNumLimit <= 0 || detailEvent.detail.deliveredNum + 1 < detailEvent.detail.deliverNumLimit) {
                            // Example with deliverNumLimit 3: deliveredNum 1 gives 1+1=2<3, so
                            // delivery stays allowed; deliveredNum 2 gives 3<3 false, so it is
                            // turned off. With a limit of 0 it stays allowed.
                            value.detail.canDeliver = true;
                            canDeliver = true;
                        } else {
                            value.detail.canDeliver = false;
                            canDeliver = false;
                        }
                        // The same list is assigned back before posting, so observers get the
                        // object that holds the changed bean.
                        value.detail.jobList = list;
                        AudienceViewModel.this.jobListData.postValue(value);
                        // When a job matched and a top job is set, a new TimeEvent with the same
                        // value is posted, so observers of the top job update again.
                        if (jobInfoBean != null) {
                            TimeEvent topApplyEvent = AudienceViewModel.this.topApplyJobData.getValue();
                            if (topApplyEvent != null && topApplyEvent.timestamp > 0) {
                                AudienceViewModel.this.topApplyJobData.postValue(new TimeEvent(topApplyEvent.timestamp));
                            }
                        }
                    }
                    // The grouped list gets the same delivered flag; it is posted only when it has
                    // jobs.
                    RecruitGroupEvent value2 = AudienceViewModel.this.jobGroupData.getValue();
                    if (value2 != null && value2.group != null && !LList.isEmpty(value2.group.jobList)) {
                        Iterator<JobInfoBean> it2 = value2.group.jobList.iterator();
                        while (true) {
                            if (!it2.hasNext()) {
                                break;
                            }
                            JobInfoBean bean2 = it2.next();
                            if (bean2 != null && TextUtils.equals(bean2.securityId, securityId)) {
                                bean2.delivered = true;
                                break;
                            }
                        }
                        AudienceViewModel.this.jobGroupData.postValue(value2);
                    }
                    // The count is raised after both lists have been handled. Example with limit
                    // 3: deliveredNum 2 becomes 3, then 3<3 is false, so canDeliver ends as false.
                    detailEvent.detail.deliveredNum++;
                    if (detailEvent.detail.deliverNumLimit <= 0 || detailEvent.detail.deliveredNum < detailEvent.detail.deliverNumLimit) {
                        detailEvent.detail.canDeliver = true;
                        canDeliver = true;
                    } else {
                        detailEvent.detail.canDeliver = false;
                        canDeliver = false;
                    }
                    // The detail was changed in place; posting it again notifies observers of the
                    // new count and permission.
                    AudienceViewModel.this.liveRecordData.postValue(detailEvent);
                }
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> requestExtras) {
                // Success toast with fixed duration and gravity arguments, followed by the
                // caller's callback.
                ToastUtils.showText("已成功将简历投至对方邮箱", 1500, 17);
                DeliverCallback callback = deliverCallback;
                if (callback != null) {
                    callback.onDone();
                }
                // Unlocks the first gift whose unlockConditions is 4 and stops there. giftListData
                // is not posted again.
                GiftListEvent value2 = AudienceViewModel.this.giftListData.getValue();
                if (value2 != null && !LList.isEmpty(value2.gifts)) {
                    Iterator<GiftBean> it2 = value2.gifts.iterator();
                    while (true) {
                        if (it2.hasNext()) {
                            GiftBean next = it2.next();
                            if (next != null && next.unlockConditions == 4) {
                                next.lock = false;
                                if (AudienceViewModel.this.liveRecordData.getValue() != null && AudienceViewModel.this.liveRecordData.getValue().detail != null) {
                                    // The flag key ends with the room id from liveRecordData, not
                                    // with the recordId parameter; loadGiftList reads the same key
                                    // to restore the unlock.
                                    SpManager.getInstance().getUserPreferences().edit().putBoolean("key_sp_prefix_send_resume_lock_state" + AudienceViewModel.this.liveRecordData.getValue().detail.liveRecordId, true).apply();
                                }
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
            }

            @Override
            public void onComplete() {
                AudienceViewModel.this.hideProgress();
            }

            @Override
            public void onFailed(HttpError httpError) {
                AudienceViewModel.this.showError(httpError);
            }
        });
        request.securityId = securityId;
        request.liveRecordId = recordId;
        request.resumeId = resumeId;
        request.showName = showName;
        request.groupId = groupId;
        HttpLauncher.execute(request);
    }

    //加载简历
    public void loadResumeList() {
        ResumeListRequest request = new ResumeListRequest(new ApiRequestCallback<ResumeListResponse>() {
            @Override
            public void onSuccess(RequestExtras<ResumeListResponse> requestExtras) {
                ResumeListResponse result = requestExtras.value;
                if (result != null) {
                    List<ServerResumeBean> data = result.resumeList;
                    // The list is posted as returned, so observers may receive null when the
                    // response has no list.
                    resumeListData.postValue(data);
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
        // The entrance value is fixed at 1 for this screen.
        request.entrance = 1;
        HttpLauncher.execute(request);
    }

    /**
     * Result of a message send. On failure, the server error code and reason are passed through.
     */
    public interface SendCallback {
        void onSendSuccess();

        void onSendFailed(int code, String message);
    }

    /**
     * Sends a chat message of the given type. Once sent, it unlocks the first gift that has
     * unlockConditions 3 and persists that unlock.
     */
    public void sendMessage(String liveRecordId, String liveRoomId, int messageType, String content, String speakUserTiny, String curUserName, SendCallback sendCallback) {
        GeekMessageSendRequest request = new GeekMessageSendRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<EmptyResponse> requestExtras) {
                super.handleInChildThread(requestExtras);
                // The gift bean is changed in place on the child thread, and the list is not
                // posted again.
                GiftListEvent value = giftListData.getValue();
                if (value != null && !LList.isEmpty(value.gifts)) {
                    Iterator<GiftBean> it = value.gifts.iterator();
                    while (true) {
                        if (it.hasNext()) {
                            GiftBean next = it.next();
                            if (next != null && next.unlockConditions == 3) {
                                next.lock = false;
                                // The flag key ends with this call's liveRecordId; loadGiftList
                                // reads the same key to keep this gift unlocked.
                                SpManager.getInstance().getUserPreferences().edit().putBoolean("key_sp_prefix_comment_" + liveRecordId, true).apply();
                                return;
                            }
                        } else {
                            return;
                        }
                    }
                }
            }

            @Override
            public void onSuccess(RequestExtras<EmptyResponse> requestExtras) {
                // Success and failure both go only to the caller's callback, if one was given.
                SendCallback callback = sendCallback;
                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                SendCallback callback = sendCallback;
                if (callback != null) {
                    callback.onSendFailed(error.getErrorCode(), error.getErrorReason());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        request.liveRecordId = liveRecordId;
        request.liveRoomId = liveRoomId;
        request.messageType = messageType;
        request.content = content;
        request.speakUserTiny = speakUserTiny;
        request.curUserName = curUserName;
        HttpLauncher.execute(request);
    }

    /**
     * Sends a message with a fixed type of 1 and a count. Unlike sendMessage, it does not unlock a
     * gift.
     */
    public void sendCountedMessage(String liveRecordId, String liveRoomId, String content, String speakUserTiny, String curUserName, int count, SendCallback sendCallback) {
        GeekMessageSendRequest request = new GeekMessageSendRequest(new ApiRequestCallback<EmptyResponse>() {
            @Override
            public void onSuccess(RequestExtras<EmptyResponse> requestExtras) {
                SendCallback callback = sendCallback;
                if (callback != null) {
                    callback.onSendSuccess();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                SendCallback callback = sendCallback;
                if (callback != null) {
                    callback.onSendFailed(error.getErrorCode(), error.getErrorReason());
                }
            }

            @Override
            public void onComplete() {

            }
        });
        request.liveRecordId = liveRecordId;
        request.liveRoomId = liveRoomId;
        request.messageType = 1;
        request.content = content;
        request.speakUserTiny = speakUserTiny;
        request.curUserName = curUserName;
        request.count = count;
        HttpLauncher.execute(request);
    }

    /**
     * Rebuilds the gift list, restoring unlock and cooldown state from user preferences keyed by
     * liveRecordId. A null or empty response leaves giftListData unchanged.
     */
    public void loadGiftList(final String liveRecordId) {
        //礼物列表
        GeekLiveGiftListRequest request = new GeekLiveGiftListRequest(new ApiRequestCallback<GeekLiveGiftListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekLiveGiftListResponse> requestExtras) {
                if (requestExtras.value != null && !LList.isEmpty(requestExtras.value.giftList)) {
                    // A new event is built each time, so locks cleared in place on the old list do
                    // not carry over except through the stored flags.
                    GiftListEvent giftListEvent = new GiftListEvent();
                    giftListEvent.gifts.clear();
                    Iterator<GiftBean> it = requestExtras.value.giftList.iterator();
                    while (it.hasNext()) {
                        GiftBean giftBean = it.next();
                        if (giftBean != null) {
                            // Each gift is reset first: no countdown, locked whenever
                            // unlockConditions is not 0, and stayCountdown copied from
                            // unlockSeconds.
                            giftBean.countdown = 0;
                            giftBean.lock = giftBean.unlockConditions != 0;
                            giftBean.stayCountdown = giftBean.unlockSeconds;

                            // Gifts with unlockConditions 3 are unlocked if sendMessage stored the
                            // comment flag for this room, and are then added to giftHistory.
                            if (giftBean.unlockConditions == 3) {
                                if (SpManager.getInstance().getUserPreferences().getBoolean("key_sp_prefix_comment_" + liveRecordId, false)) {
                                    giftBean.lock = false;
                                    giftListEvent.giftHistory.add(giftBean);
                                }
                            }

                            // Gifts with unlockConditions 1 are unlocked by the share flag stored
                            // for this room, and are also added to giftHistory.
                            if (giftBean.unlockConditions == 1 && SpManager.getInstance().getUserPreferences().getBoolean("key_sp_prefix_share_" + liveRecordId, false)) {
                                giftBean.lock = false;
                                giftListEvent.giftHistory.add(giftBean);
                            }

                            // Gifts with unlockConditions 4 are unlocked by the flag that
                            // deliverResume stores, and are then checked for a remaining cooldown.
                            if (giftBean.unlockConditions == 4) {
                                if (SpManager.getInstance().getUserPreferences().getBoolean("key_sp_prefix_send_resume_lock_state" + liveRecordId, false)) {
                                    giftBean.lock = false;
                                }
                                //处于冷却时间(存储时，时间戳用户时间：ms，转成 s)
                                long sentAt = SpManager.getInstance().getUserPreferences().getLong("key_sp_prefix_send_resume_" + liveRecordId, 0);
                                // Elapsed seconds since the stored send time; a missing timestamp
                                // reads as 0, so the elapsed time is huge and no countdown is set.
                                // The division applies before the int cast. Example: stored time
                                // 30,000 ms ago gives elapsedSeconds = 30, and with coolDownSeconds 60 the
                                // remaining cool is 30.
                                int elapsedSeconds = (int) ((System.currentTimeMillis() - sentAt) / 1000);
                                int cool = giftBean.coolDownSeconds - elapsedSeconds;
                                // Only a cooldown strictly between 0 and coolDownSeconds counts.
                                // Example with coolDownSeconds 60: 0 seconds elapsed gives cool
                                // 60, which is excluded, and 61 seconds gives -1, which is also
                                // excluded.
                                if (cool > 0 && cool < giftBean.coolDownSeconds) {
                                    giftBean.countdown = cool;
                                    giftListEvent.giftHistory.add(giftBean);
                                    TLog.verbose("zl_log", "AudienceViewModel: 霸屏礼物冷却剩余时间 = %ss", cool);
                                }
                            }
                            // Every non-null gift goes into gifts, including those also added to
                            // giftHistory; null entries are skipped.
                            giftListEvent.gifts.add(giftBean);
                        }
                    }

                    // setValue needs the main thread, so this success callback must run there.
                    giftListData.setValue(giftListEvent);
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

    /**
     * Loads the user's real and anonymous profile into anonymityData. A value is posted even when
     * the request fails.
     */
    public void loadAnonymityInfo() {
        GetMineHomeRequest request = new GetMineHomeRequest(new ApiRequestCallback<GetMineHomeResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetMineHomeResponse> requestExtras) {
                // Both the anonymous info and the user info must be present; otherwise nothing is
                // posted on success.
                if (requestExtras != null && requestExtras.value != null && requestExtras.value.anonymousUserInfo != null && requestExtras.value.getUserInfo != null) {
                    GetRealNameAnonymityModel getRealNameAnonymityModel = new GetRealNameAnonymityModel();
                    // isReal is set to true, and the anonymous avatar and nickname become the
                    // current values.
                    getRealNameAnonymityModel.isReal = true;
                    getRealNameAnonymityModel.setCurNickAvatar(requestExtras.value.anonymousUserInfo.avatar);
                    getRealNameAnonymityModel.setCurNickName(requestExtras.value.anonymousUserInfo.nickName);
                    getRealNameAnonymityModel.getUserInfo = requestExtras.value.getUserInfo;
                    anonymityData.setValue(getRealNameAnonymityModel);
                }
            }

            @Override
            public void onFailed(HttpError error) {
                ToastUtils.showText(error.getErrorReason());
                // On failure, an empty model with isReal true is posted so that observers still
                // get a value.
                GetRealNameAnonymityModel getRealNameAnonymityModel = new GetRealNameAnonymityModel();
                getRealNameAnonymityModel.isReal = true;
                anonymityData.setValue(getRealNameAnonymityModel);
            }

            @Override
            public void onComplete() {

            }
        });
        HttpLauncher.execute(request);
    }

    /**
     * Loads one page of barrage comments into the shared room cache and posts it. Uses the room id
     * saved by loadRecruitDetail.
     */
    public void loadBarrageList(final int pageIndex) {
        GeekBarrageListRequest request = new GeekBarrageListRequest(new ApiRequestCallback<GeekBarrageListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekBarrageListResponse> requestExtras) {
                if (requestExtras != null && requestExtras.value != null) {
                    // AudienceRoomCache is a singleton, so this state is shared beyond this view
                    // model.
                    AudienceRoomCache roomCache = AudienceRoomCache.getInstance();
                    if (LList.getCount(requestExtras.value.records) > 0) {
                        // A page with records replaces cachedComments with a new list holding only
                        // that page, rather than appending, and records the page index.
                        roomCache.allowEdit = requestExtras.value.hasMore;
                        roomCache.cachedComments = new ArrayList<>();
                        roomCache.pageIndex = pageIndex;
                        for (BarrageBean barrageBean : requestExtras.value.records) {
                            // Each record becomes a comment item of type 0, with its send count
                            // and role type copied over.
                            CommentItemBean commentItemBean = new CommentItemBean(0);
                            commentItemBean.msg = barrageBean.curContent;
                            commentItemBean.msgSenderName = barrageBean.curUserName;
                            commentItemBean.avatarUrl = barrageBean.speakUserTiny;
                            commentItemBean.replyedUserName = barrageBean.answerUserName;
                            commentItemBean.msgSendNum = barrageBean.sendCount;
                            commentItemBean.msgRoleType = barrageBean.userRoleType;
                            roomCache.cachedComments.add(commentItemBean);
                        }
                    } else {
                        // An empty page turns allowEdit off; on page 1 it also sets loading to
                        // true.
                        roomCache.allowEdit = false;
                        if (pageIndex == 1) {
                            roomCache.loading = true;
                        }
                    }
                    // The same singleton is posted every time, whether the page was empty or not.
                    barrageData.postValue(roomCache);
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
        request.liveRecordId = liveRecordId;
        request.page = pageIndex;
        HttpLauncher.execute(request);
    }

    /**
     * Loads the slide timestamps for the room saved by loadRecruitDetail and prefetches their
     * images. An empty result posts nothing.
     */
    public void loadPptList() {
        GeekPptListRequest request = new GeekPptListRequest(new ApiRequestCallback<GeekPptListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekPptListResponse> requestExtras) {

            }

            @Override
            public void handleInChildThread(RequestExtras<GeekPptListResponse> requestExtras) {
                super.handleInChildThread(requestExtras);
                if (requestExtras != null && requestExtras.value != null && LList.getCount(requestExtras.value.records) > 0) {
                    // The list is posted before prefetching starts, so observers may see it while
                    // images are still loading.
                    pptListData.postValue(requestExtras.value.records);
                    for (PptTimestampBean pptTimestampBean : requestExtras.value.records) {
                        if (!TextUtils.isEmpty(pptTimestampBean.pptImageUrl)) {
                            // Each non-empty image URL is fetched into the image pipeline's bitmap
                            // cache using the application context.
                            Fresco.getImagePipeline().prefetchToBitmapCache(ImageRequest.fromUri(pptTimestampBean.pptImageUrl), getApplication().getApplicationContext());
                        }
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
        request.liveRecordId = liveRecordId;
        HttpLauncher.execute(request);
    }

    /**
     * Requests a lucky draw for the saved room. Only a true result is posted; a false result or a
     * failure posts nothing.
     */
    public void drawLucky() {
        //抽奖接口
        GeekLuckyDrawRequest request = new GeekLuckyDrawRequest(new ApiRequestCallback<GeekLuckyDrawResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekLuckyDrawResponse> requestExtras) {
                if (requestExtras != null && requestExtras.value != null && requestExtras.value.result) {
                    luckyDrawResultData.postValue(true);
                }
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {

            }
        });
        request.liveRecordId = liveRecordId;

        // The user name is sent only when loadAnonymityInfo has already posted a model; otherwise
        // the field is left unset.
        GetRealNameAnonymityModel getRealNameAnonymityModel = anonymityData.getValue();
        if (getRealNameAnonymityModel != null) {
            request.userName = getRealNameAnonymityModel.getCurName();
        }
        HttpLauncher.execute(request);
    }

    /**
     * Reports entry to the room with a null callback, so no result or error is handled here.
     */
    public void enterRoom(int source, String liveRecordId) {
        EnterRoomRequest request = new EnterRoomRequest(null);
        request.type = source;
        request.liveRecordId = liveRecordId;
        HttpLauncher.execute(request);
    }


    /**
     * Sends a heartbeat for the room and posts the response on the child thread; failures are
     * ignored.
     */
    public void sendHeartBeat(String liveRecordId) {
        GeekRecruitHeartBeatRequest request = new GeekRecruitHeartBeatRequest(new ApiRequestCallback<GeekRecruitHeartBeatResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GeekRecruitHeartBeatResponse> extras) {
                super.handleInChildThread(extras);
                if (extras != null && extras.value != null) {
                    heartBeatData.postValue(new HeartBeatEvent(extras.value));
                }
            }

            @Override
            public void onComplete() {

            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onSuccess(RequestExtras<GeekRecruitHeartBeatResponse> extras) {

            }
        });
        request.liveRecordId = liveRecordId;
        HttpLauncher.execute(request);
    }

    public void clearSelectedJob() {
        // setValue needs the main thread; posting null clears the selection for observers.
        selectedJobData.setValue(null);
    }

    public void selectJob(JobInfoBean jobInfoBean) {
        selectedJobData.setValue(jobInfoBean);
    }

    /**
     * Spreads one detail response over the room LiveData and then loads the pinned message. A null
     * response is ignored. It does not set the saved liveRecordId field.
     */
    public void applyRecruitDetail(GeekRecruitDetailResponse response) {
        if (response == null) {
            return;
        }

        // The latest slide image URL is attached as the message only when it is non-empty and
        // liveState is not 2.
        RecruitDetailEvent detailLoadEvent = new RecruitDetailEvent(response, false);
        if (!TextUtils.isEmpty(response.latestTurnPptImgUrl)
                && response.liveState != 2) {
            detailLoadEvent.message = response.latestTurnPptImgUrl;
        }

        // liveRecordData is posted here, so subscription, interest and delivery calls must come
        // after this post has been delivered.
        liveRecordData.postValue(detailLoadEvent);

        // The notice text is always posted; the lucky-draw fields below are added only when
        // lucky-draw info exists.
        InputStateEvent inputState = new InputStateEvent();
        inputState.inputText = response.noticeContent;

        //设置抽奖相关信息
        if (response.luckyDrawInfo != null) {
            luckyDrawData.postValue(new LuckyDrawEvent(response.luckyDrawInfo));
            // The keyboard flag and hint are taken from the lucky-draw notice settings.
            inputState.showKeyboard = response.luckyDrawInfo.showNoticeContent;//是否强制显示中奖通知
            inputState.inputHint = response.luckyDrawInfo.noticeContentJumpH5;
        }
        noticeData.postValue(inputState);

        // The top job id is carried in a TimeEvent, and the top group id in a TextEvent.
        topApplyJobData.postValue(new TimeEvent(response.topApplyJobId));
        topJobGroupData.postValue(new TextEvent(response.topJobGroupId));
        // A heartbeat response is built from the detail's own heartbeat and state fields, so
        // observers get a state before the first real heartbeat arrives.
        GeekRecruitHeartBeatResponse response1 = new GeekRecruitHeartBeatResponse(response.liveStateHeartbeat, response.liveState);
        heartBeatData.postValue(new HeartBeatEvent(response1));

        // Uses the id from the response, not the saved field.
        loadTopMessage(response.liveRecordId);
    }

    /**
     * Scoped to the activity, so every fragment calling this with the same activity gets the same
     * instance and LiveData.
     */
    public static AudienceViewModel getInstance(FragmentActivity owner) {
        return ViewModelProviders.of(owner).get(AudienceViewModel.class);
    }


    /**
     * Loads one page of a job group and posts it on success. The caller's callback is told only of
     * completion, not of success or failure.
     */
    public void loadRecruitGroup(final int page, String groupId, int jobType, ApiRequestCallback<GeekRecruitGroupResponse> apiRequestCallback) {
        GeekRecruitGroupRequest request = new GeekRecruitGroupRequest(new ApiRequestCallback<GeekRecruitGroupResponse>() {
            @Override
            public void onStart() {
                AudienceViewModel.this.showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<GeekRecruitGroupResponse> requestExtras) {
                if (requestExtras != null && requestExtras.value != null && requestExtras.value.isSuccess()) {
                    // page == 1 is passed into the event, so observers can tell a first page from
                    // later ones.
                    jobGroupData.postValue(new RecruitGroupEvent(requestExtras.value, page == 1));
                }
            }

            @Override
            public void onFailed(HttpError error) {

            }

            @Override
            public void onComplete() {
                // Progress is hidden before the caller's onComplete runs.
                AudienceViewModel.this.hideProgress();
                if (apiRequestCallback != null) {
                    apiRequestCallback.onComplete();
                }
            }
        });
        // Uses the room id saved by loadRecruitDetail.
        request.liveRecordId = liveRecordId;
        request.groupId = groupId;
        request.jobType = jobType;
        request.page = page;
        // Sent through the request's own execute method rather than HttpLauncher.
        request.execute();
    }
}
