/*
 * List row of the job-description type, holding the description text, a listener and an optional
 * input prompt bean.
 */
package com.mitera.bosszhpin.module_boss.component.position.adapter.entity;

import com.mitera.bosszhpin.module_boss.component.position.adapter.base.PositionBaseEntity;
import com.mitera.bosszhpin.module_boss.component.position.common.callback.ActionListener;

import net.bradelia.api.bean.ServerJobInputRemindBean;

public class PositionDescEntity extends PositionBaseEntity {

    private static final long serialVersionUID = 3414593914067586008L;

    public ActionListener listener;
    public String jobDesc;
    public ServerJobInputRemindBean remindTextBean;

    public PositionDescEntity(ActionListener listener, String jobDesc) {
        super(ITEM_JOB_DESC);
        this.listener = listener;
        this.jobDesc = jobDesc;
    }

    /**
     * Chains to the two-argument constructor, so the type code and text are set first; with the
     * shorter form the bean stays null.
     */
    public PositionDescEntity(ActionListener listener, String jobDesc, ServerJobInputRemindBean remindTextBean) {
        this(listener, jobDesc);
        this.remindTextBean = remindTextBean;
    }
}
