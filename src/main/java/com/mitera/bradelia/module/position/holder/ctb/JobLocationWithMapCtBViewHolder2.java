/*
 * Adds a static map image to the location row. The address, distance and route behavior all come
 * from the parent's bindLocation.
 */
package com.mitera.bradelia.module.position.holder.ctb;

import android.app.Activity;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.mitera.bradelia.R;
import com.mitera.bradelia.module.position.entity.detail.JobLocationMapInfo;
import com.mitera.bradelia.utils.StringUtils2;

/**
 * C端职位详情页 - 工作地址（带静态地图）
 */
public class JobLocationWithMapCtBViewHolder2 extends JobLocationWithoutMapCtBViewHolder {

    private SimpleDraweeView mapImage;

    public JobLocationWithMapCtBViewHolder2(View itemView) {
        super(itemView);
        mapImage = itemView.findViewById(R.id.iv_map);
    }

    @Override
    public void bindLocation(Activity activity, JobLocationMapInfo info, String lid) {
        // The parent runs first. The map is then set whenever the base info exists, including when
        // the parent found the coordinates invalid and returned early.
        super.bindLocation(activity, info, lid);
        if (info.serverJobBaseInfoBean != null) {
            mapImage.setImageURI(StringUtils2.toUri(info.serverJobBaseInfoBean.staticMapUrl));
        }
    }
}
