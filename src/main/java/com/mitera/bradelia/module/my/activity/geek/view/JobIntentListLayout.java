/*
 * A vertical list that draws one clickable text row per job intent held by JobIntentManager.
 * refreshList clears and rebuilds the rows and records their ids. The row text depends on
 * hintStyle, and each click goes to the listener.
 */
package com.mitera.bradelia.module.my.activity.geek.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.mitera.bradelia.data.user.JobIntentManager;
import com.mitera.bradelia.module.my.entity.JobIntentBean;

import java.util.List;

/**
 * 求职期望列表：每个期望一行，点击回调
 */
public class JobIntentListLayout extends LinearLayout {

    public interface OnJobIntentClickListener {
        void onJobIntentClick(JobIntentBean bean);
    }

    private OnJobIntentClickListener listener;
    /** 0 管理页样式（职位·城市·薪资），1 弹窗样式（职位·城市） */
    private int hintStyle;
    /**
     * Starts empty and is replaced on each refreshList.
     */
    private String traintIds = "";

    public JobIntentListLayout(Context context) {
        this(context, null);
    }

    public JobIntentListLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setListener(OnJobIntentClickListener listener) {
        this.listener = listener;
    }

    /**
     * Takes effect on the next refreshList; rows already built keep their text.
     */
    public void setHintStyle(int hintStyle) {
        this.hintStyle = hintStyle;
    }

    public void refreshList() {
        removeAllViews();
        // A null list leaves the layout and the ids empty.
        List<JobIntentBean> list = JobIntentManager.getJobIntentList();
        StringBuilder ids = new StringBuilder();
        if (list != null) {
            for (final JobIntentBean bean : list) {
                if (bean == null) continue;
                // Commas go only between ids, so ids 3 and 7 give "3,7".
                if (ids.length() > 0) ids.append(',');
                ids.append(bean.jobIntentId);
                TextView row = new TextView(getContext());
                int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
                row.setPadding(pad, pad, pad, pad);
                row.setText(describe(bean));
                row.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The listener is read at click time, so one set after refreshList still
                        // receives clicks, and a null listener makes the rows do nothing.
                        if (listener != null) {
                            listener.onJobIntentClick(bean);
                        }
                    }
                });
                addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
        }
        traintIds = ids.toString();
    }

    private String describe(JobIntentBean bean) {
        StringBuilder sb = new StringBuilder();
        sb.append(bean.positionClassName == null ? "" : bean.positionClassName);
        // Salary is added only in style 0 and only when both bounds are positive. For example,
        // Java, Beijing, 15 and 25 give "Java · Beijing · 15-25K", while any other style turns the
        // same bean into "Java · Beijing".
        if (bean.locationName != null) sb.append(" · ").append(bean.locationName);
        if (hintStyle == 0 && bean.lowSalary > 0 && bean.highSalary > 0) {
            sb.append(" · ").append(bean.lowSalary).append('-').append(bean.highSalary).append('K');
        }
        return sb.toString();
    }

    /** 当前展示的期望 id，逗号分隔 */
    public String getTraintIds() {
        return traintIds;
    }
}
