/*
 * Renders the in-progress learning card. For each course in the model's learningList it builds one
 * row showing the course name, the duration and title of the resource at showResourceIndex, and a
 * study button. Clicking the row opens the course detail. The button starts playback, through
 * CoursePlayBroadcaster, of a play list built from all of that course's resources and then sends
 * an analytics event. The "more" text routes to openMyCourse.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.AdapterMarker;
import com.mitera.bradelia.get.adapter.model.course.LearningCourseModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.Learning;
import com.mitera.bradelia.get.net.bean.LearningCourse;
import com.mitera.bradelia.get.net.bean.Resource;
import com.mitera.bradelia.event.AnalyticsTracker;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.mitera.bradelia.window.model.PlayModel;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

@Deprecated
public class LearningRenderer extends CourseRenderer2<LearningCourseModel, LearningRenderer.LearningHolder> {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof LearningCourseModel;
    }


    @Override
    protected LearningHolder createHolder(View itemView) {
        return newHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return GetResources.LayoutRes.get_item_learning;
    }

    protected LearningHolder newHolder(View itemView) {
        return new LearningHolder(itemView, getAdapter());
    }

    public static class LearningHolder extends AbstractCourseHolder<LearningCourseModel> {
        final LinearLayout courseLayout;

        LearningHolder(View itemView, AdapterMarker adapter) {
            super(itemView, adapter);
            courseLayout = findView(GetResources.IdRes.learningCourseLayout);
        }

        @Override
        public void bind(LearningCourseModel model) {
            super.bind(model);
            final Learning learning = model.learning;

            // Rows are rebuilt from scratch on each bind, so a recycled holder keeps no rows from
            // its previous model; a null learningList leaves the layout empty.
            courseLayout.removeAllViews();
            List<LearningCourse> courses = learning.learningList;
            if (courses != null) {
                for (final LearningCourse course : courses) {
                    final List<Resource> resources = course.resourceList;
                    final Resource resource = LList.getElement(resources, course.showResourceIndex);
                    // When no resource is found at showResourceIndex, the course gets no row.
                    if (resource != null) {
                        View child = inflate(GetResources.LayoutRes.get_item_learning_subitem, courseLayout, false);
                        final MTextView courseView = child.findViewById(GetResources.IdRes.learningCourse);
                        final ZPUIRoundButton button = child.findViewById(GetResources.IdRes.learningButton);
                        final ZPUIRoundButton learningTips = child.findViewById(GetResources.IdRes.learningTips);
                        child.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                GetRouter.openCourseDetail(getContext(),course.courseId,0,6,false,"coursefeed","3");
                            }
                        });
                        learningTips.setText(course.name);
                        // The duration is multiplied by 1000 before formatting, so a duration of
                        // 90 is passed as 90000, and the result is joined with the title as
                        // "duration | title".
                        courseView.setText(String.format(Locale.getDefault(), "%s | %s", DateUtil.formatTotalMinuteSecond(resource.duration * 1000), resource.title));
                        // The label is chosen by studyStatus: 2 (the same value isEnd treats as
                        // finished), then 1, and any other value gets the third label.
                        button.setText(resource.studyStatus == 2 ? "重新学习" : (resource.studyStatus == 1 ? "继续学习" : "开始学习"));

                        // The play list covers every resource of the course, not only the shown
                        // one, so playback can start at any index within it.
                        final ArrayList<PlayModel> playModels = new ArrayList<>();
                        for (Resource res : resources) {
                            boolean isBuy = false;
                            // chargeType 0 counts as bought. chargeType 1 or 2 counts as bought
                            // only when bzbStatus is 1 or this resource has isTrying 1, and any
                            // other chargeType stays false. For example, chargeType 2 with
                            // bzbStatus 0 and isTrying 1 gives true, while isTrying 0 gives false.
                            if (course.chargeType == 0) {
                                isBuy = true;
                            } else if (course.chargeType == 1 || course.chargeType == 2) {
                                if (course.bzbStatus == 1 || res.isTrying == 1) {
                                    isBuy = true;
                                } else {
                                    isBuy = false;
                                }
                            }
                            PlayModel playModel = new PlayModel();
                            playModel.playTitle = course.name;
                            // A missing postUserInfo gives an empty lecturer name instead of a
                            // null dereference.
                            playModel.playLecturer = (course.postUserInfo != null) ? course.postUserInfo.nickname : "";
                            playModel.playCover = course.coverUrl;
                            playModel.playSubTitle = res.title;
                            playModel.mediaId = res.mediaId;
                            playModel.playId = res.resourceId;
                            playModel.htmlUrl = res.htmlUrl;
                            playModel.courseId = course.courseId;
                            playModel.duration = res.duration;
                            // doneDuration becomes the stored progress, so playback can resume
                            // from it; the button handler may reset it for the first resource.
                            playModel.progress = res.doneDuration;
                            playModel.isShowedQuestion = course.isShowedQuestion;
                            playModel.isShowedTest = course.isShowedTest;
                            playModel.isEnd = res.studyStatus == 2;
                            playModel.isBuy = isBuy;
                            playModel.newFlag = res.newFlag;

                            playModels.add(playModel);
                        }
                        button.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Playback starts at the shown resource unless that resource is
                                // finished, in which case it starts at the first resource with its
                                // progress set to zero. The reset changes the model inside
                                // playModels, which this listener keeps, so it persists for later
                                // clicks on this row until the next bind rebuilds the list.
                                int index = course.showResourceIndex;
                                if (resource.studyStatus == 2) {
                                    // 如果是学习完，从头播放第一课
                                    PlayModel model = LList.getElement(playModels, 0);
                                    if (model != null) {
                                        model.progress = 0;
                                    }
                                    index = 0;
                                }
                                // The cast requires the holder's context to be an Activity.
                                CoursePlayBroadcaster.startPlaybackFromActivity((Activity) getContext(), playModels, index, course.chargeType);
                                // The bound check keeps the resourceList.get calls below within
                                // range for index.
                                if (index < LList.getCount(course.resourceList)) {
                                    // The event records the course id, the resource id, its done
                                    // duration, and "new" when newFlag is 1 or an empty string
                                    // otherwise.
                                    AnalyticsTracker.create().setAction("get-course-learning")
                                            .put("p", "1")
                                            .put("p2", course.courseId)
                                            .put("p3", course.resourceList.get(index).resourceId)
                                            .putLong("p6", course.resourceList.get(index).doneDuration)
                                            .put("p7", course.resourceList.get(index).newFlag == 1 ? "new" : "")
                                            .send();
                                }

                            }
                        });
                        courseLayout.addView(child);
                    }
                }
            }
        }

        @Override
        protected void onMoreClick(View v) {
            super.onMoreClick(v);
            GetRouter.openMyCourse(getContext());
        }
    }
}
