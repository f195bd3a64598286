/*
 * Renders the course-manager entry row for a ManagerModel. The row shows how many cards are
 * displayed out of the total, and a tap opens the course manager for that course through
 * GetRouter.
 */
package com.mitera.bradelia.get.adapter.renderer;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.adapter.ListItemModel;
import com.mitera.bradelia.common.adapter.AbsHolder;
import com.mitera.bradelia.common.adapter.BaseRenderer;
import com.mitera.bradelia.get.R;
import com.mitera.bradelia.get.adapter.FeedActionListener;
import com.mitera.bradelia.get.adapter.model.ManagerModel;
import com.mitera.bradelia.get.export.GetRouter;
import com.mitera.bradelia.get.net.bean.ManangerBean;

public class ManageQuestionRenderer extends BaseRenderer {

    @Override
    public boolean canBind(ListItemModel model) {
        return model instanceof ManagerModel;
    }

    public ManageQuestionRenderer(Context context, FeedActionListener mListener) {
        super(context, mListener);
    }

    static class Holder extends AbsHolder<ManagerModel> {

        private final TextView countView;
        private final View managerView;

        public Holder(View itemView) {
            super(itemView);
            countView = itemView.findViewById(R.id.tv_course_detail_manager_count);
            managerView = itemView.findViewById(R.id.ll_course_detail_manager);
        }

        @Override
        public void bind(ManagerModel data) {
            super.bind(data);
            ManangerBean manager = data.manager;
            // Shows the pair as shown/total, for example "3/10"; both values are formatted with
            // %s, so any type prints as its string form.
            countView.setText(String.format("%s/%s", manager.showCardCount, manager.totalCardCount));
            // The listener captures this bind's ManangerBean, so after recycling it always opens
            // the course currently shown.
            managerView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    GetRouter.openCourseManager(getContext(), manager.courseId, manager.courseName);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(ViewGroup parent) {
        return createHolder(parent);
    }

    public Holder createHolder(ViewGroup parent) {
        return new Holder(inflate(R.layout.get_item_manage_question, parent, false));
    }
}
