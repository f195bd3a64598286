/*
 * Holds the part-time pay-type description for the ITEM_JOB_PARTTIME_PAY_TYPE item. Its value
 * comes from JobBean.acTypeDesc at construction.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * 兼职-薪资发放时间
 */
public class JobPartTimePayTypeBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String payTypeDesc;

    public JobPartTimePayTypeBean(JobBean job) {
        super(ITEM_JOB_PARTTIME_PAY_TYPE);
        this.payTypeDesc = job.acTypeDesc;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_PARTTIME_PAY_TYPE;
    }
}
