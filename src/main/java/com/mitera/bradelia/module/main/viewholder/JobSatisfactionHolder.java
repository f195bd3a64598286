/*
 * Renders a job-satisfaction prompt with three rating choices and forwards each tap to a
 * MainFeedAdapter listener. The constructor finds the title and the three choice views once. bind
 * fills the title from the bean and wires a click handler to each choice.
 */
package com.mitera.bradelia.module.main.viewholder;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.adapter.MainFeedAdapter;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.ServerJobSatisfactionBean;

/**
 * 职位满意度
 */
public class JobSatisfactionHolder {
    private MTextView satisfactionDescView;
    private MTextView notGoodView;
    private MTextView normalView;
    private MTextView satisfiedView;

    public JobSatisfactionHolder(@NonNull View view) {
        satisfactionDescView = view.findViewById(R.id.tv_satisfaction_desc);
        notGoodView = view.findViewById(R.id.tv_not_good);
        normalView = view.findViewById(R.id.tv_normal);
        satisfiedView = view.findViewById(R.id.tv_satisfied);
    }

    /**
     * Each choice maps to its own listener method: not-good calls onItemClick, normal calls
     * onItemSelect, and satisfied calls onItemDismiss. Each passes the same bean.
     */
    public void bind(
            @NonNull
                    Context context,
            @Nullable
            final ServerJobSatisfactionBean bean,
            @Nullable
            final MainFeedAdapter.JobSatisfactionClickListener listener
    ) {
        // When the bean is null, bind returns before touching any view, so the title and the click
        // handlers from the last bind stay in place.
        if (bean == null) return;
        // The bean's title is filled into the string_job_satisfaction_title format resource.
        satisfactionDescView.setText(context.getString(R.string.string_job_satisfaction_title, bean.title));
        notGoodView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is checked at tap time, so a null listener makes the taps do
                // nothing.
                if (listener != null) {
                    listener.onItemClick(bean);
                }
            }
        });
        normalView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemSelect(bean);
                }
            }
        });
        satisfiedView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemDismiss(bean);
                }
            }
        });
    }
}
