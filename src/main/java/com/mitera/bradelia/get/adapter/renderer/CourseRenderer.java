/*
 * Renders a course chapter as a card that holds a chapter title and a nested list of its
 * resources. Tapping a resource clears its newFlag and asks the parent listener to refresh. It
 * passes the inner item position together with this card's position in the outer list.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.CourseItemAdapter;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.ResourceModel;
import com.mitera.bradelia.get.net.bean.ResourceBean;
import com.zalsara.lbase.util.LText;

public class CourseRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof ResourceModel;
    }
    @Override
    public RecyclerView.ViewHolder createViewHolder(@NonNull ViewGroup parent) {
        return createCourseHolder(parent);
    }

    public CourseRenderer(Context context, FeedActionListener listener) {
        super(context, listener);
    }

    //<editor-fold desc="ViewHolder" defaultstate="collapsed">
    public CourseHolder createCourseHolder(@NonNull ViewGroup parent) {
        return new CourseHolder(inflate(R.layout.get_item_course, parent, false), (FeedActionListener) getListener());
    }

    public static class CourseHolder extends AbsHolder<ResourceModel> {
        private final FeedActionListener parentAdapter;
        private final RecyclerView chapterList;
        private final TextView chapterView;

        public CourseHolder(@NonNull View itemView, FeedActionListener adapter) {
            super(itemView);
            parentAdapter = adapter;
            chapterList = findView(R.id.rv_item_course);
            chapterView = findView(R.id.tv_item_course_chapter);
        }

        @Override
        public void bind(ResourceModel model) {
            super.bind(model);
            ResourceBean resource = model.resource;
            // With no resource, bind stops early and a recycled holder keeps the views from its
            // previous item.
            if (resource == null) {
                return;
            }
            // The title view is hidden when the chapter name is null or empty.
            chapterView.setVisibility(LText.isEmptyOrNull(resource.chapterName) ? View.GONE : View.VISIBLE);
            chapterView.setText(resource.chapterName);
            // A fresh adapter is made on every bind. Turning off nested scrolling lets the inner
            // list move with the outer one instead of scrolling by itself.
            final CourseItemAdapter adapter = new CourseItemAdapter(resource.resourceList);
            chapterList.setAdapter(adapter);
            chapterList.setNestedScrollingEnabled(false);
            adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter baseAdapter, View view, int position) {
                    // Marks the resource as seen by changing the bean in place, and
                    // getAdapterPosition is read at tap time so the outer position is current.
                    resource.resourceList.get(position).newFlag = 0;
                    getParentAdapter().onRangeChanged(position, getAdapterPosition());
                }
            });
        }

        public FeedActionListener getParentAdapter() {
            return parentAdapter;
        }
    }
    //</editor-fold>
}
