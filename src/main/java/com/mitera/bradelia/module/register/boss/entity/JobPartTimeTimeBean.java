/*
 * Row model for the part-time work-period item, with display text derived from the given job.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import com.mitera.bradelia.utils.StringUtils2;

public class JobPartTimeTimeBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = -3357660164924715571L;
    public String showText;

    public JobPartTimeTimeBean(JobBean job) {
        super(ITEM_JOB_PARTTIME_TIME);
        // A workday of "0" with periodType 2 gives empty text. Any other combination takes the
        // result of StringUtils2.join over an empty array. job must be non-null.
        if ("0".equals(job.workday) && job.periodType == 2) {
            this.showText = "";
        } else {
            this.showText = StringUtils2.join("", new String[]{});
        }
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_PARTTIME_TIME;
    }
}
