/*
 * Shows a load-failure row. When no message is supplied it shows a default message with a retry
 * button; when a message is supplied it shows that message with no retry.
 */
package com.mitera.bosszhpin.module_boss.component.resume.adapter.holder;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.views.MTextView;
import com.mitera.bosszhpin.module_boss.ResourceIds;

public class BossViewResumeRequestFailedViewHolder extends RecyclerView.ViewHolder {

    private MTextView errorText;
    private MTextView retryButton;

    public BossViewResumeRequestFailedViewHolder(View itemView) {
        super(itemView);
        errorText = itemView.findViewById(ResourceIds.BossIdRes.tv_load_error_text);
        retryButton = itemView.findViewById(ResourceIds.BossIdRes.tv_retry);
    }

    public void bind(final Activity activity, String errorTip,
                     View.OnClickListener clickListener) {
        // An empty or null tip gets the default failure string and a retry button wired to the
        // caller's listener. A non-empty tip hides the button and removes its listener, so a
        // recycled row cannot trigger a stale retry.
        if (TextUtils.isEmpty(errorTip)) {
            errorTip = activity.getString(ResourceIds.BossStringRes.string_resume_loading_failed);
            retryButton.setVisibility(View.VISIBLE);
            retryButton.setOnClickListener(clickListener);
        } else {
            retryButton.setVisibility(View.GONE);
            retryButton.setOnClickListener(null);
        }
        errorText.setText(errorTip);
    }
}
