/*
 * Holds the tip text for the ITEM_JOB_HAS_SAME_PASSED_TIP completion-list item. The type goes to
 * both the base constructor and getItemType.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 已存在审核通过的同类职位
 */
public class JobHasSamePassedTipBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String tip;

    public JobHasSamePassedTipBean(String tip) {
        super(ITEM_JOB_HAS_SAME_PASSED_TIP);
        this.tip = tip;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_HAS_SAME_PASSED_TIP;
    }
}
