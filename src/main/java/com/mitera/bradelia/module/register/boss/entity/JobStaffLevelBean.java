/*
 * Takes the job grade description from a JobBean at construction for the ITEM_JOB_STAFF_LEVEL
 * item. Later reassignment of that field is not reflected.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * 岗位等级
 */
public class JobStaffLevelBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String jobGradeDesc;

    public JobStaffLevelBean(JobBean job) {
        super(ITEM_JOB_STAFF_LEVEL);
        this.jobGradeDesc = job.jobGradeDesc;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_STAFF_LEVEL;
    }
}
