/*
 * Shows the competitiveness row. It displays a rank when the user has chatted and the server gave
 * a positive rank, and a generic entry text otherwise. Taps go to the page's listener.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobCompetitiveInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * C端职位详情页 - 竞争力：聊过或投递过的显示排名，否则只有入口；点击交给页面
 */
public class JobCompetitiveCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView competitiveText;

    public JobCompetitiveCtBViewHolder(View itemView) {
        super(itemView);
        competitiveText = itemView.findViewById(R.id.tv_competitive);
    }

    public void bindCompetitive(Activity activity, JobCompetitiveInfo info, View.OnClickListener listener) {
        // All three conditions must hold. For example, hasChat true with rank 0 falls through to
        // the generic text, and so does a null competitionBean.
        if (info.hasChat && info.competitionBean != null && info.competitionBean.rank > 0) {
            competitiveText.setText(activity.getString(R.string.job_detail_competitive_rank, info.competitionBean.rank));
        } else {
            competitiveText.setText(activity.getString(R.string.job_detail_competitive_view));
        }
        itemView.setOnClickListener(listener);
    }
}
