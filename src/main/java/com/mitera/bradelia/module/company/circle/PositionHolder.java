/*
 * Holds the name, salary and description views of one job row in the chooser list. bind fills them
 * from a JobBean, builds the description with the fragment's bindJobDescription, and attaches a
 * click listener that passes the bean to the fragment's onPositionClick.
 */
package com.mitera.bradelia.module.company.circle;

import android.view.View;
import android.view.View.OnClickListener;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.views.MTextView;

class PositionHolder extends RecyclerView.ViewHolder {

    private final BossOnlinePositionFragment fragment;

    PositionHolder(BossOnlinePositionFragment bossOnlinePositionFragment, View inflate) {
        super(inflate);
        fragment = bossOnlinePositionFragment;
        nameView = inflate.findViewById(R.id.tv_position_name);
        salaryView = inflate.findViewById(R.id.tv_salary);
        descView = inflate.findViewById(R.id.tv_position_desc);
    }

    /**
     * nameView and descView are package-visible so the fragment's adapter can recolor them for the
     * selected row.
     */
    MTextView nameView;
    private MTextView salaryView;
    MTextView descView;

    public void bind(final JobBean bean) {
        itemView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                fragment.onPositionClick(bean);
            }
        });
        nameView.setText(bean.positionName);
        salaryView.setText(bean.salaryDesc);
        // 描述
        BossOnlinePositionFragment.bindJobDescription(bean, descView);
    }
}
