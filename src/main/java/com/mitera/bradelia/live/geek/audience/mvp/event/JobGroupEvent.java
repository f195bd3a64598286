/*
 * Pairs a job group with whether it is selected; both fields are final, so an instance cannot
 * change after it is built.
 */
package com.mitera.bradelia.live.geek.audience.mvp.event;

import com.mitera.bradelia.base.BaseModel;
import com.mitera.bradelia.live.net.bean.JobGroupBean;

public class JobGroupEvent extends BaseModel {
    public final JobGroupBean jobGroup;
    public final boolean isSelected;

    public JobGroupEvent(JobGroupBean jobGroup, boolean isSelected) {
        this.jobGroup = jobGroup;
        this.isSelected = isSelected;
    }
}
