/*
 * Shared through the hosting activity by obtain, so fragments and adapters such as
 * JobInfoListAdapter post into and observe the same instance. requestDetail, used by both detail
 * loaders, stores previewId. requestJobList, loadComments, loadPptTimestamps and reportState send
 * that id, so loadRecruitDetail or loadLiveRecord must run before them. Each request posts its
 * parsed result to a LiveData field instead of returning it, and closeLive reads back the page
 * model that loadLiveRecord posted. Detail, record and comment failures go to showError, job list
 * failures go to the caller, and PPT and question failures are dropped.
 */
package com.mitera.bradelia.live.boss.live.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.boss.live.mvp.model.CommentCountInfo;
import com.mitera.bradelia.live.boss.live.mvp.model.CommentListModel;
import com.mitera.bradelia.live.boss.live.mvp.model.JobInfoEvent;
import com.mitera.bradelia.live.boss.live.mvp.model.JobInfoState;
import com.mitera.bradelia.live.boss.live.mvp.model.JobListState;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePageModel;
import com.mitera.bradelia.live.boss.live.mvp.model.LivePreviewInfo;
import com.mitera.bradelia.live.boss.live.mvp.model.QuestionAnswerPage;
import com.mitera.bradelia.live.geek.audience.mvp.event.InputStateEvent;
import com.mitera.bradelia.live.geek.audience.mvp.event.RecruitDetailLoadEvent;
import com.mitera.bradelia.live.net.bean.BarrageBean;
import com.mitera.bradelia.live.net.bean.PptTimestampBean;
import com.mitera.bradelia.live.net.request.BossBarrageListRequest;
import com.mitera.bradelia.live.net.request.BossRecruitDetailRequest;
import com.mitera.bradelia.live.net.request.BossRecruitJobListRequest;
import com.mitera.bradelia.live.net.request.EndLiveRequest;
import com.mitera.bradelia.live.net.request.GeekPptListRequest;
import com.mitera.bradelia.live.net.request.GeekQuestionAnswerPagingRequest;
import com.mitera.bradelia.live.net.response.BossBarrageListResponse;
import com.mitera.bradelia.live.net.response.BossRecruitDetailResponse;
import com.mitera.bradelia.live.net.response.BossRecruitJobListResponse;
import com.mitera.bradelia.live.net.response.GeekPptListResponse;
import com.mitera.bradelia.live.net.response.GeekQuestionAnswerResponse;
import com.mitera.bradelia.live.util.LiveTracker;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.ArrayList;
import java.util.List;

/**
 * 主播的直播预览页与结束（回看）页共用的 ViewModel：直播间详情、回放状态、评论、职位、问答与 PPT
 */
public class BossPreviewViewModel extends BaseViewModel {

    /** 顶部房间信息 */
    public MutableLiveData<RecruitDetailLoadEvent> recruitDetailLiveData = new MutableLiveData<>();
    /** 直播（回放）状态 */
    public MutableLiveData<LivePageModel> pageModel = new MutableLiveData<>();
    public MutableLiveData<LivePreviewInfo> previewInfoLiveData = new MutableLiveData<>();
    /** 公告 */
    public MutableLiveData<InputStateEvent> inputStateLiveData = new MutableLiveData<>();
    /** 选中的职位分组：selected 为 true 时打开分组下的职位 */
    public MutableLiveData<JobInfoEvent> jobInfoLiveData = new MutableLiveData<>();
    /**
     * Job list for one group, posted by requestJobList.
     */
    public MutableLiveData<JobListState> jobListLiveData = new MutableLiveData<>();
    /**
     * Jobs and groups of the live record, posted by loadLiveRecord.
     */
    public MutableLiveData<JobInfoState> positionLiveData = new MutableLiveData<>();
    /**
     * Carries the shared CommentListModel instance, refilled by each loadComments page.
     */
    public MutableLiveData<CommentListModel> commentLiveData = new MutableLiveData<>();
    /**
     * Total question count from the server, posted by fetchQuestions.
     */
    public MutableLiveData<CommentCountInfo> commentCountLiveData = new MutableLiveData<>();
    public MutableLiveData<Boolean> noQuestionLiveData = new MutableLiveData<>();
    /**
     * PPT timestamp records, posted by loadPptTimestamps.
     */
    public MutableLiveData<List<PptTimestampBean>> pptTimestampList = new MutableLiveData<>();
    /** 问答列表 */
    public MutableLiveData<Boolean> loading = new MutableLiveData<>();
    /**
     * The accumulated question page; a fetch with isMore appends to the instance already posted
     * here.
     */
    public MutableLiveData<QuestionAnswerPage> qaPage = new MutableLiveData<>();
    /**
     * Posted true each time a question fetch completes.
     */
    public MutableLiveData<Boolean> reload = new MutableLiveData<>();

