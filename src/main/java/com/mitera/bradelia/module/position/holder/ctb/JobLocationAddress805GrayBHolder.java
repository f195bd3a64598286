/*
 * Experiment B variant of the map location row. The parent binds the address, distance and map,
 * and this class may then replace the distance line with a prompt to set a home address.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import com.mitera.bradelia.common.launch.ActivityUtils;
import com.mitera.bradelia.module.main.activity.SettingHomeAddressActivity;
import com.mitera.bradelia.module.position.entity.detail.Job805GrayLocationMapInfo;

/**
 * C端职位详情页 - 工作地址（实验样式 B）：地址与地图同 {@link JobLocationWithMapCtBViewHolder2}；
 * 附有引导填写住址时，点距离一行打开住址设置页
 */
public class JobLocationAddress805GrayBHolder extends JobLocationWithMapCtBViewHolder2 {

    public JobLocationAddress805GrayBHolder(View itemView) {
        super(itemView);
    }

    public void bindLocation(final Activity activity, final Job805GrayLocationMapInfo info, String lid) {
        super.bindLocation(activity, info, lid);
        // This runs after super. When locationEditInfoBean is present, it overrides whatever
        // distance text or visibility the parent chose, even if the parent returned early for
        // missing job info. The tap then opens the address settings page with the bean's job
        // intent and job id.
        if (info.locationEditInfoBean != null) {
            distanceText.setVisibility(View.VISIBLE);
            distanceText.setText(com.mitera.bradelia.R.string.job_detail_add_home_address);
            distanceText.setOnClickListener(v -> ActivityUtils.startActivity(activity, SettingHomeAddressActivity.newIntent(activity,
                    info.locationEditInfoBean.jobIntent, info.locationEditInfoBean.jobId, 0)));
        }
    }
}
