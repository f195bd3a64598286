/*
 * Shows a proxy job's anonymous tip in a list row, handing the tip text and View.GONE to
 * MTextView's two-argument setText; info must be non-null.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobProxyAnonymousTipInfo;
import com.mitera.bradelia.views.MTextView;

public class JobProxyAnonymousTipBtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView tipText;

    public JobProxyAnonymousTipBtBViewHolder(View view) {
        super(view);
        tipText = (MTextView) view.findViewById(R.id.tv_proxy_anonymous_tip);
    }

    public void bind(JobProxyAnonymousTipInfo info) {
        tipText.setText(info.anonymousTip, View.GONE);
    }
}