    /** 当前直播记录 id */
    public String previewId;

    public BossPreviewViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * Scoped to the activity, so every caller passing the same activity gets one instance and
     * shares its LiveData.
     */
    public static BossPreviewViewModel obtain(@NonNull FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(BossPreviewViewModel.class);
    }

    private void requestDetail(String recordId, final ApiRequestCallback<BossRecruitDetailResponse> callback) {
        // Every later request without an id parameter reads this, so the most recent detail load
        // decides which record they target.
        previewId = recordId;
        BossRecruitDetailRequest request = new BossRecruitDetailRequest(callback);
        request.lid = "";
        request.recordId = recordId;
        HttpLauncher.execute(request);
    }

    /** 房间信息（品牌、人数、宣讲人） */
    public void loadRecruitDetail(String recordId) {
        requestDetail(recordId, new ApiRequestCallback<BossRecruitDetailResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossRecruitDetailResponse> extras) {
                // A null body posts nothing, so observers keep their previous detail.
                if (extras != null && extras.value != null) {
                    recruitDetailLiveData.postValue(new RecruitDetailLoadEvent(extras.value));
                }
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /** 直播记录：状态、职位分组；startTime 为回放的起点 */
    public void loadLiveRecord(String recordId, long startTime, boolean preview) {
        requestDetail(recordId, new ApiRequestCallback<BossRecruitDetailResponse>() {
            @Override
            public void onStart() {
                // Only loadLiveRecord shows progress; loadRecruitDetail loads without it.
                showProgress();
            }

            @Override
            public void onSuccess(RequestExtras<BossRecruitDetailResponse> extras) {
                BossRecruitDetailResponse detail = extras == null ? null : extras.value;
                if (detail == null) {
                    return;
                }
                LivePageModel model = new LivePageModel(detail, preview, startTime);
                model.anchorUserId = detail.anchorUserId;
                pageModel.postValue(model);
                // The job state starts at page 1 with the applied jobs, their count from
                // LList.getCount, and the job groups.
                positionLiveData.postValue(new JobInfoState(null, 1, detail.applyJobInfos,
                        LList.getCount(detail.applyJobInfos), detail.jobGroupInfos));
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
    }

    public void requestJobList(String jobGroupId, final ApiRequestCallback<BossRecruitJobListResponse> callback) {
        BossRecruitJobListRequest request = new BossRecruitJobListRequest(new ApiRequestCallback<BossRecruitJobListResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossRecruitJobListResponse> extras) {
                if (extras != null && extras.value != null) {
                    // The LiveData receives the list before the caller's callback runs. callback
                    // must be non-null, and its onSuccess is called even when the body is null.
                    jobListLiveData.postValue(new JobListState(extras.value));
                }
                callback.onSuccess(extras);
            }

            @Override
            public void onComplete() {
                callback.onComplete();
            }

            @Override
            public void onFailed(HttpError error) {
                callback.onFailed(error);
            }
        });
        // Uses previewId, so a detail load must come first.
        request.recordId = previewId;
        request.jobGroupId = jobGroupId;
        HttpLauncher.execute(request);
    }

    /** 评论（弹幕）记录，从第1页起 */
    public void loadComments(final int page) {
        BossBarrageListRequest request = new BossBarrageListRequest(new ApiRequestCallback<BossBarrageListResponse>() {
            @Override
            public void onSuccess(RequestExtras<BossBarrageListResponse> extras) {
                if (extras == null || extras.value == null) {
                    return;
                }
                // Every page reuses the one instance from CommentListModel.getInstance and
                // overwrites its fields, so an observer holding it also sees later pages.
                CommentListModel model = CommentListModel.getInstance();
                List<CommentItemBean> items = new ArrayList<>();
                if (extras.value.records != null) {
                    for (BarrageBean barrage : extras.value.records) {
                        // Each record becomes a type-0 comment item.
                        CommentItemBean item = new CommentItemBean(0);
                        item.msg = barrage.curContent;
                        item.msgSenderName = barrage.curUserName;
                        item.avatarUrl = barrage.speakUserTiny;
                        item.replyedUserName = barrage.answerUserName;
                        item.msgSendNum = barrage.sendCount;
                        item.msgRoleType = barrage.userRoleType;
                        items.add(item);
                    }
                }
                model.newComments = items;
                model.pageIndex = page;
                // empty marks only a first page with no records; for example, page 2 with no
                // records stays false.
                model.empty = page == 1 && items.isEmpty();
                model.loaded = true;
                // refreshing carries the server's hasMore flag.
                model.refreshing = extras.value.hasMore;
                commentLiveData.postValue(model);
            }

            @Override
            public void onFailed(HttpError error) {
                showError(error);
            }

            @Override
            public void onComplete() {
            }
        });
        request.recordId = previewId;
        request.page = page;
        HttpLauncher.execute(request);
    }

    public void loadPptTimestamps() {
        GeekPptListRequest request = new GeekPptListRequest(new ApiRequestCallback<GeekPptListResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekPptListResponse> extras) {
                if (extras != null && extras.value != null) {
                    pptTimestampList.postValue(extras.value.records);
                }
            }

            @Override
            public void onFailed(HttpError error) {
            }

            @Override
            public void onComplete() {
            }
        });
        request.liveRecordId = previewId;
        HttpLauncher.execute(request);
    }

    /** 问答：isMore 时接着 lastId 往后取，否则从头取 */
    public void fetchQuestions(String recordId, long lastId, final boolean isMore) {
        // Uses setValue rather than postValue, so this method must be called on the main thread.
        loading.setValue(true);
        GeekQuestionAnswerPagingRequest request = new GeekQuestionAnswerPagingRequest(new ApiRequestCallback<GeekQuestionAnswerResponse>() {
            @Override
            public void onSuccess(RequestExtras<GeekQuestionAnswerResponse> extras) {
                GeekQuestionAnswerResponse response = extras == null ? null : extras.value;
                if (response == null) {
                    return;
                }
                // A more-load appends to the page already posted. A fresh load, or a more-load
                // with nothing posted yet, starts a new page.
                QuestionAnswerPage page = isMore && qaPage.getValue() != null ? qaPage.getValue() : new QuestionAnswerPage();
                // Clearing and zeroing here make a fresh load always end at pageIndex 1; each
                // more-load then adds one, giving 2, 3 and so on.
                if (!isMore) {
                    page.items.clear();
                    page.pageIndex = 0;
                }
                if (response.data != null) {
                    page.items.addAll(response.data);
                }
                page.pageIndex++;
                page.hasMore = response.hasMore;
                qaPage.postValue(page);
                // Observers receive the server's total, not the number of questions loaded so far.
                commentCountLiveData.postValue(new CommentCountInfo(response.totalSize));
            }

            @Override
            public void onComplete() {
                loading.postValue(false);
                reload.postValue(true);
            }

            @Override
            public void onFailed(HttpError error) {
            }
        });
        request.liveRecordId = recordId;
        request.qaId = lastId;
        HttpLauncher.execute(request);
    }

    /** 主播看到直播结束或暂停时上报一次 */
    public void reportState(int state) {
        // Sends previewId, so the report goes against the record from the most recent detail load.
        LiveTracker.trackRoomClick(previewId, state);
    }

    /** 结束直播 */
    public void closeLive(ApiRequestCallback<HttpResponse> callback) {
        // getValue reflects only posts already dispatched to the main thread, so right after
        // loadLiveRecord succeeds the model may still be absent.
        LivePageModel model = pageModel.getValue();
        if (model == null || model.detail == null) {
            // Without a loaded model the request is not sent and the callback is never called.
            return;
        }
        EndLiveRequest request = new EndLiveRequest(callback);
        // All three ids come from the detail inside the posted page model, not from previewId.
        request.recordId = model.detail.recordId;
        request.liveRoomId = model.detail.liveRoomId;
        request.liveType = model.detail.liveType;
        HttpLauncher.execute(request);
    }
}
