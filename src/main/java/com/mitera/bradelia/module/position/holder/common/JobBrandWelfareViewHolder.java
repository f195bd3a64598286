/*
 * Hosts a nested RecyclerView that lists brand welfare items through one JobBrandWelfareAdapter
 * created with the holder. Each bind swaps the adapter's data and refreshes the whole inner list.
 */
package com.mitera.bradelia.module.position.holder.common;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.adapter.JobBrandWelfareAdapter;
import com.mitera.bradelia.module.position.entity.detail.JobBrandWelfareInfo;

public class JobBrandWelfareViewHolder extends RecyclerView.ViewHolder {
    private JobBrandWelfareAdapter welfareAdapter;

    public JobBrandWelfareViewHolder(Activity activity, View itemView) {
        super(itemView);
        final RecyclerView rvWelfareList = itemView.findViewById(R.id.rv_list);
        // With nested scrolling turned off, the inner list takes no part in nested scrolling with
        // the outer list that holds this row.
        rvWelfareList.setNestedScrollingEnabled(false);
        welfareAdapter = new JobBrandWelfareAdapter(activity);
        rvWelfareList.setAdapter(welfareAdapter);
    }

    public void bindWelfareInfo(Activity activity, JobBrandWelfareInfo jobBrandWelfareInfo) {
        if (welfareAdapter != null) {
            // The list is replaced wholesale and notifyDataSetChanged redraws every item, since no
            // finer change information is computed. jobBrandWelfareInfo must be non-null.
            welfareAdapter.setData(jobBrandWelfareInfo.welfareList);
            welfareAdapter.notifyDataSetChanged();
        }
    }
}
