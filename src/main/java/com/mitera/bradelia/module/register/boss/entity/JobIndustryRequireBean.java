/*
 * Copies the required-industries description from a JobBean when built, forming the
 * ITEM_JOB_INDUSTRY_REQUIRE item. The value is not refreshed if the JobBean's field is reassigned
 * later.
 */
package com.mitera.bradelia.module.register.boss.entity;

import com.mitera.bradelia.module.main.entity.JobBean;

/**
 * 行业要求
 */
public class JobIndustryRequireBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String requireIndustriesDesc;

    public JobIndustryRequireBean(JobBean job) {
        super(ITEM_JOB_INDUSTRY_REQUIRE);
        this.requireIndustriesDesc = job.requireIndustriesDesc;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_INDUSTRY_REQUIRE;
    }
}
