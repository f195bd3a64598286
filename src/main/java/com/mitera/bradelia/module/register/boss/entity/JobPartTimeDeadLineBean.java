/*
 * Holds a part-time job's deadline description, read from the JobBean at construction, and an
 * optional input reminder for the ITEM_JOB_PARTTIME_DEAD_LINE item. The one-argument constructor
 * chains to the two-argument one with a null reminder.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import net.bradelia.api.bean.ServerJobInputRemindBean;

/**
 * 兼职截止时间
 */
public class JobPartTimeDeadLineBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String deadlineDesc;
    public ServerJobInputRemindBean remindTextBean;

    public JobPartTimeDeadLineBean(JobBean job) {
        this(job, null);
    }

    public JobPartTimeDeadLineBean(JobBean job, ServerJobInputRemindBean remindTextBean) {
        super(ITEM_JOB_PARTTIME_DEAD_LINE);
        this.deadlineDesc = job.deadlineDesc;
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_PARTTIME_DEAD_LINE;
    }
}
