/*
 * Final-field event saying whether a job group is selected; the job list fragment ignores events
 * whose group is null.
 */
package com.mitera.bradelia.live.boss.live.mvp.model;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.BossJobGroupBean;

public class JobInfoEvent extends BaseModel {
    public final BossJobGroupBean jobGroup;
    public final boolean selected;

    public JobInfoEvent(BossJobGroupBean jobGroup, boolean selected) {
        this.jobGroup = jobGroup;
        this.selected = selected;
    }
}
