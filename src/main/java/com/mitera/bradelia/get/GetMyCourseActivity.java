/*
 * Lists the user's courses page by page through GetMyCourseAdapter and acts on its callbacks.
 * Refresh sets page to 1 and load-more increments it before load(). Page 1 replaces the adapter
 * data and later pages append, with load-more on only while hasMore is true. A failed load-more
 * rolls page back and shows the error. Remove sends a delete request and, on success, drops the
 * item and tells the playback broadcaster. Start builds a play list from the course's lessons and
 * begins at a clamped index.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.get.adapter.GetMyCourseAdapter;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.homepage.BaseHomeActivity;
import com.mitera.bradelia.get.net.bean.GetMyCourseBean;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.mitera.bradelia.get.net.request.GetCourseDeleteRequest;
import com.mitera.bradelia.get.net.request.GetCourseMycourseRequest;
import com.mitera.bradelia.get.net.request.GetCourseMycourseResponse;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.mitera.bradelia.window.model.PlayModel;
import com.zalsara.lbase.widget.T;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;

import net.bradelia.base.ApiRequestCallback;
import net.bradelia.base.HttpResponse;

import java.util.ArrayList;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

/**
 * 我的课程：正在学习的课，分页；点课程看详情，“开始/继续学习”从当前一节播放整门课，长按可移除
 */
public class GetMyCourseActivity extends BaseHomeActivity implements GetMyCourseAdapter.CourseActionListener {

    private ZPUIRefreshLayout refreshLayout;
    private GetMyCourseAdapter adapter;
    /**
     * 1-based page of the latest request; the listeners change it before calling load.
     */
    private int page = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleView();
        refreshLayout = findViewById(R.id.refresh_layout);
        RecyclerView recyclerView = findViewById(R.id.rv_my_course);
        adapter = new GetMyCourseAdapter();
        adapter.setCourseListener(this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setOnRefreshListener(refresh -> {
            page = 1;
            load();
        });
        refreshLayout.setOnLoadMoreListener(refresh -> {
            page++;
            load();
        });
        refreshLayout.autoRefresh();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.get_activity_my_course;
    }

    @Override
    protected String getTitleText() {
        return "我的课程";
    }

    private void load() {
        // The page this request is for, since page itself may change before the callback runs.
        final int requestPage = page;
        GetCourseMycourseRequest request = new GetCourseMycourseRequest(new ApiRequestCallback<GetCourseMycourseResponse>() {
            @Override
            public void onSuccess(RequestExtras<GetCourseMycourseResponse> extras) {
                GetCourseMycourseResponse value = extras.value;
                if (page == 1) {
                    // A null list on page 1 becomes an empty list, so the screen is cleared rather
                    // than keeping old courses.
                    adapter.setNewData(value.list == null ? new ArrayList<>() : value.list);
                } else if (value.list != null) {
                    adapter.addData(value.list);
                }
                // Load-more stays on only while the server reports more pages.
                refreshLayout.setEnableLoadMore(value.hasMore);
            }

            @Override
            public void onComplete() {
                // requestPage decides which spinner to stop, because page may have moved on since
                // the request was sent.
                if (requestPage > 1) {
                    refreshLayout.finishLoadMore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onFailed(HttpError error) {
                // Rolls back only if no newer request has changed page: page 3 failing while page
                // is still 3 returns it to 2, and the next load-more retries 3.
                if (requestPage > 1 && page == requestPage) {
                    page--;
                }
                T.ss(error.getErrorReason());
            }
        });
        request.page = page;
        HttpLauncher.execute(request);
    }

    @Override
    public void onCourseRemove(GetMyCourseBean bean, int position) {
        GetCourseDeleteRequest request = new GetCourseDeleteRequest(new ApiRequestCallback<HttpResponse>() {
            @Override
            public void onSuccess(RequestExtras<HttpResponse> extras) {
                // Looks the course up by object when the delete succeeds instead of trusting
                // position, because the list may have changed while the request was in flight; a
                // course no longer present removes nothing.
                int index = adapter.getData().indexOf(bean);
                if (index >= 0) {
                    adapter.remove(index);
                }
                // The broadcaster is told about the deletion even when the item was no longer in
                // the list.
                CoursePlayBroadcaster.deleteCourse(GetMyCourseActivity.this, bean.courseId);
            }

            @Override
            public void onComplete() {
            }

            @Override
            public void onFailed(HttpError error) {
                T.ss(error.getErrorReason());
            }
        });
        request.courseId = bean.courseId;
        HttpLauncher.execute(request);
    }

    @Override
    public void onCourseClick(GetMyCourseBean bean) {
        GetRouter.openCourseDetail(this, bean.courseId, 0, 6, "mycourse");
    }

    /**
     * 整门课进播放列表，从 position 这一节开始；免费课都能播，付费的买过或是试听节才能播
     */
    @Override
    public void onCourseStart(GetMyCourseBean bean, int position) {
        ArrayList<PlayModel> playModels = new ArrayList<>();
        // Lessons come from one flat resourceList on the course bean, with no chapters.
        if (bean.resourceList != null) {
            for (ResourceBean res : bean.resourceList) {
                PlayModel model = new PlayModel();
                model.playTitle = bean.name;
                model.playLecturer = bean.postUserInfo != null ? bean.postUserInfo.nickname : "";
                model.playCover = bean.coverUrl;
                model.playSubTitle = res.title;
                model.mediaId = res.mediaId;
                model.playId = res.resourceId;
                model.htmlUrl = res.htmlUrl;
                model.courseId = bean.courseId;
                model.duration = res.duration;
                model.progress = res.doneDuration;
                model.isShowedQuestion = bean.isShowedQuestion;
                model.isShowedTest = bean.isShowedTest;
                model.isEnd = res.studyStatus == 2;
                // A lesson is playable when the course has chargeType 0, when bzbStatus is 1, or
                // when the lesson has isTrying 1.
                model.isBuy = bean.chargeType == 0 || bean.bzbStatus == 1 || res.isTrying == 1;
                model.newFlag = res.newFlag;
                playModels.add(model);
            }
        }
        // A course with no lessons starts nothing.
        if (playModels.isEmpty()) {
            return;
        }
        // The start index is clamped into range: with 3 lessons, position 5 becomes 2 and position
        // -1 becomes 0.
        CoursePlayBroadcaster.startPlaybackFromActivity(this, playModels, Math.min(Math.max(position, 0), playModels.size() - 1), bean.chargeType);
    }
}
