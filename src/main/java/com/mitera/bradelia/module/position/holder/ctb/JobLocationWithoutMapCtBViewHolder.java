/*
 * Binds the job address row on the candidate-side detail page: an optional distance line, the
 * address text, and a tap that opens the route page. The route tap is set only when the address
 * and coordinates pass a range check.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.R;
import com.mitera.bradelia.module.map.activity.GeekRouteActivity;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.views.MTextView;

import net.bradelia.api.bean.job.ServerJobBaseInfoBean;

/**
 * C端职位详情页 - 工作地址（无地图）：地址与离住址的距离，坐标有效时点击打开路线页
 */
public class JobLocationWithoutMapCtBViewHolder extends RecyclerView.ViewHolder {

    private MTextView locationText;
    /**
     * Protected so that subclasses can overwrite the distance line after this class binds it.
     */
    protected MTextView distanceText;

    public JobLocationWithoutMapCtBViewHolder(View itemView) {
        super(itemView);
        locationText = itemView.findViewById(R.id.tv_location);
        distanceText = itemView.findViewById(R.id.tv_distance);
    }

    public void bindLocation(final Activity activity, final JobLocationMapInfo info, final String lid) {
        final ServerJobBaseInfoBean job = info.serverJobBaseInfoBean;
        // Without base job info nothing is touched, including the text and the click listener.
        if (job == null) return;
        // The distance shows only with a known home address and a positive distance. For example,
        // a distance of 0 hides the line even when the home address is known.
        if (info.geekHomeAddressInfo != null && info.locationDistance > 0) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(activity.getString(R.string.job_detail_distance, info.locationDistance));
        } else {
            distanceText.setVisibility(View.GONE);
        }
        // 两个坐标都要在 (0, 180) 之间，地址不为空
        boolean valid = !TextUtils.isEmpty(job.address) && job.latitude > 0 && job.longitude > 0
                && job.latitude < 180 && job.longitude < 180;
        // Invalid data shows a fallback string and clears the listener, so a recycled row cannot
        // open a route for an earlier job. For example, a latitude of 0 or 180 fails these strict
        // bounds.
        if (!valid) {
            locationText.setText(activity.getString(R.string.string_address_latlon_null));
            itemView.setOnClickListener(null);
            return;
        }
        locationText.setText(job.address);
        // The route page gets the address, location description, coordinates, home address, job
        // id, lid and location. All of these are read from the final locals when the row is
        // tapped.
        itemView.setOnClickListener(v -> GeekRouteActivity.startRoute(activity, job.address, job.locationDesc,
                job.latitude, job.longitude, info.geekHomeAddressInfo, job.jobId, lid, job.location));
    }
}
