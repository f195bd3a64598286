/*
 * Holds the urgent-hiring end time as a plain string for the ITEM_JOB_RECRUIT_END completion-list
 * item. No date parsing happens here.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 急招截止日期
 */
public class JobRecruitEndTimeBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String recruitEndTime;

    public JobRecruitEndTimeBean(String recruitEndTime) {
        super(ITEM_JOB_RECRUIT_END);
        this.recruitEndTime = recruitEndTime;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_RECRUIT_END;
    }
}
