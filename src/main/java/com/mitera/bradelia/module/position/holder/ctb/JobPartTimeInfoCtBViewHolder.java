/*
 * Shows a part-time job's work days, working hours and settlement method, each in its own row, and
 * hides a row when its value is empty.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobPartTimeCtBInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * C端职位详情页 - 兼职信息：工作日、工作时长、结算方式，空的一项整行隐藏
 */
public class JobPartTimeInfoCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView workDayText;
    private MTextView workTimeText;
    private MTextView payTypeText;

    public JobPartTimeInfoCtBViewHolder(View itemView) {
        super(itemView);
        workDayText = itemView.findViewById(R.id.tv_work_day);
        workTimeText = itemView.findViewById(R.id.tv_work_time);
        payTypeText = itemView.findViewById(R.id.tv_pay_type);
    }

    public void bindPartTimeInfo(JobPartTimeCtBInfo info) {
        ServerJobBaseInfoBean job = info.job;
        // Without base job info, all three rows stay as they were.
        if (job == null) return;
        bindRow(workDayText, job.workdayDesc);
        bindRow(workTimeText, job.periodDesc);
        bindRow(payTypeText, job.settlementDesc);
    }

    private static void bindRow(MTextView valueText, String value) {
        // Relies on each value text sitting directly inside its row view, so hiding the parent
        // removes the whole row, not just the text.
        View row = (View) valueText.getParent();
        row.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
        // The text is set even when the row is hidden, so an empty value also clears stale text
        // from a recycled holder.
        valueText.setText(value);
    }
}
