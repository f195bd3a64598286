/*
 * Fills a part-time job card from the job's workday, period, pay type and deadline descriptions,
 * hiding each one's enclosing group when its text is empty. An overdue tip is shown only when the
 * job's overdue flag is 1. Its button forwards taps to the detail action callback.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.text.TextUtils;
import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.position.callback.JobDetailActionListener;
import com.mitera.bradelia.module.position.entity.detail.JobPartTimeBtBInfo;
import com.mitera.bradelia.views.MTextView;

import zpui.lib.ui.shadow.roundwidget.ZPUIRoundButton;

public class JobPartTimeInfoBtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView workDayText;
    private MTextView workTimeText;
    private MTextView payTypeText;
    private MTextView deadlineText;
    private ConstraintLayout overdueTipLayout;
    private ZPUIRoundButton changeOverdueTimeButton;

    public JobPartTimeInfoBtBViewHolder(View view) {
        super(view);
        this.workDayText = (MTextView) view.findViewById(R.id.tv_work_day);
        this.workTimeText = (MTextView) view.findViewById(R.id.tv_work_time);
        this.payTypeText = (MTextView) view.findViewById(R.id.tv_pay_type);
        this.deadlineText = (MTextView) view.findViewById(R.id.tv_deadline);
        this.overdueTipLayout = (ConstraintLayout) view.findViewById(R.id.cl_overdue_tip);
        this.changeOverdueTimeButton = (ZPUIRoundButton) view.findViewById(R.id.btn_change_overdue_time);
    }

    public void bind(JobPartTimeBtBInfo item, final JobDetailActionListener callback) {
        // item and its job are read without checks, so both must be non-null or binding throws
        // NullPointerException.
        JobBean j = item.job;

        // The parent of each text view is toggled rather than the text itself, so the whole
        // enclosing group disappears with it; the same variable is reused for all four groups.
        View parent = (View) workDayText.getParent();
        if (TextUtils.isEmpty(j.workdayDesc)) {
            parent.setVisibility(View.GONE);
        } else {
            // VISIBLE is set explicitly because a recycled holder may still carry GONE from an
            // earlier job whose description was empty.
            parent.setVisibility(View.VISIBLE);
            workDayText.setText(j.workdayDesc);
        }
        parent = (View) workTimeText.getParent();
        if (TextUtils.isEmpty(j.periodDesc)) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            workTimeText.setText(j.periodDesc);
        }
        parent = (View) payTypeText.getParent();
        if (TextUtils.isEmpty(j.acTypeDesc)) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            payTypeText.setText(j.acTypeDesc);
        }
        parent = (View) deadlineText.getParent();
        if (TextUtils.isEmpty(j.deadlineDesc)) {
            parent.setVisibility(View.GONE);
        } else {
            parent.setVisibility(View.VISIBLE);
            deadlineText.setText(j.deadlineDesc);
        }

        // Only the exact value 1 shows the tip; 0, 2 or any other value hides it.
        overdueTipLayout.setVisibility(j.overdue == 1 ? View.VISIBLE : View.GONE);
        // The listener is set on every bind even while the tip is hidden, and it checks the
        // callback for null only when tapped, so a null callback makes the button do nothing.
        changeOverdueTimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (callback != null) {
                    callback.onChangeOverdueTime();
                }
            }
        });
    }
}
