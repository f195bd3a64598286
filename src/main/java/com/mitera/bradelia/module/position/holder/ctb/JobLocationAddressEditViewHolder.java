/*
 * Turns the whole row into an entry to the home-address settings page, using the job intent and
 * job id from JobBlueCollarLocationEditInfo.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.main.activity.SettingHomeAddressActivity;
import com.mitera.bradelia.module.position.entity.detail.JobBlueCollarLocationEditInfo;

/**
 * C端职位详情页 - 引导填写住址：点击打开当前求职期望的住址设置页
 */
public class JobLocationAddressEditViewHolder extends RecyclerView.ViewHolder {

    public JobLocationAddressEditViewHolder(View itemView) {
        super(itemView);
    }

    public void bindLocation(final Activity activity, final JobBlueCollarLocationEditInfo info, String lid) {
        // The intent is built inside the click lambda, so info's fields are read at tap time, not
        // at bind time. The last argument is always 0.
        itemView.setOnClickListener(v -> ActivityUtils.startActivity(activity,
                SettingHomeAddressActivity.newIntent(activity, info.jobIntent, info.jobId, 0)));
    }
}
