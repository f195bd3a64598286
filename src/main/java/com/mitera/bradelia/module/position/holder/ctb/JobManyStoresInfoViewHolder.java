/*
 * Lists the same-city stores hiring for this job: a title with the store count, and one text row
 * per store joining its address, area and distance.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.commend.entity.ParamBean;
import com.mitera.bradelia.module.position.entity.detail.JobManyStoresInfo;
import com.mitera.bradelia.utils.StringUtils2;
import com.mitera.bradelia.views.MTextView;
import com.zalsara.lbase.util.LList;

import net.bradelia.api.bean.job.ServerSameCityJobsPoiBean;

import java.util.List;

/**
 * C端职位详情页 - 同城多家门店在招：门店数与每家门店的地址、区域和距离
 */
public class JobManyStoresInfoViewHolder extends RecyclerView.ViewHolder {

    private final LayoutInflater inflater;
    private MTextView titleText;
    private LinearLayout storesLayout;

    public JobManyStoresInfoViewHolder(View itemView, LayoutInflater inflater) {
        super(itemView);
        this.inflater = inflater;
        titleText = itemView.findViewById(R.id.tv_stores_title);
        storesLayout = itemView.findViewById(R.id.ll_stores);
    }

    public void bindStores(JobManyStoresInfo info, ParamBean param) {
        // Cleared first so that a recycled holder does not keep rows from a previous job.
        storesLayout.removeAllViews();
        // Either a null jobDetail or a null relatedJobInfo gives a null list rather than throwing.
        List<ServerSameCityJobsPoiBean> stores = info.jobDetail != null && info.jobDetail.relatedJobInfo != null
                ? info.jobDetail.relatedJobInfo.sameCityJobsPoi : null;
        // The count is computed on the list as received, before the loop below skips null entries.
        titleText.setText(itemView.getContext().getString(R.string.job_detail_stores_title, LList.getCount(stores)));
        // With no list, the title is still set but no rows are added.
        if (stores == null) return;
        for (ServerSameCityJobsPoiBean store : stores) {
            if (store == null) continue;
            TextView row = (TextView) inflater.inflate(android.R.layout.simple_list_item_1, storesLayout, false);
            row.setText(StringUtils2.join(" · ", store.address, store.area, store.distance));
            storesLayout.addView(row);
        }
    }
}
