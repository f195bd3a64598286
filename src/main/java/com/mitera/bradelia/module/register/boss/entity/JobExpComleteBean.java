/*
 * Holds the experience name read from a JobBean at construction, plus a singleExp flag supplied by
 * the caller. Together they form the ITEM_JOB_EXP completion-list item.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * 人员要求-经验
 */
public class JobExpComleteBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String experienceName;
    public boolean singleExp;

    public JobExpComleteBean(JobBean job, boolean singleExp) {
        super(ITEM_JOB_EXP);
        this.experienceName = job.experienceName;
        this.singleExp = singleExp;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_EXP;
    }
}
