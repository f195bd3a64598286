/*
 * Holds the graduation-year description for a completion-list item whose type,
 * ITEM_JOB_GRADUATE_YEAR, is set in the constructor and returned by getItemType.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 毕业年份
 */
public class JobDataGraduateBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String graduateYearDesc;

    public JobDataGraduateBean(String graduateYearDesc) {
        super(ITEM_JOB_GRADUATE_YEAR);
        this.graduateYearDesc = graduateYearDesc;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_GRADUATE_YEAR;
    }
}
