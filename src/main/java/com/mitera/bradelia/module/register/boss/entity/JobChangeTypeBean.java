/*
 * Row model for the category-tag item, holding a title and an edit flag, and reported to the list
 * as ITEM_JOB_CHANGE_TYPE.
 */
package com.mitera.bradelia.module.register.boss.entity;

public class JobChangeTypeBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 6706055695144324616L;

    public String title;
    /**
     * Stays true unless the two-argument constructor passes false.
     */
    public boolean canEdit = true;

    public JobChangeTypeBean(String title) {
        super(ITEM_JOB_CHANGE_TYPE);
        this.title = title;
    }

    public JobChangeTypeBean(String title, boolean canEdit) {
        this(title);
        this.canEdit = canEdit;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_CHANGE_TYPE;
    }
}
