/*
 * Row model for the job-name item, carrying the name, an editable flag and an optional server
 * reminder bean. The constructors chain so that each adds one field.
 */
package com.mitera.bradelia.module.register.boss.entity;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class JobNameCompleteBean extends JobCompleteBaseBean {

    private static final long serialVersionUID = 2266995053760010422L;
    public String jobName;
    public boolean isEditable = true;
    /**
     * Null unless the three-argument constructor supplies it.
     */
    public ServerJobInputRemindBean remindTextBean;

    public JobNameCompleteBean(String jobName) {
        super(ITEM_JOB_NAME);
        this.jobName = jobName;
    }

    public JobNameCompleteBean(String jobName, boolean isEditable) {
        this(jobName);
        this.isEditable = isEditable;
    }

    public JobNameCompleteBean(String jobName, boolean isEditable, ServerJobInputRemindBean remindTextBean) {
        this(jobName, isEditable);
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_NAME;
    }

}
