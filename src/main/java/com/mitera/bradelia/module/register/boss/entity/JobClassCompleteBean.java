/*
 * Holds the job category name, an auth-failed flag and an optional input reminder for the
 * ITEM_JOB_CLASS item. The shorter constructors chain to the full one, defaulting isAuthFailed to
 * false and remindTextBean to null. Every instance is therefore built through the three-argument
 * constructor.
 */
package com.mitera.bradelia.module.register.boss.entity;

import net.bradelia.api.bean.ServerJobInputRemindBean;

/**
 * 职位类别
 */
public class JobClassCompleteBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 1L;

    public String positionClassName;
    public boolean isAuthFailed;
    public ServerJobInputRemindBean remindTextBean;

    public JobClassCompleteBean(String positionClassName) {
        this(positionClassName, false);
    }

    public JobClassCompleteBean(String positionClassName, boolean isAuthFailed) {
        this(positionClassName, isAuthFailed, null);
    }

    public JobClassCompleteBean(String positionClassName, boolean isAuthFailed, ServerJobInputRemindBean remindTextBean) {
        super(ITEM_JOB_CLASS);
        this.positionClassName = positionClassName;
        this.isAuthFailed = isAuthFailed;
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_CLASS;
    }
}
