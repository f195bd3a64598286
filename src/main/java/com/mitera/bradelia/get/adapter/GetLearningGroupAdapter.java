/*
 * Binds each LearningCourse to a row with the course name and, when a resource exists at
 * showResourceIndex, its duration, title and a study button. The button turns the whole course
 * into PlayModels through toPlayModels. It then hands them, a start index and the charge type to
 * CoursePlayBroadcaster.
 */
package com.mitera.bradelia.get.adapter;

import android.app.Activity;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.net.bean.LearningCourse;
import com.mitera.bradelia.get.net.bean.Resource;
import com.mitera.bradelia.utils.DateUtil;
import com.mitera.bradelia.window.floatwindow.CoursePlayBroadcaster;
import com.mitera.bradelia.window.model.PlayModel;
import com.zalsara.lbase.util.LList;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * 课程页“正在学习”：每门课一行，显示当前一节，按钮从这一节开始播放整门课（学完的从第一节重新学）
 */
public class GetLearningGroupAdapter extends BaseQuickAdapter<LearningCourse, BaseViewHolder> {

    public GetLearningGroupAdapter(List<LearningCourse> data) {
        super(GetResources.LayoutRes.get_item_learning_subitem, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final LearningCourse course) {
        // When no resource is returned, the lesson text is cleared and the button hidden, so a
        // recycled row shows nothing stale.
        final Resource resource = LList.getElement(course.resourceList, course.showResourceIndex);
        helper.setText(GetResources.IdRes.learningTips, course.name);
        if (resource == null) {
            helper.setText(GetResources.IdRes.learningCourse, "");
            helper.setGone(GetResources.IdRes.learningButton, false);
            return;
        }
        helper.setGone(GetResources.IdRes.learningButton, true);
        // duration is multiplied by 1000 before formatting, e.g. 90 becomes 90000.
        helper.setText(GetResources.IdRes.learningCourse, String.format(Locale.getDefault(), "%s | %s",
                DateUtil.formatTotalMinuteSecond(resource.duration * 1000), resource.title));
        // studyStatus 2 reads 重新学习, 1 reads 继续学习, any other value 开始学习.
        helper.setText(GetResources.IdRes.learningButton,
                resource.studyStatus == 2 ? "重新学习" : (resource.studyStatus == 1 ? "继续学习" : "开始学习"));
        helper.getView(GetResources.IdRes.learningButton).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rebuilt on every click from the course's current data.
                ArrayList<PlayModel> playModels = toPlayModels(course);
                int index = course.showResourceIndex;
                // A finished lesson restarts at index 0 with the first model's progress cleared;
                // otherwise play starts at showResourceIndex, and every model keeps its
                // doneDuration as progress.
                if (resource.studyStatus == 2) {
                    // 学完的从头播放第一节
                    PlayModel first = LList.getElement(playModels, 0);
                    if (first != null) {
                        first.progress = 0;
                    }
                    index = 0;
                }
                // mContext is cast to Activity, so the adapter must be bound with an Activity
                // context.
                CoursePlayBroadcaster.startPlaybackFromActivity((Activity) mContext, playModels, index, course.chargeType);
            }
        });
    }

    /**
     * Builds one PlayModel per resource in list order, so play indexes match resourceList indexes;
     * a null list yields an empty list.
     */
    private static ArrayList<PlayModel> toPlayModels(LearningCourse course) {
        ArrayList<PlayModel> playModels = new ArrayList<>();
        if (course.resourceList == null) {
            return playModels;
        }
        for (Resource res : course.resourceList) {
            PlayModel model = new PlayModel();
            model.playTitle = course.name;
            // The lecturer falls back to an empty string when postUserInfo is null.
            model.playLecturer = course.postUserInfo != null ? course.postUserInfo.nickname : "";
            model.playCover = course.coverUrl;
            model.playSubTitle = res.title;
            model.mediaId = res.mediaId;
            model.playId = res.resourceId;
            model.htmlUrl = res.htmlUrl;
            model.courseId = course.courseId;
            model.duration = res.duration;
            model.progress = res.doneDuration;
            model.isShowedQuestion = course.isShowedQuestion;
            model.isShowedTest = course.isShowedTest;
            // Only studyStatus 2 marks a lesson as ended.
            model.isEnd = res.studyStatus == 2;
            // 免费课都能播；付费与限时免费的课买过或是试听节才能播
            model.isBuy = course.chargeType == 0 || course.bzbStatus == 1 || res.isTrying == 1;
            // newFlag is copied unchanged from the resource.
            model.newFlag = res.newFlag;
            playModels.add(model);
        }
        return playModels;
    }
}
