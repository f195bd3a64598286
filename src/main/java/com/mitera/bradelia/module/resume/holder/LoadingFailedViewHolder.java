/*
 * Binds one failure row in a RecyclerView: the constructor looks up the error text and retry
 * button once, and bindFailed fills them each time the row is bound.
 */
package com.mitera.bradelia.module.resume.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.views.MTextView;

/**
 * 详情加载失败：失败原因（没有时为默认文案）与重试按钮
 */
public class LoadingFailedViewHolder extends RecyclerView.ViewHolder {

    private MTextView errorText;
    private View retryButton;

    public LoadingFailedViewHolder(View itemView) {
        super(itemView);
        errorText = itemView.findViewById(R.id.tv_error);
        retryButton = itemView.findViewById(R.id.btn_retry);
    }

    public void bindFailed(Activity activity, String error, View.OnClickListener retryListener) {
        // A null or an empty error both fall back to the string resource, which is the only reason
        // the activity is passed in.
        errorText.setText(TextUtils.isEmpty(error) ? activity.getString(R.string.job_detail_load_failed) : error);
        retryButton.setOnClickListener(retryListener);
    }
}
