/*
 * Callback for a position picker, with one method for a tapped job and one for the "more" entry.
 */
package com.mitera.bradelia.module.commend.activity.advanced.module.listener;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * 职位选择：点中某个职位，或点"更多"
 */
public interface PositionPickListener {

    void onPositionClick(JobBean job);

    void onMoreClick();
}
