/*
 * Binds the right column of a job strategy screen, choosing a layout by item type: 2 for a section
 * header with an icon, 3 for a topic card and 4 for a separator line. convert hands off to
 * bindItem, which fills the header and card types only when the item is a JobStrategyBean. Cards
 * register a child click on their root so the adapter's child-click listener receives taps.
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
import net.bradelia.api.bean.JobStrategyLineBean;

public class GeekJobStrategyRightAdapter extends BaseMultiItemQuickAdapter<JobStrategyBaseBean, BaseViewHolder> {


    public GeekJobStrategyRightAdapter(List<JobStrategyBaseBean> data) {
        super(data);
        addItemType(2, R.layout.item_job_strategy_right_1);
        addItemType(3, R.layout.item_job_strategy_right_2);
        addItemType(4, R.layout.item_job_strategy_right_line);
    }

    @Override
    protected void convert(BaseViewHolder helper, JobStrategyBaseBean item) {
        bindItem(helper, item);
    }

    protected void bindItem(BaseViewHolder helper, JobStrategyBaseBean item) {
        int type = helper.getItemViewType();
        if (type == 2 && item instanceof JobStrategyBean){
            JobStrategyBean jobStrategyBean = (JobStrategyBean) item;
            helper.setText(R.id.tv_job_strategy_right_title, jobStrategyBean.topicTitle)
                    .setImageResource(R.id.iv_job_strategy_right_title, jobStrategyBean.iconType);
        } else if (type == 3 && item instanceof JobStrategyBean){
            JobStrategyBean jobStrategyBean = (JobStrategyBean) item;
            helper.setText(R.id.tv_job_strategy_title, jobStrategyBean.topicTitle)
                    .setText(R.id.tv_job_strategy_content, jobStrategyBean.topicSubtitle)
                    .addOnClickListener(R.id.cl_job_strategy_right_parent);
            TextView tvTitle = helper.getView(R.id.tv_job_strategy_title);
            TextView tvContent = helper.getView(R.id.tv_job_strategy_content);

            // Read topics draw both title and content in text_c3. Unread ones use text_c1 for the
            // title and text_c2 for the content.
            tvTitle.setTextColor(ContextCompat.getColor(mContext, jobStrategyBean.read ? R.color.text_c3: R.color.text_c1));
            tvContent.setTextColor(ContextCompat.getColor(mContext, jobStrategyBean.read ? R.color.text_c3: R.color.text_c2));
        } else if (type == 4){
            boolean isLine = item instanceof JobStrategyLineBean;
        }
    }
}
