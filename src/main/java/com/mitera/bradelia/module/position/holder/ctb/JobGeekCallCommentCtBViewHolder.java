/*
 * Shows the boss's pinned comment on the candidate at the top of the job detail page, taken from
 * JobGeekCallCommentInfo.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.JobGeekCallCommentInfo;
import com.mitera.bradelia.views.MTextView;

/**
 * C端职位详情页 - Boss 对牛人的评价（置顶）
 */
public class JobGeekCallCommentCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView commentText;

    public JobGeekCallCommentCtBViewHolder(View itemView) {
        super(itemView);
        commentText = itemView.findViewById(R.id.tv_comment);
    }

    public void bindComment(Activity activity, JobGeekCallCommentInfo info) {
        // The comment goes through the two-argument setText with View.GONE, like the other
        // optional lines in these holders.
        commentText.setText(info.bossComment, View.GONE);
    }
}
