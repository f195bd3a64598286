/*
 * Lists recommended courses in a paged feed with pull-to-refresh and load-more, and records
 * exposure and time-on-screen analytics. refreshData resets page to 1 and requests with
 * firstPageCallback, whose handler builds the list from the recommendations, inserts single and
 * multi-image operation slots at server-given indexes and puts a learning-record card first.
 * onLoadMore increments page and uses nextPageCallback, which appends. page starts at 0 so the
 * first lazy load triggers autoRefresh, and onResume refreshes again while page is still 1 or
 * less. onEntityBound records an exposure for each bound course card, and these are flushed on
 * refresh and on destroy.
 */
package com.mitera.bradelia.get;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.get.adapter.CommonDecoration;
import com.mitera.bradelia.get.adapter.GetCourseAdapter;
import com.mitera.bradelia.get.adapter.model.course.CourseEntity;
import com.mitera.bradelia.get.adapter.model.course.CourseGroupEntity;
import com.mitera.bradelia.get.adapter.model.course.CourseLearningEntity;
import com.mitera.bradelia.get.adapter.model.course.CourseOperationEntity;
import com.mitera.bradelia.get.adapter.model.course.CourseSingleEntity;
import com.mitera.bradelia.get.adapter.model.course.MultOperationEntity;
import com.mitera.bradelia.get.helper.AnalyticsExposeUtils;
import com.mitera.bradelia.get.net.bean.Learning;
import com.mitera.bradelia.get.net.bean.LearningCourse;
import com.mitera.bradelia.get.net.bean.MultiImgOperationList;
import com.mitera.bradelia.get.net.bean.OperationInfo;
import com.mitera.bradelia.get.net.bean.SimpleCourse;
import com.mitera.bradelia.get.net.request.GetCourseRecommendRequest;
import com.mitera.bradelia.get.net.request.GetCourseRecommendResponse;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;
import com.zalsara.lbase.widget.T;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.lordera.http.HttpLauncher;
import com.lordera.http.RequestExtras;
import com.lordera.http.error.HttpError;
import net.bradelia.base.ApiRequestCallback;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import zpui.lib.ui.refreshlayout.ZPUIRefreshLayout;

