/*
 * Renders one recommended course as a card showing the cover, the lesson count, the learner count,
 * the recommendation text and the poster's info, and opens the course detail page when the card is
 * tapped. The holder's constructor sets the click handler once, and bind fills the views from the
 * model's course.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import android.view.View;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.AdapterMarker;
import com.mitera.bradelia.get.adapter.model.course.RecommendCourseListModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.RecommendCourse;
import com.mitera.bradelia.get.widget.GetUserInfoView;
import com.mitera.bradelia.views.MTextView;

import java.util.Locale;

@Deprecated
public class SingleRecommendRenderer extends CourseRenderer2<RecommendCourseListModel, SingleRecommendRenderer.SingleRecommendHolder> {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof RecommendCourseListModel;
    }


    @Override
    protected SingleRecommendHolder createHolder(View itemView) {
        return newHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return GetResources.LayoutRes.get_item_single_recommend;
    }

    protected SingleRecommendHolder newHolder(View itemView) {
        // The holder receives the renderer's adapter, which AbstractCourseHolder stores alongside
        // the item view.
        return new SingleRecommendHolder(itemView, getAdapter());
    }

    public static class SingleRecommendHolder extends AbstractCourseHolder<RecommendCourseListModel> {

        final SimpleDraweeView coverView;
        final MTextView courseCountView;
        final MTextView learningCountView;
        final MTextView descView;
        final GetUserInfoView userInfoView;

        SingleRecommendHolder(View itemView, AdapterMarker adapter) {
            super(itemView, adapter);
            coverView = findView(GetResources.IdRes.courseCover);
            courseCountView = findView(GetResources.IdRes.courseCount);
            learningCountView = findView(GetResources.IdRes.learningCount);
            descView = findView(GetResources.IdRes.courseDesc);
            userInfoView = findView(GetResources.IdRes.userInfoView);

            // The listener reads getModel() at click time, so after recycling it opens the course
            // that is currently bound, not the one bound when the holder was created.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String courseId = getModel().course.courseId;
                    GetRouter.openCourseDetail(getContext(),courseId,0,6,false,"coursefeed","1");
                }
            });
        }

        @Override
        public void bind(RecommendCourseListModel model) {
            super.bind(model);
            final RecommendCourse courseInfo = model.course;

            // Every view is overwritten on each bind, so no view keeps data from a previously
            // bound course.
            coverView.setImageURI(courseInfo.coverUrl);
            // Negative counts are shown as 0: for example, a resourceCount of -1 is formatted as
            // 0. The number is formatted with the default locale.
            courseCountView.setText(String.format(Locale.getDefault(), "共 %d 节课程", courseInfo.resourceCount < 0 ? 0 : courseInfo.resourceCount));
            learningCountView.setText(String.format(Locale.getDefault(), "%d 人正在学习", courseInfo.learningCount < 0 ? 0 : courseInfo.learningCount));
            descView.setText(courseInfo.recommendDesc);
            userInfoView.setData(courseInfo.postUserInfo);
        }
    }
}
