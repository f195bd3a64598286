/*
 * Marks the extra-description title row in the completion list. It carries no data, only the
 * ITEM_JOB_EXTRA_AREA_TITLE type.
 */
package com.mitera.bradelia.module.register.boss.entity;

/**
 * 补充描述标题
 */
public class JobExtraAreaTitleBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;


    public JobExtraAreaTitleBean() {
        super(ITEM_JOB_EXTRA_AREA_TITLE);
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_EXTRA_AREA_TITLE;
    }
}
