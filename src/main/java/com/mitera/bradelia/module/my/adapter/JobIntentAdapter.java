/*
 * Renders job-intent beans as RecyclerView rows, each with a title made from location and position
 * class and a line that joins the salary description with the industry names. Row taps go to an
 * optional OnItemSelectListener that can be set after construction. Items are looked up through
 * LList helpers, and rows whose lookup yields null are not bound.
 */
package com.mitera.bradelia.module.my.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.my.entity.JobIntentBean;
import com.mitera.bradelia.module.my.entity.LevelBean;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;
import com.zalsara.lbase.util.LText;

import java.util.List;

/**
 * Shows job-intent entries, one row layout for every position. The activity and items come from
 * the constructor.
 */
public class JobIntentAdapter extends RecyclerView.Adapter {

    private Activity activity;
    private List<JobIntentBean> items;
    private OnItemSelectListener selectListener;

    public JobIntentAdapter(Activity activity, List<JobIntentBean> items) {
        this.activity = activity;
        this.items = items;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored because every row uses the same ExpectViewHolder.
        return createExpectViewHolder(viewGroup,i);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The cast holds because onCreateViewHolder only ever returns ExpectViewHolder.
        bindExpectViewHolder((ExpectViewHolder) viewHolder,i);
    }

    @Override
    public int getItemCount() {
        return LList.getCount(items) ;
    }

    /**
     * Passing null turns row taps into no-ops.
     */
    public void setOnItemSelectListener(OnItemSelectListener selectListener) {
        this.selectListener = selectListener;
    }

    /**
     * 构建期望条目布局
     */
    public ExpectViewHolder createExpectViewHolder(ViewGroup parent, int viewType) {
        View bottomView = LayoutInflater.from(activity).inflate(R.layout.item_job_intent, parent, false);
        return new ExpectViewHolder(bottomView);
    }


    /**
     * 绑定期望条目布局
     */
    public void bindExpectViewHolder(ExpectViewHolder holder, int position) {
        JobIntentBean expectBean = getItem(position);
        if(expectBean != null){
            holder.nameView.setText(buildTitle(expectBean));
            holder.descView.setText(buildSalaryText(expectBean));
            // The listener field is read when the tap happens, so a listener set after binding
            // still receives it.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if(selectListener != null){
                        selectListener.onItemSelect(expectBean);
                    }
                }
            });
        }
    }

    private JobIntentBean getItem(int index) {
        return LList.getElement(items, index);
    }

    /**
     * Caches the title and description views so binding does not search the row layout again.
     */
    static class ExpectViewHolder extends RecyclerView.ViewHolder {

        MTextView nameView;
        MTextView descView;

        ExpectViewHolder(View itemView) {
            super(itemView);

            nameView = itemView.findViewById(R.id.tv_job_name);
            descView = itemView.findViewById(R.id.tv_job_description);

        }
    }

    /**
     * Example: location "Shanghai" and class "Designer" give "[Shanghai] Designer". Without a
     * location the result is just "Designer", and with both empty it is "".
     */
    private String buildTitle(JobIntentBean expectInfo) {
        StringBuilder title = new StringBuilder();
        if (!LText.empty(expectInfo.locationName)) {
            title.append("[");
            title.append(expectInfo.locationName);
            title.append("] ");
        }
        if (!LText.empty(expectInfo.positionClassName)) {
            title.append(expectInfo.positionClassName);
        }
        return title.toString();
    }

    /**
     * Example: salary "10-15K" with industries A and B gives "10-15K A、B". With no industries it
     * gives "10-15K 不限".
     */
    private String buildSalaryText(JobIntentBean expectInfo) {
        StringBuilder salaryText = new StringBuilder();
        salaryText.append(expectInfo.salaryDesc);
        salaryText.append(" ");
        if (expectInfo.industryList != null && expectInfo.industryList.size() > 0) {
            for (LevelBean subLevelBean : expectInfo.industryList) {
                salaryText.append(subLevelBean.name);
                salaryText.append("、");
            }
            // Each name is followed by a one-character separator, so deleting the last character
            // removes only the trailing "、".
            salaryText = salaryText.deleteCharAt(salaryText.length() - 1);
        } else {
            salaryText.append("不限");
        }
        return salaryText.toString();
    }

    /**
     * Receives the bean bound to the tapped row.
     */
    public interface OnItemSelectListener {
        void onItemSelect(JobIntentBean bean);
    }
}
