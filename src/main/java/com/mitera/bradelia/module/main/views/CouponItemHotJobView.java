package com.mitera.bradelia.module.main.views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.MTextView;

/**
 * 优惠券弹窗中的热招职位：职位名和薪资
 */
public class CouponItemHotJobView extends LinearLayout {

    private final MTextView jobNameView;
    private final MTextView salaryView;

    public CouponItemHotJobView(@NonNull Context context) {
        this(context, null);
    }

    public CouponItemHotJobView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        jobNameView = new MTextView(context);
        jobNameView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        jobNameView.setTextColor(Color.parseColor("#333333"));
        salaryView = new MTextView(context);
        salaryView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        salaryView.setTextColor(Color.parseColor("#37C2BC"));
        addView(jobNameView, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        addView(salaryView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setData(JobBean job) {
        if (job == null) {
            return;
        }
        jobNameView.setText(job.positionName);
        salaryView.setText(job.salaryDesc);
    }
}
