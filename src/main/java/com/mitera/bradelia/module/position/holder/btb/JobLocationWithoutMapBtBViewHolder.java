/*
 * Shows a job's work address in a list row and, when the job has an address and usable
 * coordinates, makes the whole row open a location review screen with them. When the check fails,
 * the row shows a fixed fallback string and its click is removed.
 */
package com.mitera.bradelia.module.position.holder.btb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.module.map.activity.WorkLocationReviewActivity;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.views.MTextView;

public class JobLocationWithoutMapBtBViewHolder extends RecyclerView.ViewHolder {
    private MTextView locationText;

    public JobLocationWithoutMapBtBViewHolder(View view) {
        super(view);
        this.locationText = (MTextView) view.findViewById(R.id.tv_location);
    }

    public void bind(final Activity activity, JobLocationMapInfo mapInfo) {
        // Returns early without touching the views when any link in the chain is missing.
        if (mapInfo == null || mapInfo.jobDetailBean == null || mapInfo.jobDetailBean.job == null) {
            return;
        }

        final JobBean job = mapInfo.jobDetailBean.job;
        // Each coordinate must lie strictly between 0 and 180, and the address must be non-empty;
        // for example latitude 31.2 with longitude 121.5 passes, but latitude 0 or longitude 180
        // fails.
        boolean isValid = job != null && !TextUtils.isEmpty(job.workAddress) && !(job.latitude <= 0d) && !(job.longitude <= 0d) &&
                !(job.latitude >= 180d) && !(job.longitude >= 180d);
        if (!isValid) {
            locationText.setCompoundDrawables(null, null, null, null);
            locationText.setText(activity.getString(R.string.string_address_latlon_null));
            // Clearing the listener matters because holders are recycled, so a click set for an
            // earlier valid job would otherwise stay on this row.
            itemView.setOnClickListener(null);
        } else {
            locationText.setText(job.workAddress);
            // The click passes the address, location name and coordinates of the job captured in
            // this bind.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    WorkLocationReviewActivity.start(activity, job.workAddress, job.locationName, job.latitude, job.longitude);
                }
            });
        }
    }
}
