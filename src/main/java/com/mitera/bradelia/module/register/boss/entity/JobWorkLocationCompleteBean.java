/*
 * Row model for the work-location item, holding the location name and an optional server reminder
 * bean under ITEM_JOB_WORK_LOCATION.
 */
package com.mitera.bradelia.module.register.boss.entity;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class JobWorkLocationCompleteBean extends JobCompleteBaseBean {
    private static final long serialVersionUID = 3636677387753062806L;

    public String locationName;
    public ServerJobInputRemindBean remindTextBean;

    public JobWorkLocationCompleteBean(String locationName) {
        // The single-argument form leaves remindTextBean null.
        this(locationName, null);
    }

    public JobWorkLocationCompleteBean(String locationName, ServerJobInputRemindBean remindTextBean) {
        super(ITEM_JOB_WORK_LOCATION);
        this.locationName = locationName;
        this.remindTextBean = remindTextBean;
    }

    @Override
    public int getItemType() {
        return ITEM_JOB_WORK_LOCATION;
    }

}
