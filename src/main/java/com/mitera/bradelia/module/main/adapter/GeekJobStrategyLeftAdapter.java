/*
 * Binds the left column of a job strategy screen. The base adapter picks a layout by item type (1,
 * 2 or 5) and calls convert, which hands off to bindItem. Type-2 rows are styled as selected when
 * their adapter position equals selectedPosition. setSelectedPosition stores the new position and
 * redraws every row so the old selection is cleared.
 */
package com.mitera.bradelia.module.main.adapter;

import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.mitera.bradelia.R;

import java.util.List;

import net.bradelia.api.bean.JobStrategyBaseBean;
import net.bradelia.api.bean.JobStrategyBean;

public class GeekJobStrategyLeftAdapter extends BaseMultiItemQuickAdapter<JobStrategyBaseBean, BaseViewHolder> {
    /**
     * Starts at 1, so the row at position 1 is highlighted before setSelectedPosition is first
     * called.
     */
    private int selectedPosition = 1;

    public GeekJobStrategyLeftAdapter(List<JobStrategyBaseBean> data) {
        super(data);
        addItemType(1, R.layout.item_job_strategy_left_1);
        addItemType(2, R.layout.item_job_strategy_left_2);
        addItemType(5, R.layout.item_job_strategy_left_none);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobStrategyBaseBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, JobStrategyBaseBean item) {
        int position = helper.getAdapterPosition();
        int type = helper.getItemViewType();
        // Items that are not JobStrategyBean, and rows of type 5, get nothing bound.
        if (item instanceof JobStrategyBean) {
            JobStrategyBean jobStrategyBean = (JobStrategyBean) item;
            if (type == 2){
                // The selected row gets a white background, dark green text and fake bold; other
                // rows get a transparent background, text_c1 and normal weight. The title
                // registers a child click so the adapter's child-click listener receives taps.
                helper.setBackgroundColor(R.id.tv_job_strategy_left_title, ContextCompat.getColor(mContext, position==selectedPosition?R.color.app_white:R.color.transparent))
                        .setTextColor(R.id.tv_job_strategy_left_title, ContextCompat.getColor(mContext, position==selectedPosition?R.color.app_green_dark:R.color.text_c1))
                        .setText(R.id.tv_job_strategy_left_title, jobStrategyBean.topicTitle)
                        .addOnClickListener(R.id.tv_job_strategy_left_title);
                TextView v = helper.getView(R.id.tv_job_strategy_left_title);
                v.getPaint().setFakeBoldText(position==selectedPosition);
            } else if (type == 1){
                helper.setText(R.id.tv_job_strategy_left_title, jobStrategyBean.topicTitle);
            }
        }
    }

    public void setSelectedPosition(int position) {
        this.selectedPosition = position;
        notifyDataSetChanged();
    }
}
