/*
 * Takes a course detail from the arguments and shows one ResourceModel row per chapter in a common
 * feed adapter. refreshData rebuilds the rows and, when a play list was requested, scrolls to the
 * chapter that holds the source resource. A tap on a lesson reaches selectItem. selectItem
 * flattens every chapter's lessons into one play list and starts playback from the tapped lesson.
 * The detail is read in initViews, so refreshData and selectItem return without doing anything
 * before then.
 */
package com.mitera.bradelia.get;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.base.LazyLoadFragment;
import com.mitera.bradelia.get.adapter.EmptyFeedActionListener;
import com.mitera.bradelia.get.adapter.GetFeedCommonAdapter;
import com.mitera.bradelia.get.adapter.model.FeedItemModel;
import com.mitera.bradelia.get.adapter.model.ResourceModel;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.mitera.bradelia.get.net.request.GetCourseDetailResponse;
import com.mitera.bradelia.module.imageviewer.Image;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.mitera.bradelia.window.model.PlayModel;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程详情的课程内容页签：按章列出文章和视频，点一节从这一节起播放整门课
 */
public class GetCourseDetailFragment extends LazyLoadFragment {
    /**
     * Read from the arguments in initViews; null until then, and checked by both refreshData and
     * selectItem.
     */
    private GetCourseDetailResponse courseDetail;
    private RecyclerView recyclerView;
    private GetFeedCommonAdapter adapter;

    public static GetCourseDetailFragment newInstance(boolean simple, GetCourseDetailResponse detail, int from, boolean firstTab,
                                                      String sourceId, boolean requestPlayList, boolean switchTab) {
        GetCourseDetailFragment fragment = new GetCourseDetailFragment();
        Bundle bundle = new Bundle();
        // The detail is stored as a Serializable in the bundle, so it is restored with the
        // fragment together with the source id and the play-list flag.
        bundle.putSerializable("FRAGMENT_COURSE_DATA", detail);
        bundle.putString("FRAGMENT_SOURCE_ID", sourceId);
        bundle.putBoolean("FRAGMENT_REQUEST_PLAY_LIST", requestPlayList);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return GetResources.LayoutRes.get_fragment_course_detail;
    }

    @Override
    protected void initViews(View view) {
        courseDetail = (GetCourseDetailResponse) getArguments().getSerializable("FRAGMENT_COURSE_DATA");
        recyclerView = find(view, GetResources.IdRes.rv_list);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        adapter = new GetFeedCommonAdapter(activity, new EmptyFeedActionListener() {
            // The adapter reports the lesson index first and the chapter second; selectItem takes
            // the chapter first, so the order is swapped here.
            @Override
            public void onRangeChanged(int position, int chapter) {
                // 章内第 position 节被点
                selectItem(chapter, position);
            }

            @Override
            public void onFeedTouchedAt(int position, com.mitera.bradelia.get.net.bean.GetFeed feed, MotionEvent event) {
            }

            @Override
            public void showImages(List<Image> images, int index) {
            }

            @Override
            public int getVisibleCount() {
                return 0;
            }

            @Override
            public void onHolderAttached(RecyclerView.ViewHolder holder) {
            }

            @Override
            public int getCurrentPosition() {
                return 6;
            }
        });
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    public void refreshData() {
        // Returns early before initViews has built the adapter or read the detail.
        if (adapter == null || courseDetail == null) {
            return;
        }
        List<FeedItemModel> list = new ArrayList<>();
        int sourceChapter = -1;
        String sourceId = getArguments().getString("FRAGMENT_SOURCE_ID");
        if (courseDetail.resourceList != null) {
            for (ResourceBean chapter : courseDetail.resourceList) {
                if (chapter.resourceList != null) {
                    for (ResourceBean res : chapter.resourceList) {
                        // Without a source id nothing can match, so sourceChapter stays -1 and no
                        // scroll happens.
                        if (!LText.isEmptyOrNull(sourceId) && LText.equal(sourceId, res.resourceId)) {
                            // list.size() is taken before this chapter's row is added, so it
                            // equals that chapter's row index; a match in the third chapter gives
                            // 2, and a later match overwrites an earlier one.
                            sourceChapter = list.size();
                        }
                    }
                }
                // Each row is built from the whole chapter bean, not from a single lesson.
                list.add(new ResourceModel(chapter));
            }
        }
        adapter.setData(list);
        adapter.notifyDataSetChanged();
        // Scrolls only when a source chapter was found and the caller asked for the play list.
        if (sourceChapter >= 0 && getArguments().getBoolean("FRAGMENT_REQUEST_PLAY_LIST")) {
            recyclerView.scrollToPosition(sourceChapter);
        }
    }

    /**
     * 从第 chapter 章第 index 节起播放整门课；付费课未买时只有试听节能播
     */
    public void selectItem(int chapter, int index) {
        // Playback needs the activity, so a detached fragment does nothing.
        if (courseDetail == null || courseDetail.resourceList == null || activity == null) {
            return;
        }
        ArrayList<PlayModel> playModels = new ArrayList<>();
        // Stays 0 if (chapter, index) matches no lesson, and playback then starts from the first
        // lesson.
        int position = 0;
        for (int i = 0; i < courseDetail.resourceList.size(); i++) {
            List<ResourceBean> resources = courseDetail.resourceList.get(i).resourceList;
            for (int j = 0; j < LList.getCount(resources); j++) {
                ResourceBean res = resources.get(j);
                // position is the tapped lesson's index in the flat list: with chapters of 2 and 3
                // lessons, chapter 1 index 1 gives 2 + 1 = 3.
                if (i == chapter && j == index) {
                    position = playModels.size();
                }
                PlayModel model = new PlayModel();
                model.playTitle = courseDetail.name;
                model.playLecturer = courseDetail.postUserInfo != null ? courseDetail.postUserInfo.nickname : "";
                model.playCover = courseDetail.coverUrl;
                model.playSubTitle = res.title;
                model.mediaId = res.mediaId;
                model.playId = res.resourceId;
                model.htmlUrl = res.htmlUrl;
                model.courseId = courseDetail.courseId;
                model.duration = res.duration;
                model.progress = res.doneDuration;
                model.isShowedQuestion = courseDetail.isShowedQuestion;
                model.isShowedTest = courseDetail.isShowedTest;
                model.isEnd = res.studyStatus == 2;
                // A lesson is playable when the course has chargeType 0, when bzbStatus is 1, or
                // when the lesson has isTrying 1.
                model.isBuy = courseDetail.chargeType == 0 || courseDetail.bzbStatus == 1 || res.isTrying == 1;
                model.newFlag = res.newFlag;
                model.lid = courseDetail.lid;
                model.expired = courseDetail.isExpired();
                model.otherIdentityBzbStatus = courseDetail.otherIdentityBzbStatus;
                playModels.add(model);
            }
        }
        // With no lessons in any chapter there is nothing to play.
        if (playModels.isEmpty()) {
            return;
        }
        // The whole course goes to the player with the tapped lesson's flat index and the course
        // charge type.
        CoursePlayBroadcaster.startPlaybackFromActivity(activity, playModels, position, courseDetail.chargeType);
    }
}
