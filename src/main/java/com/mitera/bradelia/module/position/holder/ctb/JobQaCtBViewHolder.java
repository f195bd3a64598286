/*
 * Binds a job Q&A list item: the term description, a count of question-answer entries, and a click
 * that opens a web page when a URL is present. bindH5Jump is static and package-visible, so the
 * description-only gray holder reuses the same click wiring.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.position.entity.detail.JobQaInfo;
import com.mitera.bradelia.module.webview.WebViewActivity;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

/**
 * C端职位详情页 - 职位问答：说明与问答数，点击打开问答的 H5 页
 */
public class JobQaCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView descText;
    private MTextView countText;

    public JobQaCtBViewHolder(View itemView) {
        super(itemView);
        descText = itemView.findViewById(R.id.tv_qa_desc);
        countText = itemView.findViewById(R.id.tv_qa_count);
    }

    public void bindQaInfo(JobQaInfo info) {
        descText.setText(info.termDescription, View.GONE);
        // The count comes from LList.getCount on questionAnswerList and is formatted into the
        // job_detail_qa_count string.
        countText.setText(itemView.getContext().getString(R.string.job_detail_qa_count, LList.getCount(info.questionAnswerList)));
        bindH5Jump(itemView, info.questionAnswerH5Jump);
    }

    static void bindH5Jump(View itemView, final String url) {
        if (TextUtils.isEmpty(url)) {
            // Holders are recycled, so the listener has to be cleared here. Without this, an item
            // with no URL would keep the click of the item bound before it.
            itemView.setOnClickListener(null);
            return;
        }
        itemView.setOnClickListener(v -> {
            Context context = v.getContext();
            Intent intent = new Intent(context, WebViewActivity.class);
            // The URL reaches WebViewActivity under the DATA_URL extra key.
            intent.putExtra("DATA_URL", url);
            ActivityUtils.startActivity(context, intent);
        });
    }
}
