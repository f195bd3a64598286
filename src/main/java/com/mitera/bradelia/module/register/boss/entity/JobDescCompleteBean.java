/*
 * Holds the job description text and an optional input reminder for the ITEM_JOB_DESC item. The
 * one-argument constructor chains to the two-argument one with a null reminder, so both build the
 * same way.
 */
package com.mitera.bradelia.module.register.boss.entity;

import net.bradelia.api.bean.ServerJobInputRemindBean;

/**
 * 职位描述
 */
public class JobDescCompleteBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String desc;
    public ServerJobInputRemindBean remindTextBean;

    public JobDescCompleteBean(String desc) {
        this(desc, null);
    }

    public JobDescCompleteBean(String desc, ServerJobInputRemindBean remindTextBean) {
        super(ITEM_JOB_DESC);
        this.desc = desc;
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_DESC;
    }
}
