/*
 * Renders a list item that shows a single operation image. canBind accepts only
 * OperationCourseModel, and createViewHolder inflates the operation layout into a
 * CourseOperationHolder. Each bind hands the model's operationInfo to OperationViewBinder, both
 * for the image and for the click on the whole item.
 */
package com.mitera.bradelia.get.adapter.renderer.course;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.get.GetResources;
import com.mitera.bradelia.get.adapter.model.course.OperationCourseModel;
import com.mitera.bradelia.get.helper.OperationViewBinder;

@Deprecated
public class CourseOperationRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof OperationCourseModel;
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup viewGroup) {
        return createHolder(viewGroup);
    }

    /**
     * The layout is inflated with attachToRoot false, because the RecyclerView attaches the
     * holder's view itself.
     */
    public CourseOperationHolder createHolder(ViewGroup parent) {
        return new CourseOperationHolder(inflate(GetResources.LayoutRes.get_item_operation, parent, false));
    }

    protected CourseOperationRenderer() {
        super(null, null);
    }


    static class CourseOperationHolder extends AbsHolder<OperationCourseModel> {
        SimpleDraweeView operationImage;

        CourseOperationHolder(View itemView) {
            super(itemView);
            operationImage = findView(GetResources.IdRes.sdvOperation);
        }

        /**
         * Image and click are both rebound on every bind, so a recycled holder takes the new
         * operationInfo instead of keeping the previous item's.
         */
        @Override
        public void bind(OperationCourseModel model) {
            super.bind(model);
            OperationViewBinder.loadOperationImage(model.operationInfo, operationImage);
            OperationViewBinder.bindOperationClick(itemView, model.operationInfo);
        }
    }
}
