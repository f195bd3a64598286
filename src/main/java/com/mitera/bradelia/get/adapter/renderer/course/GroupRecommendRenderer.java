/*
 * Renders a recommendation card that holds a grid of several courses. GroupRecommendHolder binds
 * the shared title and more text through AbstractCourseHolder, then copies the model's courseList
 * into its private CourseAdapter and refreshes the inner RecyclerView. Each grid cell shows a
 * cover, a name and an optional description, and opens the course detail page when tapped. The
 * description flag is read from the outer holder's bound model, so cells follow whichever
 * RecommendCourseModel the card currently shows.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.AdapterMarker;
import com.mitera.bradelia.get.adapter.model.course.RecommendCourseModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.RecommendCourse;
import com.mitera.bradelia.get.net.bean.SimpleCourse;
import com.mitera.bradelia.views.MTextView;
import com.mitera.bradelia.views.decoration.GridSpacingItemDecoration;
import com.zalsara.lbase.util.Scale;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GroupRecommendRenderer extends CourseRenderer2<RecommendCourseModel, GroupRecommendRenderer.GroupRecommendHolder> {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof RecommendCourseModel;
    }


    @Override
    protected GroupRecommendHolder createHolder(View itemView) {
        return newHolder(itemView);
    }

    @Override
    protected int getItemLayoutId() {
        return GetResources.LayoutRes.get_item_group_recommend;
    }

    protected GroupRecommendHolder newHolder(View itemView) {
        return new GroupRecommendHolder(itemView, getAdapter());
    }

    public static class GroupRecommendHolder extends AbstractCourseHolder<RecommendCourseModel> {
        final RecyclerView recommendList;


        private final CourseAdapter courseAdapter;

        GroupRecommendHolder(View itemView, AdapterMarker adapter) {
            super(itemView, adapter);
            recommendList = itemView.findViewById(GetResources.IdRes.rvGroupRecommends);
            // Nested scrolling is turned off so the inner grid moves with the outer list instead
            // of handling drags itself.
            recommendList.setNestedScrollingEnabled(false);
            // The cast expects the layout to declare a GridLayoutManager. Spacing is only added
            // when a manager is present, and it uses the span count so the gaps line up with the
            // columns.
            final GridLayoutManager layoutManager = (GridLayoutManager) recommendList.getLayoutManager();
            if (layoutManager != null) {
                // 15 dp is converted to pixels for the current screen density, for example 45 px
                // at a density of 3.
                final int spacing = Scale.dip2px(itemView.getContext(), 15);
                recommendList.addItemDecoration(new GridSpacingItemDecoration(layoutManager.getSpanCount(), spacing, false));
            }
            // The adapter is created once per holder and reused across binds; only its course list
            // changes.
            recommendList.setAdapter(this.courseAdapter = new CourseAdapter());
        }

        @Override
        public void bind(RecommendCourseModel model) {
            super.bind(model);
            final RecommendCourse recommend = model.course;
            // Binding replaces the whole list and redraws every cell, since no per-item difference
            // is computed.
            courseAdapter.setCourses(recommend.courseList);
            courseAdapter.notifyDataSetChanged();
        }

        private class CourseAdapter extends RecyclerView.Adapter {

            private final List<SimpleCourse> courses = new ArrayList<>();

            /**
             * Copies into the adapter's own list, so the adapter keeps the contents as they were
             * at this call instead of sharing the model's list.
             */
            void setCourses(List<SimpleCourse> courses) {
                this.courses.clear();
                this.courses.addAll(courses);
            }

            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                return createHolder(parent, viewType);
            }

            public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
                return new Holder(LayoutInflater.from(parent.getContext()).inflate(GetResources.LayoutRes.get_item_group_recommend_subitem, parent, false));
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
                bindHolder((Holder) holder, i);
            }

            public void bindHolder(@NonNull Holder holder, int position) {
                final SimpleCourse course = courses.get(position);
                holder.coverView.setImageURI(course.coverUrl);
                holder.nameView.setText(course.name);
                holder.descView.setText(course.description, View.GONE);
                // This runs after setText, so the final visibility depends only on
                // isShowedCourseDesc: 1 shows the description and any other value hides it.
                holder.descView.setVisibility(getModel().course.isShowedCourseDesc == 1 ? View.VISIBLE : View.GONE);
                // A new listener is set on each bind so a recycled cell opens the course it now
                // shows. The last argument differs per card: "1" in the single card, "2" here and
                // "3" in the learning card.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String courseId = course.courseId;
                        GetRouter.openCourseDetail(holder.itemView.getContext(),courseId,0,6,false,"coursefeed","2");
                    }
                });
            }

            @Override
            public int getItemCount() {
                return courses.size();
            }

            class Holder extends RecyclerView.ViewHolder {

                final SimpleDraweeView coverView;
                final MTextView nameView;
                final MTextView descView;

                Holder(@NonNull View itemView) {
                    super(itemView);
                    coverView = itemView.findViewById(GetResources.IdRes.courseCover);
                    nameView = itemView.findViewById(GetResources.IdRes.courseTitle);
                    descView = itemView.findViewById(GetResources.IdRes.courseDesc);
                }
            }
        }
    }
}
