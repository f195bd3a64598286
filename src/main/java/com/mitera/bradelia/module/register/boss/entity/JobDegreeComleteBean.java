/*
 * Takes the degree name from a JobBean at construction for the ITEM_JOB_DEGREE item. Later
 * reassignment of the JobBean's degreeName is not reflected here.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * 人员要求-学历
 */
public class JobDegreeComleteBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String degreeName;

    public JobDegreeComleteBean(JobBean job) {
        super(ITEM_JOB_DEGREE);
        this.degreeName = job.degreeName;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_DEGREE;
    }
}
