/*
 * Row model for the salary item. It keeps the job itself, the job's salaryDesc as read at
 * construction, and an optional server reminder bean.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class JobSalaryComleteBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = -4554544198522255087L;

    @Deprecated
    public String salaryTitle;

    public String salaryDesc;
    public JobBean job;
    public ServerJobInputRemindBean remindTextBean;

    public JobSalaryComleteBean(JobBean job) {
        this(job, null);
    }

    public JobSalaryComleteBean(JobBean job, ServerJobInputRemindBean remindTextBean) {
        super(ITEM_JOB_SALARY);
        this.job = job;
        // Read once here, so later changes to job.salaryDesc do not reach this field; job must be
        // non-null.
        this.salaryDesc = job.salaryDesc;
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_SALARY;
    }

}