public class GetCourseFragment extends LazyLoadFragment implements GetCourseAdapter.CourseBindListener,
        OnLoadMoreListener, OnRefreshListener {
    private ZPUIRefreshLayout refreshLayout;
    private GetCourseAdapter adapter;

    /**
     * True when the first page's learning record holds at least one course; sent as p6 with every
     * exposure.
     */
    private boolean hasLearning;
    /**
     * 0 means nothing has been requested; refreshData sets it to 1 and each load-more adds 1.
     */
    private int page = 0;
    /**
     * Lid of the first recommendation on the latest first page that had any; a new first page
     * without recommendations keeps the old value.
     */
    private String firstLid;
    /**
     * Time of the latest onResume, used by onPause to compute the time on screen.
     */
    private long lastResumeTime;

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_fragment_get_course;
    }

    @Override
    protected void initViews(View view) {
        refreshLayout = view.findViewById(GetResources.IdRes.zpuirl);
        RecyclerView rvCourse = view.findViewById(GetResources.IdRes.rv_course);

        adapter = new GetCourseAdapter();
        adapter.setListener(this);
        rvCourse.addItemDecoration(new CommonDecoration(activity, GetResources.DrawableRes.get_drawable_itemdecoration, 0));
        rvCourse.setAdapter(adapter);

        refreshLayout.setOnRefreshListener((OnRefreshListener) this);
        refreshLayout.setOnLoadMoreListener((OnLoadMoreListener) this);
    }

    @Override
    public void onResume() {
        // Stamped first, before super.onResume and any refresh, as the start of the duration
        // reported in onPause.
        lastResumeTime = System.currentTimeMillis();
        super.onResume();
        // Refreshes only when visible and not past the first page, so coming back after loading
        // later pages keeps the list that is already loaded.
        if (getUserVisibleHint() && page <= 1) {
            refreshData();
        }
    }

    @Override
    public void onPause() {
        // Elapsed milliseconds; p2 sends whole seconds, so 75,400 ms is sent as 75.
        long nowTime = System.currentTimeMillis() - lastResumeTime;
        AnalyticsTracker.create().setAction("get-page-duration").put("p", "coursefeed").putLong("p2", nowTime / 1000).send();
        super.onPause();
    }

    @Override
    protected void onViewHidden(boolean isHidden) {

    }

    @Override
    protected void requestLoading() {
        // Only the first lazy load starts a refresh; once page is 1 or more, later calls do
        // nothing.
        if (page == 0) {
            refreshLayout.autoRefresh();
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pending exposure data for this list is flushed before the list is reloaded.
        AnalyticsExposeUtils.flush("get-course-list");
        refreshData();
    }

    private void refreshData() {
        // Resets to page 1, so a refresh after several load-mores starts over from the first page.
        page = 1;
        requestCourses(firstPageCallback);
    }

    @Override
    public void onLoadMore(RefreshLayout refreshLayout) {
        // The page counter is incremented before the request, and a failed request steps it
        // back.
        page++;
        requestCourses(nextPageCallback);
    }

    private void requestCourses(ApiRequestCallback<GetCourseRecommendResponse> callback) {
        GetCourseRecommendRequest courseRecommendRequest = new GetCourseRecommendRequest(callback);
        courseRecommendRequest.page = page;
        HttpLauncher.execute(courseRecommendRequest);
    }

    /**
     * One callback object serves every first-page request; on failure page stays 1 and only a
     * toast is shown.
     */
    private ApiRequestCallback<GetCourseRecommendResponse> firstPageCallback = new ApiRequestCallback<GetCourseRecommendResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetCourseRecommendResponse> extraData) {
            handleFirstPage(extraData.value);
        }

        @Override
        public void onFailed(HttpError errorInfo) {
            T.ss(errorInfo.getErrorReason());
        }

        @Override
        public void onComplete() {
            // Ends the pull-to-refresh animation started by autoRefresh or by the user.
            refreshLayout.finishRefresh();
        }
    };

    private ApiRequestCallback<GetCourseRecommendResponse> nextPageCallback = new ApiRequestCallback<GetCourseRecommendResponse>() {
        @Override
        public void onSuccess(RequestExtras<GetCourseRecommendResponse> extraData) {
            handleNextPage(extraData.value);
        }

        @Override
        public void onFailed(HttpError errorInfo) {
            // For example, if page 3 fails the counter goes back to 2, and the next load-more asks
            // for 3 again.
            page--;
            T.ss(errorInfo.getErrorReason());
        }

        @Override
        public void onComplete() {
            refreshLayout.finishLoadMore();
        }
    };

    private void handleFirstPage(GetCourseRecommendResponse recommendResponse) {
        List<CourseEntity> feedList;
        // firstLid is overwritten only when the recommendation list is non-empty.
        if (LList.getCount(recommendResponse.recommendList) > 0) {
            firstLid = LList.getElement(recommendResponse.recommendList, 0).lid;
        }
        feedList = CourseEntity.convert(recommendResponse);
        //运营位
        List<OperationInfo> operationInfoList = recommendResponse.operationInfoList;
        if (operationInfoList != null && operationInfoList.size() > 0) {
            for (OperationInfo operationInfo : operationInfoList) {
                // Slots are inserted one by one, so each insertion shifts every later entry,
                // including the place a later slot's recommendIndex points to.
                LList.addElement(feedList, new CourseOperationEntity(operationInfo), operationInfo.recommendIndex);
            }
        }
        //多图运营位
        List<MultiImgOperationList> imgOperationLists = recommendResponse.multiImgOperationList;
        if (imgOperationLists != null && imgOperationLists.size() > 0) {
            for (MultiImgOperationList operationList : imgOperationLists) {
                // Multi-image slots go in after the single operation slots, so their indexes count
                // those as well.
                LList.addElement(feedList, new MultOperationEntity(operationList), operationList.recommendIndex);
            }
        }
        //学习记录
        hasLearning = false;
        Learning learning = recommendResponse.learning;
        if (learning != null) {
            List<LearningCourse> learningCourse = learning.learningList;
            if (learningCourse != null) {
                // The learning card goes to position 0 after all slot insertions, shifting every
                // entry by one; it is added even when learningList is empty, and hasLearning stays
                // false in that case.
                CourseLearningEntity learningEntity = new CourseLearningEntity(learning);
                feedList.add(0, learningEntity);
                hasLearning = LList.getCount(learningCourse) > 0;
            }
        }
        // An empty result keeps the old adapter contents and load-more state and only shows a
        // toast.
        if (LList.isEmpty(feedList)) {
            T.ss("暂无小课");
        } else {
            refreshLayout.setEnableLoadMore(recommendResponse.hasMore);
            // The source lid is set on the adapter before the new data is handed over.
            adapter.setSource(firstLid);
            adapter.setNewData(feedList);
        }
    }

    private void handleNextPage(GetCourseRecommendResponse recommendResponse) {
        List<CourseEntity> feedList;
        feedList = CourseEntity.convert(recommendResponse);
        // An empty next page updates the hasMore state and returns early.
        if (LList.isEmpty(feedList)) {
            refreshLayout.setEnableLoadMore(recommendResponse.hasMore);
            return;
        }

        // Non-empty pages are appended as they are; the learning card and operation slots are
        // built only for the first page.
        adapter.addData(feedList);
        refreshLayout.setEnableLoadMore(recommendResponse.hasMore);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Sends firstLid as it was last set; it is still null if no first page ever had
        // recommendations.
        AnalyticsTracker.create().setAction("get-feed-return").put("p", "coursefeed").put("p4", firstLid).send();

    }

    @Override
    public void onEntityBound(CourseEntity entity) {
        // Filled per exposed course and put into the event map as p7.
        AnalyticsExposeUtils.KvData kvData = new AnalyticsExposeUtils.KvData();
        String cardType = "";
        if (entity instanceof CourseSingleEntity) {
            CourseSingleEntity singleEntity = (CourseSingleEntity) entity;
            String courseId = singleEntity.singleRecommendCourse.courseId;
            String lable = "";
            // A newFlag other than 0 gives "new"; otherwise chargeType 2 gives "freetime" and any
            // other value leaves the label empty, so newFlag 0 with chargeType 2 yields freetime.
            if (singleEntity.singleRecommendCourse.newFlag == 0) {
                if (singleEntity.singleRecommendCourse.chargeType == 2) {
                    lable = "freetime";
                }
            } else {
                lable = "new";
            }
            kvData.id = courseId;
            kvData.type = "single";
            kvData.lable = lable;
            // The course id is also the exposure key passed to expose.
            cardType = courseId;
            ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
            // Null or empty values become empty strings, since ConcurrentHashMap rejects null
            // values.
            map.put("p4", LText.isEmptyOrNull(firstLid) ? "" : firstLid);
            map.put("p5", LText.isEmptyOrNull(getSourceText()) ? "" : getSourceText());
            map.put("p6", hasLearning ? "1" : "0");
            map.put("p7", kvData);
            AnalyticsExposeUtils.expose("get-course-list", cardType, map);
        }
        if (entity instanceof CourseGroupEntity) {
            CourseGroupEntity singleEntity = (CourseGroupEntity) entity;
            // A group card produces one exposure per course it contains, each typed "group" and
            // labelled by the same rule.
            for (SimpleCourse simpleCourse : singleEntity.multiRecommendCourse.courseList) {
                String courseId = simpleCourse.courseId;
                String lable = "";
                if (simpleCourse.newFlag == 0) {
                    if (simpleCourse.chargeType == 2) {
                        lable = "freetime";
                    }
                } else {
                    lable = "new";
                }
                kvData.id = courseId;
                kvData.type = "group";
                kvData.lable = lable;
                cardType = courseId;
                ConcurrentHashMap<String, Object> map = new ConcurrentHashMap<>();
                map.put("p4", LText.isEmptyOrNull(firstLid) ? "" : firstLid);
                map.put("p5", LText.isEmptyOrNull(getSourceText()) ? "" : getSourceText());
                map.put("p6", hasLearning ? "1" : "0");
                map.put("p7", kvData);
                AnalyticsExposeUtils.expose("get-course-list", cardType, map);
            }
        }
    }

    /**
     * 来源文案
     */
    public String getSourceText() {
        // Reads the extra from the hosting activity's intent, so it needs an attached activity and
        // returns null when the extra is absent.
        return getActivity().getIntent().getStringExtra("key_source_text");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Flushes any remaining exposures after the base destroy has run.
        AnalyticsExposeUtils.flush("get-course-list");
    }
}
