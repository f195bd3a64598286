/*
 * Helpers for showing jobs: one decides from a JobBean's fields whether the job is displayed, and
 * the other loads an icon sized to sit next to a TextView's text.
 */
package com.mitera.bradelia.utils;

import android.graphics.drawable.Drawable;
import android.widget.TextView;

import com.mitera.bradelia.base.App;
import com.mitera.bradelia.module.main.entity.JobBean;

public class JobDisplayUtil {
    public static boolean isVisibleJob(JobBean jobBean) {
        // A null jobBean throws NullPointerException here, and a job for which
        // isPositionAuthenticatedFailed returns true is hidden whatever its showType.
        if (jobBean.isPositionAuthenticatedFailed()) {
            return false;
        }
        return jobBean.showType == 1
                || jobBean.showType == 2
                || jobBean.showType == 3
                || jobBean.showType == 4
                || jobBean.showType == 5;
    }

    /**
     * 加载图标，并按文字大小的1.3倍设置边界
     */
    public static Drawable loadScaledDrawable(int iconId, TextView textView) {
        Drawable reasonDrawable = null;
        // Text size is in pixels and the product is truncated, so 14 px gives 18 px; the bounds
        // make the drawable draw at that square size wherever explicit bounds are required, as
        // with setCompoundDrawables.
        int h = (int) (textView.getTextSize() * 1.3f);
        try {
            reasonDrawable = App.getAppContext().getResources().getDrawable(iconId);
            if (reasonDrawable != null && h > 0) {
                reasonDrawable.setBounds(0, 0, h, h);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return reasonDrawable;
    }
}
