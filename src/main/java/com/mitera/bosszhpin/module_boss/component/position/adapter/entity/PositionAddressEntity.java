/*
 * List row of the work-location type, holding the place name, a listener and an optional input
 * prompt bean.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class PositionAddressEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String locationName;
    public ServerJobInputRemindBean remindTextBean;

    public PositionAddressEntity(ActionListener listener, String locationName) {
        super(ITEM_JOB_WORK_LOCATION);
        this.listener = listener;
        this.locationName = locationName;
    }

    /**
     * Chains to the two-argument constructor first, so the type code and name are set before the
     * bean, which stays null when the shorter form is used.
     */
    public PositionAddressEntity(ActionListener listener, String locationName, ServerJobInputRemindBean remindTextBean) {
        this(listener, locationName);
        this.remindTextBean = remindTextBean;
    }
}
