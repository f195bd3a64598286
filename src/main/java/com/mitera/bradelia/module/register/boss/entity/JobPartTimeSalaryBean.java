/*
 * Holds a part-time job's salary description, read from the JobBean at construction, and an
 * optional input reminder for the ITEM_JOB_PARTTIME_SALARY item. The one-argument constructor
 * chains to the two-argument one with a null reminder.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;
import net.bradelia.api.bean.ServerJobInputRemindBean;

/**
 * 兼职-薪资
 */
public class JobPartTimeSalaryBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String salaryDesc;
    public ServerJobInputRemindBean remindTextBean;

    public JobPartTimeSalaryBean(JobBean job) {
        this(job, null);
    }

    public JobPartTimeSalaryBean(JobBean job, ServerJobInputRemindBean remindTextBean) {
        super(ITEM_JOB_PARTTIME_SALARY);
        this.salaryDesc = job.salaryDesc;
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_PARTTIME_SALARY;
    }
}
