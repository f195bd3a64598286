/*
 * Loads a live room's session detail and its comments page by page, and exposes each result
 * through LiveData. The detail goes through GetAnchorViewModel.requestRecordDetail, whose progress
 * and error handling act on this model, and it is posted twice: as the header event and as the
 * preview state. loadComments sends the record id stored by the last loadRecordDetail, so the
 * detail load must come first. obtain returns the activity-scoped instance, which is how the page
 * and its comment fragment share recordId and the LiveData fields.
 */
package com.mitera.bradelia.live.get.anchor.viewmodel;

import android.app.Application;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModelProviders;

import com.mitera.bradelia.live.bean.CommentItemBean;
import com.mitera.bradelia.live.get.anchor.mvp.event.GetLiveRoomState;
import com.mitera.bradelia.live.get.anchor.mvp.event.LivePreviewState;
import com.mitera.bradelia.live.get.audience.mvp.model.AudienceInfoEvent;
import com.mitera.bradelia.live.get.comment.LiveRoomState;
import com.mitera.bradelia.live.get.net.GetCommentListRequest;
import com.mitera.bradelia.live.get.net.GetCommentListResponse;
import com.mitera.bradelia.live.net.bean.BarrageBean;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.viewmodel.BaseViewModel;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import com.lordera.ui.ToastUtils;

import net.bradelia.base.ApiRequestCallback;

import java.util.ArrayList;

/**
 * 社区直播间（场次详情、直播状态、评论分页）的数据，页面与评论 fragment 经 obtain 共用一个实例
 */
public class GetLiveRoomViewModel extends BaseViewModel {
    public MutableLiveData<AudienceInfoEvent> detailLiveData = new MutableLiveData<>();
    public MutableLiveData<LivePreviewState> roomState = new MutableLiveData<>();
    public MutableLiveData<GetLiveRoomState> turnInfoState = new MutableLiveData<>();
    public MutableLiveData<LiveRoomState> commentsLiveData = new MutableLiveData<>();

    /**
     * Set by loadRecordDetail and read by loadComments; it is null until the first load.
     */
    private String recordId;

    public GetLiveRoomViewModel(Application application) {
        super(application);
    }

    public static GetLiveRoomViewModel obtain(FragmentActivity activity) {
        return ViewModelProviders.of(activity).get(GetLiveRoomViewModel.class);
    }

    public void loadRecordDetail(String recordId) {
        this.recordId = recordId;
        GetAnchorViewModel.requestRecordDetail(this, recordId, detail -> {
            detailLiveData.postValue(new AudienceInfoEvent(detail));
            // Both values come from the same detail object, including its subscription flag and
            // start time, so the two LiveData fields describe one response.
            roomState.postValue(new LivePreviewState(detail, detail.subscribed, detail.startTime));
        });
    }

    /**
     * 取一页评论；首页为空时评论区留空，之后的页接在前面
     */
    public void loadComments(final int page) {
        GetCommentListRequest request = new GetCommentListRequest(new ApiRequestCallback<GetCommentListResponse>() {
            @Override
            public void handleInChildThread(RequestExtras<GetCommentListResponse> extras) {
            }

            @Override
            public void onSuccess(RequestExtras<GetCommentListResponse> extras) {
                // A response that fails isSuccess() is ignored without a toast; only onFailed
                // shows an error reason.
                if (extras != null && extras.value != null && extras.value.isSuccess()) {
                    LiveRoomState state = LiveRoomState.getInstance();
                    state.hasMore = extras.value.hasMore;
                    // invisible is true only for an empty first page. For example, page 1 with no
                    // data gives invisible=true, while page 3 with no data gives invisible=false
                    // and an empty list.
                    state.invisible = page == 1 && LList.isEmpty(extras.value.data);
                    if (!LList.isEmpty(extras.value.data)) {
                        // page moves only when a page carried data, so after an empty page 3 the
                        // state still reports the last page that had items, for example 2.
                        state.page = page;
                        // Each call replaces the list with a new one that holds only this page's
                        // items. Each BarrageBean's content, sender name, avatar and reply name
                        // are copied into a CommentItemBean.
                        state.pptTimestamps = new ArrayList<>();
                        for (BarrageBean item : extras.value.data) {
                            CommentItemBean commentItemBean = new CommentItemBean(0);
                            commentItemBean.msg = item.curContent;
                            commentItemBean.msgSenderName = item.curUserName;
                            commentItemBean.avatarUrl = item.speakUserTiny;
                            commentItemBean.replyedUserName = item.answerUserName;
                            state.pptTimestamps.add(commentItemBean);
                        }
                    } else {
                        state.pptTimestamps = new ArrayList<>();
                    }
                    // setValue must run on the main thread, unlike the postValue calls used for
                    // the detail.
                    commentsLiveData.setValue(state);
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
        request.page = page;
        HttpLauncher.execute(request);
    }
}
