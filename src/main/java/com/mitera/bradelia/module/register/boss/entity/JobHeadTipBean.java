/*
 * Holds a tip string as the ITEM_JOB_HEAD_TIP completion-list item, typed through both the base
 * constructor and getItemType.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 提示（如代招发布提示），在列表顶部
 */
public class JobHeadTipBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String tip;

    public JobHeadTipBean(String tip) {
        super(ITEM_JOB_HEAD_TIP);
        this.tip = tip;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_HEAD_TIP;
    }
}
